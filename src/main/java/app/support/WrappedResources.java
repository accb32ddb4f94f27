package app.support;

import android.content.res.Resources;

/**
 * Resources that delegate to another Resources object; marks a context whose resources are
 * already wrapped.
 */
public class WrappedResources extends Resources {
    public WrappedResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
