package app.support;

import android.util.Log;

/**
 * Logging for notes, and throwing helpers for failed preconditions.
 */
public final class Log2 {
    public static final String TAG = "app";

    /** Lowest android.util.Log priority an instance writes; 2 is VERBOSE. */
    public int priority;

    private Log2() {
    }

    /**
     * priority uses android.util.Log levels: 2 is VERBOSE and 6 is ERROR.
     */
    public Log2(int priority) {
        this.priority = priority;
    }

    /**
     * i and warn always log under TAG, whatever an instance's priority is.
     */
    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    /**
     * fail, error and invalidState all throw IllegalStateException; only invalidArgument throws
     * IllegalArgumentException.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void invalidState(String message) {
        throw new IllegalStateException(message);
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
