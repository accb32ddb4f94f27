package app.support;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The application context, also reachable as a plain field.
 */
public class AppContext extends ContextWrapper {
    public final Context context;

    public AppContext(Context context) {
        super(context);
        this.context = context;
    }
}
