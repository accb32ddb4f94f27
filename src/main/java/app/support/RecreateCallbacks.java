package app.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Watches one activity while it is relaunched: whether it started and whether it was destroyed. */
public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingToken;
    private Activity activity;
    public boolean started;
    public boolean destroyed;
    public boolean stopQueued;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
        // Callbacks arrive for every activity, and only the watched one counts.
        if (a == activity) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
        // The stop is queued only once, when the watched activity pauses after being destroyed
        // without ever having started.
        if (destroyed && !stopQueued && !started && a == activity) {
            stopQueued = true;
        }
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            // Dropping the reference lets the destroyed activity be collected. Later callbacks no
            // longer match it.
            activity = null;
            destroyed = true;
        }
    }
}
