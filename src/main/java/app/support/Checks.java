package app.support;

/**
 * Small runtime checks shared by Java code: the throws that mark states that must not happen.
 */
public final class Checks {
    private Checks() {
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
