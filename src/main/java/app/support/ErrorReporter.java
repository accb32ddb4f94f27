package app.support;

/** Turns an unexpected failure into an unchecked exception. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /**
     * Never returns normally; the cause is kept on the exception.
     */
    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
