/*
 * Handles a response object passed to invoke on behalf of a LoginActivity, with the mode given at
 * construction choosing how the object is read. Mode 0 reads a ConfigResponse, copies branding
 * values into AppState and posts a UI refresh. Any other mode reads a MacResponse. An inactive
 * device is reported according to the screen's current state. An active one has its billing,
 * status and credential data saved to the "XTREAM_PREFS" preferences, and a credential login is
 * started. Both branches read and write the shared activity's fields directly, and both do nothing
 * when the response is null.
 */
package app.support;

import android.content.Context;
import android.view.View;
import kotlin.text.StringsKt;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.gw.razor.R;
import com.lanvefen.ConfigResponse;
import com.lanvefen.LoginActivity;
import com.lanvefen.MacResponse;

import java.util.List;

public final class ResponseHandler2 implements ChannelListener {
    /**
     * A value of 0 selects the config branch, and any other value is treated as a device-status
     * response.
     */
    public final int mode;
    public final LoginActivity activity;

    public ResponseHandler2(LoginActivity loginActivity, int i) {
        this.mode = i;
        this.activity = loginActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        LoginActivity activity = this.activity;
        switch (mode) {
            case 0:
                ConfigResponse configResponse = (ConfigResponse) obj;
                int initialState = LoginActivity.INITIAL_STATE;
                if (configResponse != null) {
                    String appName = configResponse.getApp_name();
                    // Empty and null strings both become null, so AppState holds only non-empty
                    // values. The logo and background follow the same rule.
                    AppState.appName = appName != null && appName.length() != 0 ? configResponse.getApp_name() : null;
                    String appLogo = configResponse.getApp_logo();
                    AppState.logoUrl = appLogo != null && appLogo.length() != 0 ? configResponse.getApp_logo() : null;
                    String appBackground = configResponse.getApp_background();
                    AppState.backgroundUrl = appBackground != null && appBackground.length() != 0 ? configResponse.getApp_background() : null;
                    // AppState is written before this call, so the runnable posted to the UI
                    // thread sees the new values.
                    activity.runOnUiThread(new UiRunnable(activity, 1));
                }
                return kotlin.Unit.INSTANCE;
            default:
                MacResponse macResponse = (MacResponse) obj;
                int initialState2 = LoginActivity.INITIAL_STATE;
                if (macResponse != null) {
                    String message;
                    if (!macResponse.getActive()) {
                        // The loading state is cleared before any branch below runs, so the
                        // progress bar and info text are hidden even when loginState matches none
                        // of the branches.
                        activity.loadingInProgress = false;
                        if (activity.progressBar != null) {
                            activity.progressBar.setVisibility(View.GONE);
                        }
                        if (activity.tvLoadingInfo != null) {
                            activity.tvLoadingInfo.setText("");
                        }
                        // A pending test request takes priority over the login state, and it is
                        // cleared so that later responses go through the state checks.
                        if (activity.testRequested) {
                            activity.testRequested = false;
                            activity.showError("N\u00e3o foi poss\u00edvel gerar o teste autom\u00e1tico. Verifique o Chatbot e as DNS configuradas no painel.");
                        } else if (activity.loginState == 1) {
                            ((TextView) activity.findViewById(R.id.tv_renew_status)).setText("Aguardando ativa\u00e7\u00e3o...");
                        } else if (activity.loginState == 2) {
                            message = macResponse.getMessage();
                            // "Expired" is matched exactly and moves the screen into login mode 1
                            // to wait for activation, instead of showing an error. Any other
                            // message is shown as it is, or replaced by a fixed text when it is
                            // empty.
                            if (!"Expired".equals(message)) {
                                if (message != null && message.length() > 0) {
                                    activity.showError(message);
                                } else {
                                    activity.showError("C\u00f3digo de revenda inv\u00e1lido ou expirado.");
                                }
                            } else {
                                activity.setLoginMode(1);
                                ((TextView) activity.findViewById(R.id.tv_status)).setText("Ativa\u00e7\u00e3o da Revenda");
                                ((TextView) activity.findViewById(R.id.tv_renew_status)).setText("Aguardando ativa\u00e7\u00e3o do revendedor...");
                            }
                        }
                    } else {
                        activity.testRequested = false;
                        SharedPreferences sharedPrefs = activity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
                        String statusLabel = LoginActivity.getStatusLabel(macResponse.getMessage(), macResponse.getActive());
                        SharedPreferences.Editor sharedPrefsEdit = sharedPrefs.edit();
                        String renewUrl = macResponse.getRenew_url();
                        // This is the shared empty fallback for the trimmed fields below. It is
                        // reused later as the billing value, and in the switch-pending case as the
                        // restored login mode.
                        String value = "";
                        if (renewUrl == null) {
                            message = value;
                        } else {
                            message = StringsKt.trim(renewUrl).toString();
                            if (message == null) {
                                message = value;
                            }
                        }
                        String pixKey = macResponse.getPix_key();
                        if (pixKey == null) {
                            pixKey = value;
                        } else {
                            pixKey = StringsKt.trim(pixKey).toString();
                            if (pixKey == null) {
                                pixKey = value;
                            }
                        }
                        // The billing keys are written only when a renew URL or a key survives
                        // trimming. For example, a renew URL of "  " and a null key both end up as
                        // "", so the four values stored from an earlier response stay as they
                        // were.
                        if (message.length() > 0 || pixKey.length() > 0) {
                            sharedPrefsEdit.putString("RENEW_URL", message);
                            sharedPrefsEdit.putString("PIX_KEY", pixKey);
                            String pixType = macResponse.getPix_type();
                            if (pixType == null) {
                                pixType = value;
                            } else {
                                pixType = StringsKt.trim(pixType).toString();
                                if (pixType == null) {
                                    pixType = value;
                                }
                            }
                            sharedPrefsEdit.putString("PIX_TYPE", pixType);
                            String billingValue = macResponse.getBilling_value();
                            if (billingValue != null) {
                                String trimmedBilling = StringsKt.trim(billingValue).toString();
                                if (trimmedBilling != null) {
                                    value = trimmedBilling;
                                }
                            }
                            sharedPrefsEdit.putString("BILLING_VALUE", value);
                        }
                        // The status label and retro flag are written on every active response,
                        // whatever the billing check decided.
                        sharedPrefsEdit.putString("USER_STATUS", statusLabel);
                        sharedPrefsEdit.putBoolean("RETRO_ENABLED", macResponse.getRetroEnabled());
                        sharedPrefsEdit.apply();
                        // A blank or missing DNS falls back to the playlist store's current one.
                        // That value may itself be null, in which case the login below is skipped.
                        String dns = (macResponse.getDns() == null || StringsKt.isBlank(macResponse.getDns())) ? activity.getPlaylistStore().currentDns : macResponse.getDns();
                        if (!(dns == null || macResponse.getUsername() == null || macResponse.getPassword() == null)) {
                            // The pending poll is cancelled and the attempt counter reset only
                            // when a full set of DNS, username and password is present.
                            activity.cancelPendingPoll();
                            activity.loginAttempts = 0;
                            sharedPrefsEdit = sharedPrefs.edit();
                            sharedPrefsEdit.putString("USER", macResponse.getUsername());
                            sharedPrefsEdit.putString("PASS", macResponse.getPassword());
                            sharedPrefsEdit.putString("DNS", dns);
                            sharedPrefsEdit.apply();
                            // pixKey and message are reused here to hold the username and password
                            // that are passed to loginWithCredentials.
                            pixKey = macResponse.getUsername();
                            message = macResponse.getPassword();
                            activity.macLoginMode = true;
                            // This reads back the same "XTREAM_PREFS" file. apply updates the
                            // in-memory values at once, so the earlier edits are already visible
                            // here.
                            sharedPrefs = activity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
                            // When a playlist switch was pending, the login mode saved before the
                            // switch is restored, defaulting to "USER". The pending flag and the
                            // saved mode are then cleared before logging in.
                            if (sharedPrefs.getBoolean("PLAYLIST_SWITCH_PENDING", false)) {
                                value = sharedPrefs.getString("PRE_SWITCH_LOGIN_MODE", "USER");
                                if (value == null) {
                                    value = "USER";
                                }
                                sharedPrefsEdit = sharedPrefs.edit();
                                sharedPrefsEdit.putBoolean("PLAYLIST_SWITCH_PENDING", false);
                                sharedPrefsEdit.putString("LOGIN_MODE", value);
                                sharedPrefsEdit.remove("PRE_SWITCH_LOGIN_MODE");
                                sharedPrefsEdit.apply();
                            }
                            // This call runs last, so the stored credentials and login mode are
                            // already in place when the login starts.
                            activity.loginWithCredentials(dns, pixKey, message);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
