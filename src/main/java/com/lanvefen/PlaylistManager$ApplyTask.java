/*
 * Runs on the UI thread to apply the outcome of a playlist switch. An error string, or a reply
 * without success, only shows a toast. A reply carrying a complete account is written to the
 * XTREAM_PREFS and DNS_PREFS stores, the app_cache_unitv store is wiped, and the app restarts at
 * SplashActivity. SelectTask posts it after its request, and DeleteResultTask runs it directly
 * when a deletion promotes another account. Callers pass exactly one of response and error as
 * non-null.
 */
package com.lanvefen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import org.json.JSONObject;

public final class PlaylistManager$ApplyTask implements Runnable {
    private final MainActivity activity;
    private final String response;
    private final String error;

    public PlaylistManager$ApplyTask(MainActivity activity, String response, String error) {
        this.activity = activity;
        this.response = response;
        this.error = error;
    }

    public void run() {
        final MainActivity appRef = activity;

        // A non-null error wins and the response is never parsed, so callers pass null here when
        // the request succeeded.
        if (error != null) {
            Toast.makeText(appRef, error, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject json = new JSONObject(response);

            // A missing success flag counts as failure, and the server's own message is shown when
            // the reply has one.
            if (!json.optBoolean("success", false)) {
                Toast.makeText(
                        appRef,
                        json.optString("message", "Não foi possível trocar a playlist."),
                        Toast.LENGTH_SHORT
                ).show();
                return;
            }

            JSONObject account = json.optJSONObject("account");

            if (account == null) {
                Toast.makeText(appRef, "Dados da playlist inválidos.", Toast.LENGTH_SHORT).show();
                return;
            }

            String user = account.optString("username", "");
            String pass = account.optString("password", "");
            String dns = account.optString("dns", "");

            // All three credentials must be non-empty, and a partial account is rejected before
            // any preference is touched, so the previous account's stored values stay intact.
            if (user.length() <= 0 || pass.length() <= 0 || dns.length() <= 0) {
                Toast.makeText(appRef, "Dados da playlist inválidos.", Toast.LENGTH_SHORT).show();
                return;
            }

            SharedPreferences xtreamPrefs = appRef.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor xtreamEditor = xtreamPrefs.edit();
            xtreamEditor.putString("USER", user);
            xtreamEditor.putString("PASS", pass);
            xtreamEditor.putString("DNS", dns);
            // The status is stored as Active without being read from the reply.
            xtreamEditor.putString("USER_STATUS", "Active");
            xtreamEditor.putString("CURRENT_ACCOUNT_LABEL", account.optString("label", "Servidor"));

            String exp = account.optString("exp_date", "");

            // An empty or absent exp_date removes the previous account's expiry instead of leaving
            // it behind.
            if (exp.length() > 0) {
                xtreamEditor.putString("USER_EXP_DATE", exp);
            } else {
                xtreamEditor.remove("USER_EXP_DATE");
            }

            xtreamEditor.apply();

            SharedPreferences dnsPrefs = appRef.getSharedPreferences("DNS_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor dnsEditor = dnsPrefs.edit();
            dnsEditor.putString("CURRENT_DNS", dns);
            dnsEditor.apply();

            SharedPreferences cachePrefs = appRef.getSharedPreferences("app_cache_unitv", Context.MODE_PRIVATE);
            SharedPreferences.Editor cacheEditor = cachePrefs.edit();
            // Every key in the cache store is dropped, so nothing cached while the previous
            // account was in use survives the switch.
            cacheEditor.clear();
            cacheEditor.apply();

            Toast.makeText(
                    appRef,
                    "Playlist selecionada: " + account.optString("label", "Servidor"),
                    Toast.LENGTH_SHORT
            ).show();

            // Restart from the splash screen with the newly selected account
            Intent intent = new Intent(appRef, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK discards the whole back stack, so Back cannot
            // return to screens built from the old account, and finish() ends this activity as
            // well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appRef.startActivity(intent);
            appRef.finish();
        } catch (Throwable e) {
            Toast.makeText(appRef, "Erro ao aplicar a playlist.", Toast.LENGTH_SHORT).show();
        }
    }
}
