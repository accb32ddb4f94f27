package app.support;

import android.app.AlertDialog;
import android.view.View;

/** "Fechar" of the games settings: closes the dialog and runs the callback stored with it. */
public final class CloseDialogListener implements View.OnClickListener {
    private final int kind;

    public CloseDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The dialog and the callback are static fields on Unit. Either may be null, and is then
        // skipped.
        AlertDialog dialog = Unit.gamesSettingsDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The callback runs after the dismiss call.
        DialogProducer callback = Unit.callback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
