package app.support;

/** Shared throw helpers: each reports a rejected value by throwing. */
public final class Failures {
    private Failures() {
    }

    /**
     * These return void but never return normally; every call throws.
     */
    public static void fail() {
        throw new IllegalStateException();
    }

    public static void invalid(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void unexpected(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * The message is prefix, index, separator, bound. For example, "index: ", 5, ", size: ", 3
     * gives "index: 5, size: 3".
     */
    public static void indexOutOfBounds(int index, int bound, String separator, String prefix) {
        throw new IndexOutOfBoundsException(prefix + index + separator + bound);
    }
}
