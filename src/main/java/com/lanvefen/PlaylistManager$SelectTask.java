/*
 * Sends the select request for one account id off the UI thread, trying the v2 URL and then the
 * legacy one. It posts an ApplyTask with the reply, or with an error message if both attempts
 * throw. The reply is not inspected here; ApplyTask decides whether the switch took effect.
 */
package com.lanvefen;

public final class PlaylistManager$SelectTask implements Runnable {
    private final MainActivity activity;
    private final int accountId;

    public PlaylistManager$SelectTask(MainActivity activity, int accountId) {
        this.activity = activity;
        this.accountId = accountId;
    }

    public void run() {
        final MainActivity appRef = activity;
        String response;

        try {
            response = PlaylistManager.httpGet(PlaylistManager.selectUrl(appRef, accountId));
        } catch (Throwable e) {
            // Fall back to the legacy endpoint
            try {
                response = PlaylistManager.httpGet(PlaylistManager.legacySelectUrl(appRef, accountId));
            } catch (Throwable legacyError) {
                appRef.runOnUiThread(new PlaylistManager$ApplyTask(appRef, null, "Não foi possível trocar a playlist."));
                return;
            }
        }

        appRef.runOnUiThread(new PlaylistManager$ApplyTask(appRef, response, null));
    }
}
