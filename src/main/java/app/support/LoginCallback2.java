/*
 * Handles the result of a login. Mode 0 takes a LoginResponse and records the user's status and
 * expiry date. On success it also saves the server and credentials under XTREAM_PREFS and reports
 * the login to the panel service. Without user info it moves to the next DNS server and retries,
 * or shows an error. Any other mode passes a ValidationEvent to a LoginTask on the UI thread. The
 * constructor records the store's current server so the success path can see whether that server
 * changed while the request was in flight.
 */
package app.support;

import android.content.Context;
import androidx.media3.exoplayer.ExoPlayer;
import android.content.SharedPreferences;

import com.lanvefen.LoginActivity;
import com.lanvefen.LoginResponse;
import com.lanvefen.MainActivity;
import com.lanvefen.PanelApiService;
import com.lanvefen.UnitVApp;
import com.lanvefen.UserInfo;

public final class LoginCallback2 implements ChannelListener {
    /**
     * Chooses the branch in invoke: 0 expects a LoginResponse, and any other value expects a
     * ValidationEvent.
     */
    public final int mode;

    public final LoginActivity activity;

    public final String dns;

    public final String username;

    public final String password;

    /** The manager's server when the login was sent. */
    public final String sentWithDns;

    public LoginCallback2(final LoginActivity activity, final String dns, final String username, final String password, final int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.dns = dns;
        this.username = username;
        this.password = password;
        // Read at construction, before any response arrives, so case 0 can compare it with the
        // store's server afterwards.
        this.sentWithDns = activity.getPlaylistStore().currentDns;
    }

    @Override
    public final Object invoke(final Object firebaseRemoteConfigInfoImplApi12) {
        switch (this.mode) {
            default:{
                final LoginActivity loginActivity = this.activity;
                final String dns = this.dns;
                final String username = this.username;
                final String password = this.password;
                // The argument's type depends on mode; a mismatch fails here with
                // ClassCastException.
                final ValidationEvent validationEvent = (ValidationEvent)firebaseRemoteConfigInfoImplApi12;
                final int initialState = LoginActivity.INITIAL_STATE;
                loginActivity.runOnUiThread(new LoginTask(validationEvent, loginActivity, dns, username, password));
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                final LoginActivity loginActivity = this.activity;
                // RetryInterceptor sends a login whose server is unreachable on to the manager's
                // next server; then that server answered, and it is the one kept.
                final String movedTo = loginActivity.getPlaylistStore().currentDns;
                // Example: the login was sent with server A and the store now holds B, so B is
                // saved. If the store still holds A, or holds null, the dns passed in is used.
                final String dns = movedTo != null && !movedTo.equals(this.sentWithDns) ? movedTo : this.dns;
                final String username = this.username;
                final String password = this.password;
                final LoginResponse loginResponse = (LoginResponse)firebaseRemoteConfigInfoImplApi12;
                final int initialState = LoginActivity.INITIAL_STATE;
                final kotlin.Unit result = kotlin.Unit.INSTANCE;
                final SharedPreferences sharedPreferences = loginActivity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
                String expDate = null;
                String status;
                // A missing response or missing user info leaves status and expiry null, which
                // skips the status block below.
                if (loginResponse != null) {
                    final UserInfo userInfo = loginResponse.getUserInfo();
                    if (userInfo != null) {
                        status = userInfo.getStatus();
                    }
                    else {
                        status = null;
                    }
                }
                else {
                    status = null;
                }
                if (loginResponse != null) {
                    final UserInfo userInfo2 = loginResponse.getUserInfo();
                    if (userInfo2 != null) {
                        expDate = userInfo2.getExpDate();
                    }
                }
                // Status and expiry are written only when the server returned a non-empty status;
                // an empty status leaves both saved values untouched.
                if (status != null && status.length() != 0) {
                    String savedStatus;
                    // With no saved status, the default is Active, so the new status is stored.
                    if ((savedStatus = sharedPreferences.getString("USER_STATUS", "Active")) == null) {
                        savedStatus = "Active";
                    }
                    // a saved blocked, inactive or expired status is not overwritten
                    boolean locked = false;
                    statusCheck: {
                        // Matches English and Portuguese spellings, ignoring case; any other saved
                        // value is replaced by the new status.
                        if (!savedStatus.equalsIgnoreCase("Blocked") && !savedStatus.equalsIgnoreCase("Bloqueado") && !savedStatus.equalsIgnoreCase("Inactive") && !savedStatus.equalsIgnoreCase("Inativo") && !savedStatus.equalsIgnoreCase("Expired") && !savedStatus.equalsIgnoreCase("Expirado")) {
                            locked = false;
                            break statusCheck;
                        }
                        locked = true;
                    }
                    final SharedPreferences.Editor edit = sharedPreferences.edit();
                    if (!locked) {
                        edit.putString("USER_STATUS", status);
                    }
                    // The expiry date is still updated when the saved status is locked.
                    if (expDate != null && expDate.length() != 0) {
                        edit.putString("USER_EXP_DATE", expDate);
                    }
                    edit.apply();
                }
                // Any response that carries user info counts as success here, whatever its status
                // value.
                if (loginResponse != null && loginResponse.getUserInfo() != null) {
                    final SharedPreferences.Editor edit2 = loginActivity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit();
                    edit2.putString("DNS", dns);
                    edit2.putString("USER", username);
                    edit2.putString("PASS", password);
                    String loginMode;
                    if (loginActivity.macLoginMode) {
                        loginMode = "MAC";
                    }
                    else {
                        loginMode = "USER";
                    }
                    edit2.putString("LOGIN_MODE", loginMode);
                    edit2.apply();
                    final ContentRepository repository = loginActivity.getRepository();
                    final ExoPlayer player = MainActivity.player;
                    final String androidId = DeviceIds.androidId(loginActivity);
                    final LoginReportHandler reportHandler = new LoginReportHandler(loginActivity, loginResponse, dns, username, password);
                    // These getClass calls throw NullPointerException on a null value before the
                    // request is built.
                    repository.getClass();
                    username.getClass();
                    password.getClass();
                    final UnitVApp companion = UnitVApp.instance;
                    final String packageName = companion.getApplicationContext().getPackageName();
                    final PanelApiService service = repository.getApiFactory().panelService(repository.getBaseHash());
                    packageName.getClass();
                    // The report is sent asynchronously, and its outcome reaches
                    // LoginReportHandler through a CallbackAdapter.
                    service.reportUserLogin("report_user_login", androidId, username, password, dns, packageName).enqueue(new CallbackAdapter(reportHandler, 25));
                }
                else {
                    // Failover is bounded by the number of configured servers and goes on only if
                    // the store can advance to another one. Example: with three servers and
                    // loginAttempts at 3, it stops and shows the error.
                    if (loginActivity.loginAttempts < loginActivity.getPlaylistStore().dnsServers.size() && loginActivity.getPlaylistStore().switchToNextDns()) {
                        final String currentServer = loginActivity.getPlaylistStore().currentDns;
                        if (currentServer != null) {
                            // Retries with the same credentials against the new current server and
                            // returns without showing an error.
                            loginActivity.loginWithCredentials(currentServer, username, password);
                            return result;
                        }
                    }
                    // Reached when attempts are used up, no further server exists, or the new
                    // current server is null.
                    loginActivity.showError("Falha na conex\u00e3o com todos os servidores.");
                }
                return result;
            }
        }
    }
}
