package app.support;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler and target size checks.
 */
public final class Handlers {
    /** Stands for "use the original size" in a width or height. */
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    private static volatile Handler mainHandler;

    private Handlers() {
    }

    public static Handler getMainHandler() {
        // The volatile field makes the finished handler visible to every thread. The lock ensures
        // only one handler is made.
        if (mainHandler == null) {
            synchronized (Handlers.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /** True when both sizes are positive or the original-size marker. */
    public static boolean isValidSize(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isValidDimension(int dimen) {
        // Zero and negative values other than SIZE_ORIGINAL are rejected.
        return dimen > 0 || dimen == SIZE_ORIGINAL;
    }
}
