package app.support;

import android.app.Application;

/**
 * Kind 1 records the token of the activity being relaunched in the callbacks; kind 2 unregisters
 * the callbacks from the application.
 */
public final class CallbackTask implements Runnable {
    private final Object first;
    private final Object second;
    private final int kind;
    private final boolean flag;

    public CallbackTask(Object first, Object second, int kind, boolean flag) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * Kind 1 only stores the token. Every other kind unregisters, so first must be an Application
     * and second a RecreateCallbacks. flag is not read here.
     */
    @Override
    public void run() {
        if (kind == 1) {
            ((RecreateCallbacks) first).currentlyRecreatingToken = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreateCallbacks) second);
        }
    }
}
