/*
 * Runs on the UI thread in one of two modes. Mode 0 shows a long toast telling the guest to wait
 * for player 1. Any other mode, if the activity is not finishing, starts the activity's pending
 * game intent and clears it.
 */
package com.lanvefen;

import android.content.Intent;
import android.widget.Toast;

public final class NetplayLobbyWaitingUi implements Runnable {
    private final OnlineRoomsActivity activity;
    private final int mode;

    public NetplayLobbyWaitingUi(OnlineRoomsActivity onlineRoomsActivity, int i) {
        this.activity = onlineRoomsActivity;
        this.mode = i;
    }

    @Override
    public void run() {
        OnlineRoomsActivity onlineRoomsActivity = this.activity;
        // Mode 0 shows the waiting notice; any other mode launches the pending game.
        if (mode == 0) {
            Toast.makeText(onlineRoomsActivity, "Player 1 iniciando a partida. Aguarde para entrar na mesma sessao...", Toast.LENGTH_LONG).show();
            return;
        }
        if (!onlineRoomsActivity.isFinishing()) {
            // Set before the game starts, so that returning to the rooms screen makes onResume
            // call leaveCurrentRoom.
            onlineRoomsActivity.leaveRoomOnResume = true;
            Intent intent = onlineRoomsActivity.pendingIntent;
            if (intent != null) {
                onlineRoomsActivity.startActivity(intent);
                // Clearing the intent stops a later post from starting the same game a second
                // time.
                onlineRoomsActivity.pendingIntent = null;
            }
        }
    }
}
