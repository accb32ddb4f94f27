package app.support;

import android.os.Build;

/**
 * The platform API level compatibility code checks against.
 */
public final class CompatConfig {
    /**
     * Read once, when the class loads; the device's level does not change while the app runs.
     */
    public static final int level = Build.VERSION.SDK_INT;

    private CompatConfig() {
    }
}
