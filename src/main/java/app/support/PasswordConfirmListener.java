package app.support;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * OK button of the restricted-area PIN dialog: the typed PIN is compared with APP_PREFS ADULT_PASS
 * (default "0000"); a match runs the confirm action, anything else shows "Senha incorreta" and
 * runs the cancel action.
 */
public final class PasswordConfirmListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final Context context;
    public final DialogProducer onConfirm;
    public final DialogProducer onCancel;
    public final int kind;

    public PasswordConfirmListener(EditText input, Context context, DialogProducer onConfirm, DialogProducer onCancel, int kind) {
        this.input = input;
        this.context = context;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String typed = this.input.getText().toString();
        String pin = this.context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString("ADULT_PASS", "0000");
        if (typed.equals(pin)) {
            this.onConfirm.invoke();
            return;
        }
        Toast.makeText(this.context, "Senha incorreta", Toast.LENGTH_SHORT).show();
        if (this.onCancel != null) {
            this.onCancel.invoke();
        }
    }
}
