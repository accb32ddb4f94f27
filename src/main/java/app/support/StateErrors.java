package app.support;

/**
 * Throws for states code should never reach.
 */
public final class StateErrors {
    private StateErrors() {
    }

    public static void unexpectedState() {
        // There is no message; the stack trace shows where the state was reached.
        throw new IllegalStateException();
    }
}
