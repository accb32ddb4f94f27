package app.support;

/** The result of a future that failed. */
public final class Failure {
    /**
     * A Throwable, so errors are carried as well as exceptions.
     */
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
