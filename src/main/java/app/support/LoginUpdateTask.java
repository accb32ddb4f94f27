/*
 * Updates a LoginActivity's screen in one of two ways, chosen by mode. Mode 0 shows a dialog with
 * a code input, whose confirm button hands the input, dialog, activity and message to an
 * ActionClickListener2 and whose cancel button gets a DialogDismissListener. Any other mode ends
 * the loading display: it hides the progress bar, clears the loading text, restores the login
 * layouts for the current mode and shows the message as a long toast.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gw.razor.R;
import com.lanvefen.LoginActivity;

public final class LoginUpdateTask implements Runnable {

    public final int mode;
    public final LoginActivity activity;
    public final String message;

    public LoginUpdateTask(LoginActivity activity, String msg, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.message = msg;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String msg = this.message;
        LoginActivity activity = this.activity;

        switch (mode) {
            case 0: {
                int loginState = activity.loginState;
                AlertDialog dialog = new AlertDialog.Builder(activity, R.style.CustomDialogTheme).create();
                // Inflated with no parent; the input and buttons below are looked up in this view
                // rather than in the activity, since they belong to the dialog layout.
                View dialogView = activity.getLayoutInflater().inflate(R.layout.layout_dialog_enter_code, null);
                // setView stores the custom view with no extra view spacing.
                dialog.setView(dialogView);
                EditText codeInput = (EditText) dialogView.findViewById(R.id.et_dialog_input);
                TextView cancelButton = (TextView) dialogView.findViewById(R.id.btn_dialog_cancel);
                TextView confirmButton = (TextView) dialogView.findViewById(R.id.btn_dialog_confirm);
                cancelButton.setOnClickListener(new DialogDismissListener(dialog, 0));
                confirmButton.setOnClickListener(new ActionClickListener2(codeInput, dialog, activity, msg, 0));
                dialog.show();
                // The window is adjusted only after show and only when getWindow returns one; a
                // null window leaves the dialog as created.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.clearFlags(2);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setLayout(-1, -1);
                    window.setGravity(17);
                }
                // Focus goes to the code input so typing starts there once the dialog is up.
                codeInput.requestFocus();
                return;
            }
            default:
                // Both progressBar and tvLoadingInfo must be set; a null one throws an
                // uninitialized-property exception naming it, and the steps after that point, the
                // toast included, do not run.
                View view = activity.progressBar;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    TextView textView = activity.tvLoadingInfo;
                    if (textView != null) {
                        textView.setText("");
                        // MAC mode shows the MAC layout and hides user login; the mode buttons and
                        // the test button show in every mode, as setLoginMode leaves them.
                        int currentVisibility = activity.macLoginMode ? View.VISIBLE : View.GONE;
                        ((LinearLayout) activity.findViewById(R.id.layout_user_login)).setVisibility(activity.macLoginMode ? View.GONE : View.VISIBLE);
                        ((LinearLayout) activity.findViewById(R.id.layout_mac_login)).setVisibility(currentVisibility);
                        ((Button) activity.findViewById(R.id.btn_switch_mode)).setVisibility(View.VISIBLE);
                        ((Button) activity.findViewById(R.id.btn_login)).setVisibility(View.VISIBLE);
                        ((Button) activity.findViewById(R.id.btn_refresh)).setVisibility(View.VISIBLE);
                        ((Button) activity.findViewById(R.id.btn_generate_test)).setVisibility(View.VISIBLE);
                        // The message passed to the constructor is shown last, after the layouts
                        // are restored.
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tvLoadingInfo");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("progress");
                throw null;
        }
    }
}
