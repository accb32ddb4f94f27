/*
 * Handles a tap on an item in the list built by ShowTask. It re-parses the same JSON reply and
 * takes the account at the tapped index. Only when that account's status is "active" and its id is
 * positive does it start a SelectTask on a background thread; every other case ends in a toast and
 * sends no request.
 */
package com.lanvefen;

import android.content.DialogInterface;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaylistManager$ChoiceListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String response;

    public PlaylistManager$ChoiceListener(MainActivity activity, String response) {
        this.activity = activity;
        this.response = response;
    }

    public void onClick(DialogInterface dialog, int which) {
        final MainActivity appRef = activity;

        try {
            JSONObject json = new JSONObject(response);
            JSONArray accounts = json.optJSONArray("accounts");

            if (accounts == null) {
                Toast.makeText(appRef, "Playlist inválida.", Toast.LENGTH_SHORT).show();
                return;
            }

            // which is the list position, and ShowTask built its labels in the same order from the
            // same array, so position i maps to accounts[i]; optJSONObject gives null for an
            // out-of-range or non-object entry.
            JSONObject selectedAccount = accounts.optJSONObject(which);

            if (selectedAccount == null) {
                Toast.makeText(appRef, "Playlist inválida.", Toast.LENGTH_SHORT).show();
                return;
            }

            // A missing status defaults to inactive, so such an account cannot be selected.
            String status = selectedAccount.optString("status", "inactive");

            if (!"active".equals(status)) {
                // Only "expired" gets its own message; any other non-active value, missing
                // included, reads as inactive.
                String text = "expired".equals(status) ? "Esta playlist está expirada." : "Esta playlist está inativa.";
                Toast.makeText(appRef, text, Toast.LENGTH_SHORT).show();
                return;
            }

            // optInt falls back to 0, which the next check rejects along with negative ids.
            final int accountId = selectedAccount.optInt("id", 0);

            if (accountId <= 0) {
                Toast.makeText(appRef, "Playlist inválida.", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(appRef, "Alterando playlist...", Toast.LENGTH_SHORT).show();
            // The request runs off the UI thread, and SelectTask hands its result back through
            // runOnUiThread.
            new Thread(new PlaylistManager$SelectTask(appRef, accountId)).start();
        } catch (Throwable e) {
            Toast.makeText(appRef, "Não foi possível selecionar a playlist.", Toast.LENGTH_SHORT).show();
        }
    }
}
