package app.support;

/**
 * Small runtime checks shared by Java code: null-safe equality and the throws that mark states
 * that must not happen.
 */
public final class Checks {
    private Checks() {
    }

    /**
     * Two nulls are equal. Otherwise the first object's equals decides, so a null first never
     * calls equals.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Throws for a late-initialized property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Returns the value, so the check can be used inside an expression.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
