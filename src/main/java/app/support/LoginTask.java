/*
 * Runnable that finishes one of two login steps on a LoginActivity, chosen by which constructor
 * built it. Kind 0 takes a MAC lookup response. It picks a DNS, writes the account data to the
 * XTREAM_PREFS preferences, refreshes the activity's saved state and logs in. If the response is
 * missing or incomplete, it shows an error instead. Kind 1 takes a validation event. It shows the
 * event's message when the status is "blocked". Otherwise it clears pendingFlag and starts
 * LoginCoroutine. The fields payload, extra, username and password hold different values for each
 * kind.
 */
package app.support;

import android.content.Context;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import com.lanvefen.LoginActivity;
import com.lanvefen.MacResponse;

public final class LoginTask implements Runnable {
    /**
     * 0 comes from the MacResponse constructor and 1 from the ValidationEvent constructor. run
     * treats any non-zero value as the validation path.
     */
    public final int kind;
    public final Object payload;
    public final LoginActivity activity;
    /**
     * Holds an Integer reseller code for kind 0 and a model String for kind 1. run casts it to
     * match.
     */
    public final Object extra;
    /**
     * For kind 1 this holds the serial, and password holds the device id.
     */
    public final String username;
    public final String password;

    public LoginTask(MacResponse response, LoginActivity activity, Integer resellerCode, String str, String str2) {
        this.kind = 0;
        this.payload = response;
        this.activity = activity;
        this.extra = resellerCode;
        this.username = str;
        this.password = str2;
    }

    public LoginTask(ValidationEvent event, LoginActivity activity, String serial, String deviceId, String model) {
        this.kind = 1;
        this.payload = event;
        this.activity = activity;
        this.username = serial;
        this.password = deviceId;
        this.extra = model;
    }

    @Override
    public final void run() {
        String dns;
        int i = this.kind;
        Object obj = this.extra;
        Object obj2 = this.payload;
        switch (i) {
            case 0:
                MacResponse res = (MacResponse) obj2;
                Integer code = (Integer) obj;
                int i2 = LoginActivity.INITIAL_STATE;
                LoginActivity activity = this.activity;
                // A null response is treated as a failure to reach the server and gets the generic
                // error.
                if (res != null) {
                    String dns2 = res.getDns();
                    // A null or blank DNS, such as "  ", falls back to the playlist store's
                    // currentDns. That value may itself be null, which leads to the error branch
                    // below.
                    if (dns2 == null || StringsKt.isBlank(dns2)) {
                        dns = activity.getPlaylistStore().currentDns;
                    } else {
                        dns = res.getDns();
                    }
                    // The DNS, username and password must all be present. If any one is missing,
                    // the response message is shown instead.
                    if (dns != null && res.getUsername() != null && res.getPassword() != null) {
                        String statusLabel = LoginActivity.getStatusLabel(res.getMessage(), res.getActive());
                        SharedPreferences.Editor edit = activity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit();
                        // code is unboxed here, so the reseller code passed to the constructor
                        // must be non-null on this path.
                        edit.putInt("SAVED_RESELLER_CODE", code.intValue());
                        // SAVED_USER and SAVED_PASS keep the credentials the user entered. USER
                        // and PASS keep the ones the server returned.
                        edit.putString("SAVED_USER", this.username);
                        edit.putString("SAVED_PASS", this.password);
                        edit.putString("USER", res.getUsername());
                        edit.putString("PASS", res.getPassword());
                        edit.putString("DNS", dns);
                        edit.putString("USER_STATUS", statusLabel);
                        String renew_url = res.getRenew_url();
                        // Null optional fields are stored as an empty string, so each key is
                        // always written.
                        if (renew_url == null) {
                            renew_url = "";
                        }
                        edit.putString("RENEW_URL", renew_url);
                        String pix_key = res.getPix_key();
                        if (pix_key == null) {
                            pix_key = "";
                        }
                        edit.putString("PIX_KEY", pix_key);
                        String pix_type = res.getPix_type();
                        if (pix_type == null) {
                            pix_type = "";
                        }
                        edit.putString("PIX_TYPE", pix_type);
                        String billing_value = res.getBilling_value();
                        if (billing_value == null) {
                            billing_value = "";
                        }
                        edit.putString("BILLING_VALUE", billing_value);
                        edit.putBoolean("RETRO_ENABLED", res.getRetroEnabled());
                        // apply updates the in-memory preferences at once and writes to disk
                        // later. The refreshSavedState call that follows therefore sees the new
                        // values.
                        edit.apply();
                        activity.refreshSavedState();
                        activity.loginWithCredentials(dns, res.getUsername(), res.getPassword());
                        return;
                    }
                    String message = res.getMessage();
                    // A response without a message gets a fixed default error text.
                    if (message == null) {
                        message = "Servidor de streaming não atribuído.";
                    }
                    activity.showError(message);
                    return;
                }
                activity.showError("Erro ao comunicar com o servidor.");
                return;
            default:
                ValidationEvent validationEvent = (ValidationEvent) obj2;
                String str = (String) obj;
                int i3 = LoginActivity.INITIAL_STATE;
                // areEqual is null-safe, so a null event does not count as blocked and falls
                // through to the coroutine launch.
                if (Intrinsics.areEqual(validationEvent != null ? validationEvent.status : null, "blocked")) {
                    // validationEvent cannot be null here, because its status matched "blocked".
                    this.activity.showError(validationEvent.message);
                    return;
                }
                LoginActivity loginActivity = this.activity;
                // pendingFlag is cleared before the coroutine starts, on every non-blocked path.
                loginActivity.pendingFlag = false;
                // Passes the serial, device id and model on to LoginCoroutine. It runs in the
                // activity's lifecycle scope, so it is cancelled when the activity is destroyed.
                CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(loginActivity), null, new LoginCoroutine(loginActivity, this.username, this.password, str, null, 1), 3);
                return;
        }
    }
}
