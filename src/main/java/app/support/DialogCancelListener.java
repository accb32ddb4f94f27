package app.support;

import android.content.DialogInterface;

/**
 * Runs an action when a dialog is cancelled: the PIN dialog's cancel action, or the series
 * resume dialog's "start over".
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Object owner;
    public final DialogProducer action;
    public final int kind;

    /**
     * A null action makes cancelling do nothing.
     */
    public DialogCancelListener(DialogProducer action, int kind) {
        this(null, action, kind);
    }

    public DialogCancelListener(Object owner, DialogProducer action, int kind) {
        this.owner = owner;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Only a cancel runs the action, not a dismiss by a button.
        if (this.action != null) {
            this.action.invoke();
        }
    }
}
