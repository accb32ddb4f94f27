package app.support;

import android.view.View;
import android.widget.EditText;

import com.gw.razor.R;
import com.lanvefen.LoginActivity;
import com.lanvefen.MacResponse;

/**
 * Login screen buttons: kind 0 switches between user and MAC mode, kind 1 logs in with the typed
 * user and password (and reseller code) through the panel's u_login_code, whose reply LoginTask
 * saves and uses, kind 2 asks for an automatic test.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int kind;

    public ModeClickListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        final LoginActivity activity = this.activity;
        // Only 0 and 2 have their own case; any other kind logs in.
        switch (this.kind) {
            case 0:
                activity.toggleMacMode();
                return;
            case 2:
                activity.onGenerateTestClicked();
                return;
            default:
                final String user = ((EditText) activity.findViewById(R.id.et_user)).getText().toString().trim();
                final String pass = ((EditText) activity.findViewById(R.id.et_password)).getText().toString().trim();
                String codeText = ((EditText) activity.findViewById(R.id.et_reseller_code)).getText().toString().trim();
                // Checked after trim, so input of only spaces counts as empty and no request is
                // sent.
                if (user.length() == 0 || pass.length() == 0) {
                    activity.showError("Informe usuário e senha.");
                    return;
                }
                int parsed = 0;
                try {
                    // An empty or non-numeric reseller code becomes 0 rather than stopping the
                    // login; "12a" gives 0.
                    parsed = codeText.length() > 0 ? Integer.parseInt(codeText) : 0;
                } catch (NumberFormatException e) {
                    parsed = 0;
                }
                // Boxed once so LoginTask gets the same value that was sent to the panel.
                final Integer code = Integer.valueOf(parsed);
                activity.loadingInProgress = true;
                activity.runOnUiThread(new UiRunnable(activity, 0));
                activity.getRepository().loginByCode2(parsed, user, pass, DeviceIds.getDeviceId(activity), 0, obj -> {
                    // Goes through runOnUiThread so LoginTask runs on the UI thread whatever
                    // thread the repository calls back on.
                    activity.runOnUiThread(new LoginTask((MacResponse) obj, activity, code, user, pass));
                    // The callback is a Kotlin function type, which must return Unit.
                    return kotlin.Unit.INSTANCE;
                });
                return;
        }
    }
}
