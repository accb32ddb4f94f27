package app.support;

import android.util.Log;

/** Notes about the saved-state handling of screens. */
public final class StateTracker {
    private StateTracker() {
    }

    public static void noteStateNotSaved() {
        // Only logs at verbose level; nothing else changes.
        Log.v("ScreenManager", "noteStateNotSaved: retained entries were kept");
    }
}
