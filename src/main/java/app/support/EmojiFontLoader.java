package app.support;

import android.content.Context;

/** Loads the emoji font in the background for the given context. */
public final class EmojiFontLoader {
    public final Context context;

    public EmojiFontLoader(Context context) {
        // The application context, so that the loader does not keep an activity alive.
        this.context = context.getApplicationContext();
    }
}
