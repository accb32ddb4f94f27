/*
 * Abstract ContextWrapper created with a null base context, with a static helper that checks
 * whether a context's resources are WrappedResources.
 */
package app.support;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ResourceContextWrapper extends ContextWrapper {
    public static final Object nullSentinel = null;

    protected ResourceContextWrapper() {
        super(null);
    }

    public static void checkResources(Context context) {
        if (!(context.getResources() instanceof WrappedResources)) {
            context.getResources();
            int level = CompatConfig.level;
        }
    }
}
