package app.support;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * OK button of the restricted-area PIN prompt: runs the action when the typed PIN equals the
 * adult password (APP_PREFS "ADULT_PASS", "0000" until changed), else tells the PIN is wrong.
 */
public final class PinConfirmListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final Context context;
    public final DeferredAction action;
    public final int kind;

    public PinConfirmListener(EditText input, Context context, DeferredAction action, int kind) {
        this.input = input;
        this.context = context;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String pin = input.getText().toString();
        if (pin.equals(context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString("ADULT_PASS", "0000"))) {
            action.perform();
        } else {
            Toast.makeText(context, "Senha incorreta", Toast.LENGTH_SHORT).show();
        }
    }
}
