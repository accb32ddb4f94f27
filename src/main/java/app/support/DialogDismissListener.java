package app.support;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * With a dialog: a click dismisses it. Without one: when a retro controller dialog closes, its
 * static slot in {@link Unit} is cleared (0 and 1: control type, 2: mapping, 3: games settings).
 */
public final class DialogDismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    private final Dialog dialog;
    private final int kind;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    public DialogDismissListener(int kind) {
        this(null, kind);
    }

    @Override
    public void onClick(View view) {
        // The kind-only constructor leaves dialog null, so a click then does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Any kind other than 0, 1 or 2 clears the games settings slot.
        switch (kind) {
            case 0:
            case 1:
                Unit.controlTypeDialog = null;
                break;
            case 2:
                Unit.mappingDialog = null;
                break;
            default:
                Unit.gamesSettingsDialog = null;
                break;
        }
    }
}
