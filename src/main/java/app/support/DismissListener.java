package app.support;

import android.app.Dialog;
import android.view.View;

/**
 * A cancel button: closes its dialog (kind 1 the kids search, 2 the delete-games confirmation).
 */
public final class DismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every kind behaves the same way: the dialog is dismissed.
        this.dialog.dismiss();
    }
}
