package app.support;

import com.lanvefen.LoginActivity;
import com.lanvefen.LoginResponse;

/**
 * Runs once report_user_login has answered (whatever the answer): the device and signature are
 * checked with report_domain, whose reply goes through LoginCallback2's validation branch
 * (LoginTask: a block stops the login, otherwise the content loads and the main screen opens).
 */
public final class LoginReportHandler implements ChannelListener {
    public final LoginActivity activity;
    public final LoginResponse response;
    public final String dns;
    public final String username;
    public final String password;

    public LoginReportHandler(LoginActivity activity, LoginResponse response, String dns, String username, String password) {
        this.activity = activity;
        this.response = response;
        this.dns = dns;
        this.username = username;
        this.password = password;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj, the report_user_login answer, is not read, so the domain check runs even when the
        // report failed.
        LoginActivity activity = this.activity;
        // The device id ties the check to this device. The credentials go on to LoginCallback2 for
        // the login steps that follow.
        activity.getRepository().reportDomain(DeviceIds.getDeviceId(activity), this.username,
                new DrawableFactory(new LoginCallback2(activity, this.dns, this.username, this.password, 1), 1));
        return kotlin.Unit.INSTANCE;
    }
}
