/*
 * Runnable that finishes a login attempt in LoginActivity from a MacResponse. With a response, it
 * resolves the server address, stores the account, status and billing details in SharedPreferences
 * and logs in with them. With no response, it logs in with the fallback address and credentials
 * captured at construction.
 */
package app.support;

import android.content.SharedPreferences;

import com.lanvefen.LoginActivity;
import com.lanvefen.MacResponse;

public final class LoginResultSaver implements Runnable {

    public final MacResponse response;
    public final LoginActivity activity;
    public final SharedPreferences prefs;
    /**
     * Used only when the response is null; a response that lacks data shows an error instead of
     * falling back.
     */
    public final String fallbackDns;
    public final String fallbackUser;
    public final String fallbackPass;

    public LoginResultSaver(
            final MacResponse response,
            final LoginActivity activity,
            final SharedPreferences prefs,
            final String fallbackDns,
            final String fallbackUser,
            final String fallbackPass) {
        this.response = response;
        this.activity = activity;
        this.prefs = prefs;
        this.fallbackDns = fallbackDns;
        this.fallbackUser = fallbackUser;
        this.fallbackPass = fallbackPass;
    }

    @Override
    public final void run() {
        int stable = LoginActivity.INITIAL_STATE;
        MacResponse response = this.response;
        LoginActivity activity = this.activity;
        if (response != null) {
            String dns = response.getDns();
            String resolvedDns;
            // A blank DNS in the response falls back to the activity's default server.
            if (dns != null && !kotlin.text.StringsKt.isBlank(dns)) {
                resolvedDns = response.getDns();
            } else {
                resolvedDns = activity.getPlaylistStore().currentDns;
            }
            // All three values are required. A null username or password, or no address from
            // either source, ends in the error message below and nothing is saved.
            if (resolvedDns != null && response.getUsername() != null && response.getPassword() != null) {
                String status = LoginActivity.getStatusLabel(response.getMessage(), response.getActive());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("USER", response.getUsername());
                editor.putString("PASS", response.getPassword());
                editor.putString("DNS", resolvedDns);
                editor.putString("USER_STATUS", status);
                String renewUrl = response.getRenew_url();
                // Absent optional fields are stored as empty strings, so these keys are
                // overwritten on every successful save and never keep a value from an earlier
                // login.
                editor.putString("RENEW_URL", renewUrl == null ? "" : renewUrl);
                String pixKey = response.getPix_key();
                editor.putString("PIX_KEY", pixKey == null ? "" : pixKey);
                String pixType = response.getPix_type();
                editor.putString("PIX_TYPE", pixType == null ? "" : pixType);
                String billingValue = response.getBilling_value();
                editor.putString("BILLING_VALUE", billingValue != null ? billingValue : "");
                editor.putBoolean("RETRO_ENABLED", response.getRetroEnabled());
                // apply() writes in the background; loginWithCredentials() below runs without waiting for the
                // write to finish.
                editor.apply();
                // Logs in with the resolved address, so a blank response DNS uses the playlist
                // store's value here as well as in the preferences.
                activity.loginWithCredentials(resolvedDns, response.getUsername(), response.getPassword());
                return;
            }
            activity.showError("Servidor de streaming n\u00e3o atribu\u00eddo.");
            return;
        }
        // A null response writes nothing to preferences; the credentials given at construction are
        // used as they are.
        activity.loginWithCredentials(this.fallbackDns, this.fallbackUser, this.fallbackPass);
    }
}
