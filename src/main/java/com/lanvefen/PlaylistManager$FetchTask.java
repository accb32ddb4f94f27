/*
 * Loads the device's account list off the UI thread, trying the v2 accounts URL and then the
 * legacy one. The raw reply goes to one of two UI tasks: ShowTask when showDialog is set, InfoTask
 * otherwise. PlaylistManager.show and refresh are the entry points that choose the mode.
 */
package com.lanvefen;

import android.widget.TextView;

public final class PlaylistManager$FetchTask implements Runnable {
    private final MainActivity activity;
    /**
     * Used only in summary mode; show() passes null for both views.
     */
    private final TextView accountsText;
    private final TextView currentText;
    private final boolean showDialog;

    public PlaylistManager$FetchTask(MainActivity activity, TextView accountsText, TextView currentText, boolean showDialog) {
        this.activity = activity;
        this.accountsText = accountsText;
        this.currentText = currentText;
        this.showDialog = showDialog;
    }

    public void run() {
        final MainActivity appRef = activity;
        String response;

        try {
            response = PlaylistManager.httpGet(PlaylistManager.accountsUrl(appRef));
        } catch (Throwable e) {
            // Fall back to the legacy endpoint
            try {
                response = PlaylistManager.httpGet(PlaylistManager.legacyAccountsUrl(appRef));
            } catch (Throwable legacyError) {
                if (showDialog) {
                    // In dialog mode a failure ends in a toast from ShowTask.
                    appRef.runOnUiThread(new PlaylistManager$ShowTask(appRef, null, "Não foi possível carregar as playlists."));
                } else {
                    // A null response makes InfoTask show a count of 0 and "Nenhuma", so the
                    // summary views are updated even when both requests fail.
                    appRef.runOnUiThread(new PlaylistManager$InfoTask(accountsText, currentText, null));
                }
                return;
            }
        }

        if (showDialog) {
            appRef.runOnUiThread(new PlaylistManager$ShowTask(appRef, response, null));
        } else {
            appRef.runOnUiThread(new PlaylistManager$InfoTask(accountsText, currentText, response));
        }
    }
}
