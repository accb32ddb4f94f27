package app.support;

/**
 * Passes the events of an action mode on to the callback it wraps.
 */
public final class ActionModeWrapper {
    public final ActionModeCallback wrappedCallback;

    public ActionModeWrapper(ActionModeCallback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
    }

    /** Lets the callback update the menu; true when it changed something. */
    public boolean onPrepareActionMode(BaseActionMode mode, MenuBuilder menu) {
        return wrappedCallback.onPrepareActionMode(mode, menu);
    }

    /** The mode ended: the callback is told it is destroyed. */
    public void onActionModeFinished(BaseActionMode mode) {
        wrappedCallback.onDestroyActionMode(mode);
    }
}
