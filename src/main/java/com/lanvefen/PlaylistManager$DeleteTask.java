/*
 * Background request that deletes one account. It tries the legacy delete URL first and the v2 URL
 * only if that attempt throws. It then posts a DeleteResultTask to the UI thread carrying either
 * the raw reply or a fixed error message. httpGet throws on any transport or HTTP-status failure,
 * and that throw is what triggers the second attempt.
 */
package com.lanvefen;

public final class PlaylistManager$DeleteTask implements Runnable {
    private final MainActivity activity;
    private final int accountId;
    private final String label;

    public PlaylistManager$DeleteTask(MainActivity activity, int accountId, String label) {
        this.activity = activity;
        this.accountId = accountId;
        this.label = label;
    }

    public void run() {
        final MainActivity appRef = activity;
        String response;

        try {
            response = PlaylistManager.httpGet(PlaylistManager.legacyDeleteUrl(appRef, accountId));
        } catch (Throwable e) {
            // Fall back to the v2 endpoint
            try {
                response = PlaylistManager.httpGet(PlaylistManager.deleteUrl(appRef, accountId));
            } catch (Throwable fallbackError) {
                // Reached only when both endpoints fail.
                appRef.runOnUiThread(new PlaylistManager$DeleteResultTask(appRef, null, "Não foi possível excluir a playlist no painel.", label));
                return;
            }
        }

        // The body is forwarded unparsed, so a reply whose JSON reports failure still travels this
        // path and is judged by DeleteResultTask.
        appRef.runOnUiThread(new PlaylistManager$DeleteResultTask(appRef, response, null, label));
    }
}
