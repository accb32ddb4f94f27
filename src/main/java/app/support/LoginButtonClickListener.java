/*
 * Lets one click-listener class serve several LoginActivity buttons: the action code fixed at
 * construction decides which activity method a click calls.
 */
package app.support;

import android.view.View;

import com.lanvefen.LoginActivity;

public final class LoginButtonClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final int action;

    public LoginButtonClickListener(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Codes 0 to 3 map to login, MAC mode toggle, code mode toggle and test generation; any
        // other code makes the click do nothing.
        switch (this.action) {
            case 0:
                this.activity.onLoginClicked();
                break;
            case 1:
                this.activity.toggleMacMode();
                break;
            case 2:
                this.activity.toggleCodeMode();
                break;
            case 3:
                this.activity.onGenerateTestClicked();
                break;
            default:
                break;
        }
    }
}
