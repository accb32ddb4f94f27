/*
 * Runs on a background thread for a guest player. It first shows a waiting notice on the UI
 * thread, then polls the room status until the room reports success, at least two players and the
 * "uploaded" state on two consecutive checks. It then asks the UI thread to launch the pending
 * game. Polling stops once the activity is finishing or destroyed (isDestroyed exists only from
 * API 17) or the thread is interrupted.
 */
package com.lanvefen;

import android.content.Intent;
import android.os.Build;

import app.support.RoomStatus;
import app.support.NetplayApi;

public final class NetplayLobbyWaiter implements Runnable {
    private final OnlineRoomsActivity activity;
    private final Intent intent;
    private final String roomId;

    public NetplayLobbyWaiter(OnlineRoomsActivity activity, Intent intent, String roomId) {
        this.activity = activity;
        this.intent = intent;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new NetplayLobbyWaitingUi(activity, 0));
        // Counts consecutive ready replies. Any reply that is not ready resets it to zero, so a
        // single ready reply never launches the game.
        int readyChecks = 0;
        // Poll until the host has uploaded the session on two consecutive checks.
        while (!activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
            try {
                RoomStatus status = NetplayApi.fetchStatus(roomId);
                if (status.success && status.playerCount >= 2 && "uploaded".equals(status.state)) {
                    readyChecks++;
                    if (readyChecks >= 2) {
                        // Pauses briefly before the launch is posted to the UI thread.
                        Thread.sleep(600L);
                        activity.runOnUiThread(new NetplayLobbyWaitingUi(activity, 1));
                        return;
                    }
                    Thread.sleep(350L);
                } else {
                    readyChecks = 0;
                    Thread.sleep(500L);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops polling.
                Thread.currentThread().interrupt();
                return;
            } catch (Exception e2) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e3) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
