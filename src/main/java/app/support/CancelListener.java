package app.support;

import android.content.DialogInterface;

/**
 * Runs an action when a dialog is cancelled (back or outside touch); kind 0 is the movie resume
 * dialog, where cancelling counts as "start over".
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Object owner;
    public final DialogProducer action;
    public final int kind;

    public CancelListener(Object owner, DialogProducer action, int kind) {
        this.owner = owner;
        this.action = action;
        this.kind = kind;
    }

    /**
     * owner and kind are not read here. Each cancel runs the action, whether it came from back or
     * an outside touch.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        this.action.invoke();
    }
}
