package app.support;

import android.window.OnBackInvokedCallback;

/**
 * Back callback that runs the given action when back is invoked; kind tells the variants of its
 * users apart (1: dialog back handling).
 */
public final class CallbackWrapper implements OnBackInvokedCallback {
    public final DialogProducer action;
    public final int kind;

    public CallbackWrapper(DialogProducer action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    /**
     * Every back invocation runs the action directly; kind makes no difference here.
     */
    @Override
    public void onBackInvoked() {
        action.invoke();
    }
}
