/*
 * Handles two server replies, selected by mode. Mode 0 takes a MacResponse, stores the retro flag
 * and, when a renewal URL or PIX key is present, the billing fields, then posts a UI update. The
 * other mode takes a LoginResponse and stores the user's status and expiry date, keeping a blocked
 * or expired status once it is saved. A null reply changes nothing, and both paths return Unit.
 */
package app.support;

import kotlin.text.StringsKt;

import androidx.media3.exoplayer.ExoPlayer;
import android.content.SharedPreferences;

import com.lanvefen.LoginResponse;
import com.lanvefen.MacResponse;
import com.lanvefen.MainActivity;

public final class LoginResponseCallback implements ChannelListener {
    public final int mode;
    public final MainActivity activity;
    public final SharedPreferences preferences;

    public LoginResponseCallback(SharedPreferences sharedPreferences, MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.preferences = sharedPreferences;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        String empty = "";
        switch (this.mode) {
            case 0:
                SharedPreferences prefs = this.preferences;
                MainActivity activity2 = this.activity;
                MacResponse it = (MacResponse) obj;
                ExoPlayer appLog = MainActivity.player;
                // A null reply skips both the saving and the UI update.
                if (it != null) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("RETRO_ENABLED", it.getRetroEnabled());
                    String renew_url = it.getRenew_url();
                    String renewStr = empty;
                    if (renew_url != null) {
                        // Each text field is trimmed and null becomes "", so " abc " is stored as
                        // "abc".
                        String trimmedRenew = StringsKt.trim(renew_url).toString();
                        if (trimmedRenew != null) {
                            renewStr = trimmedRenew;
                        }
                    }
                    String pix_key_val = it.getPix_key();
                    String pixKeyStr = empty;
                    if (pix_key_val != null) {
                        String trimmedPixKey = StringsKt.trim(pix_key_val).toString();
                        if (trimmedPixKey != null) {
                            pixKeyStr = trimmedPixKey;
                        }
                    }
                    // The billing keys are written only when the renewal URL or the PIX key is
                    // non-empty after trimming. If both are blank, for example "  " and null, the
                    // stored RENEW_URL, PIX_KEY, PIX_TYPE and BILLING_VALUE stay as they were.
                    if (renewStr.length() > 0 || pixKeyStr.length() > 0) {
                        edit.putString("RENEW_URL", renewStr);
                        edit.putString("PIX_KEY", pixKeyStr);
                        String pix_type_val = it.getPix_type();
                        String pixTypeStr = empty;
                        if (pix_type_val != null) {
                            String trimmedPixType = StringsKt.trim(pix_type_val).toString();
                            if (trimmedPixType != null) {
                                pixTypeStr = trimmedPixType;
                            }
                        }
                        edit.putString("PIX_TYPE", pixTypeStr);
                        String billing_value_val = it.getBilling_value();
                        String billing_value_val2 = empty;
                        if (billing_value_val != null) {
                            String billing_value_str = StringsKt.trim(billing_value_val).toString();
                            if (billing_value_str != null) {
                                billing_value_val2 = billing_value_str;
                            }
                        }
                        edit.putString("BILLING_VALUE", billing_value_val2);
                    }
                    // All puts are committed together by one asynchronous apply, and only then is
                    // the UI action posted through runOnUiThread.
                    edit.apply();
                    activity2.runOnUiThread(new MacResponseAction(activity2, it, 1));
                }
                return kotlin.Unit.INSTANCE;
            default:
                SharedPreferences preferences = this.preferences;
                MainActivity mainActivity = this.activity;
                LoginResponse loginResponse = (LoginResponse) obj;
                ExoPlayer player = MainActivity.player;
                // A reply without user info is ignored.
                if ((loginResponse != null ? loginResponse.getUserInfo() : null) != null) {
                    String statusValue = preferences.getString("USER_STATUS", "Active");
                    if (statusValue == null)
                        statusValue = "Active";
                    // The stored status is matched case-insensitively against English and
                    // Portuguese words, so "bloqueado" or "EXPIRED" both count as blocked.
                    boolean wasBlocked = statusValue.equalsIgnoreCase("Blocked") || statusValue.equalsIgnoreCase("Bloqueado") || statusValue.equalsIgnoreCase("Inactive") || statusValue.equalsIgnoreCase("Inativo") || statusValue.equalsIgnoreCase("Expired") || statusValue.equalsIgnoreCase("Expirado");
                    SharedPreferences.Editor editor = preferences.edit();
                    // A blocked, inactive or expired status is never replaced by the server's
                    // status here. Otherwise a missing server status is saved as "Active".
                    if (!wasBlocked) {
                        String userInfoStatus = loginResponse.getUserInfo().getStatus();
                        editor.putString("USER_STATUS", userInfoStatus != null ? userInfoStatus : "Active");
                    }

                    String expDate = loginResponse.getUserInfo().getExpDate();
                    if (expDate == null) {
                        // The expiry date is saved on every accepted reply, as "" when it is
                        // absent.
                        expDate = "";
                    }
                    editor.putString("USER_EXP_DATE", expDate);
                    editor.apply();
                    mainActivity.runOnUiThread(new MainUiAction(mainActivity, 9));
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
