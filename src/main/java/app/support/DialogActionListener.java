package app.support;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.MainActivity;

/**
 * Buttons of the profile dialog. Action 0 (logout) asks first and then signs out through
 * MainActivityHandler 1; action 1 (renew) closes the dialog and checks the subscription again.
 */
public final class DialogActionListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MainActivity activity;
    public final int action;

    public DialogActionListener(AlertDialog dialog, MainActivity activity, int action) {
        this.dialog = dialog;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.activity;
        // The profile dialog closes before either action.
        this.dialog.dismiss();
        if (this.action == 0) {
            // Logout needs a second confirmation; "Cancelar" only closes it.
            new AlertDialog.Builder(activity)
                    .setTitle("Sair")
                    .setMessage("Deseja realmente sair da sua conta?")
                    .setPositiveButton("Sair", (d, which) -> new MainActivityHandler(activity, 1).invoke(null))
                    .setNegativeButton("Cancelar", null)
                    .show();
        } else {
            // Any action other than 0 counts as renew.
            activity.fetchMessages();
        }
    }
}
