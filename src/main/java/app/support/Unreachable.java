package app.support;

/** Marks code that must never run. */
public final class Unreachable {
    private Unreachable() {
    }

    public static void fail() {
        // AssertionError is an Error, so catch blocks for Exception do not catch it.
        throw new AssertionError("unreachable");
    }
}
