/*
 * Static wrappers around platform constructors and setters for SurfaceControl transactions and
 * WindowInsets builders. Each method only forwards its arguments; newInsetsBuilderFrom starts the
 * builder from the values of existing insets.
 */
package app.support;

import android.graphics.Insets;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public abstract class InsetsHelper {
    public static SurfaceControl.Transaction newSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void setSystemInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
