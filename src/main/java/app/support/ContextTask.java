package app.support;

import android.content.Context;

/** Work bound to an application context; kind says which. */
public final class ContextTask {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        // Keeps the application context, so an activity passed in is not held.
        this.context = context.getApplicationContext();
        this.kind = kind;
    }
}
