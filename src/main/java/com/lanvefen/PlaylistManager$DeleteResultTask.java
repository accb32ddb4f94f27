/*
 * Runs on the UI thread with the outcome of a deletion request from DeleteTask and picks one of
 * three endings. If the server reports that playlists remain and no relogin is needed, it either
 * reopens the playlist dialog (the deleted one was not current) or passes the same reply to
 * ApplyTask to switch to the account it names. In every other successful case it erases the stored
 * credentials, DNS and cache and restarts at LoginActivity.
 */
package com.lanvefen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import org.json.JSONObject;

public final class PlaylistManager$DeleteResultTask implements Runnable {
    private final MainActivity activity;
    private final String response;
    private final String error;
    private final String label;

    public PlaylistManager$DeleteResultTask(MainActivity activity, String response, String error, String label) {
        this.activity = activity;
        this.response = response;
        this.error = error;
        this.label = label;
    }

    public void run() {
        final MainActivity appRef = activity;

        // A transport failure only shows a toast, and local state is left as it was.
        if (error != null) {
            Toast.makeText(appRef, error, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject json = new JSONObject(response);

            // A reply with success false or missing also leaves local state untouched and shows
            // the server's message when present.
            if (!json.optBoolean("success", false)) {
                Toast.makeText(
                        appRef,
                        json.optString("message", "Não foi possível excluir a playlist."),
                        Toast.LENGTH_SHORT
                ).show();
                return;
            }

            boolean requiresRelogin = json.optBoolean("requires_relogin", false);
            boolean deletedSelected = json.optBoolean("deleted_selected", false);
            // A missing remaining_count reads as 0, which sends the flow to the logout branch
            // below.
            int remainingCount = json.optInt("remaining_count", 0);

            // Trace: requires_relogin false and remaining_count 2 with deleted_selected false
            // reopens the list; with deleted_selected true and an account object it switches; with
            // deleted_selected true but no account object it falls through to logout.
            if (!requiresRelogin && remainingCount > 0) {
                if (!deletedSelected) {
                    Toast.makeText(appRef, "Playlist excluída com sucesso.", Toast.LENGTH_SHORT).show();
                    // show() fetches the list again on a new thread, so the reopened dialog
                    // reflects the deletion.
                    PlaylistManager.show(appRef);
                    return;
                }

                JSONObject account = json.optJSONObject("account");

                if (account != null) {
                    Toast.makeText(appRef, "Playlist excluída. Ativando a próxima playlist...", Toast.LENGTH_SHORT).show();
                    // run() is called directly because this already runs on the UI thread.
                    // ApplyTask re-checks success, which is true here, and reads the top-level
                    // account object; if that account lacks credentials it only shows a toast and
                    // nothing else changes.
                    new PlaylistManager$ApplyTask(appRef, response, null).run();
                    return;
                }
            }

            // No usable playlist left: clear the stored session and go back to login
            SharedPreferences xtreamPrefs = appRef.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor xtreamEditor = xtreamPrefs.edit();

            xtreamEditor.remove("USER");
            xtreamEditor.remove("PASS");
            xtreamEditor.remove("DNS");
            xtreamEditor.remove("USER_STATUS");
            xtreamEditor.remove("USER_EXP_DATE");
            xtreamEditor.remove("CURRENT_ACCOUNT_LABEL");
            // The saved login fields are removed along with the active credentials.
            xtreamEditor.remove("SAVED_USER");
            xtreamEditor.remove("SAVED_PASS");

            // Any pending playlist-switch flag is reset and LOGIN_MODE is forced to USER, dropping
            // the remembered PRE_SWITCH_LOGIN_MODE.
            xtreamEditor.putBoolean("PLAYLIST_SWITCH_PENDING", false);
            xtreamEditor.remove("PRE_SWITCH_LOGIN_MODE");
            xtreamEditor.putString("LOGIN_MODE", "USER");
            xtreamEditor.apply();

            SharedPreferences dnsPrefs = appRef.getSharedPreferences("DNS_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor dnsEditor = dnsPrefs.edit();
            dnsEditor.remove("CURRENT_DNS");
            dnsEditor.apply();

            SharedPreferences cachePrefs = appRef.getSharedPreferences("app_cache_unitv", Context.MODE_PRIVATE);
            SharedPreferences.Editor cacheEditor = cachePrefs.edit();
            cacheEditor.clear();
            cacheEditor.apply();

            Toast.makeText(
                    appRef,
                    "Playlist excluída. Selecione ou adicione uma playlist válida.",
                    Toast.LENGTH_SHORT
            ).show();

            Intent intent = new Intent(appRef, LoginActivity.class);
            // Clearing the task means no screen built for the deleted account remains on the back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appRef.startActivity(intent);
            appRef.finish();
        } catch (Throwable e) {
            Toast.makeText(appRef, "Erro ao concluir a exclusão da playlist.", Toast.LENGTH_SHORT).show();
        }
    }
}
