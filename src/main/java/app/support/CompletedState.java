package app.support;

/**
 * Final state of a continuation that completed with an exception; handled tells whether a
 * handler already took care of it.
 */
public class CompletedState {
    public final Throwable cause;
    public final boolean handled;

    public CompletedState(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }

    @Override
    public String toString() {
        // Example: "CompletedState[java.io.IOException: x]". A subclass prints its own simple
        // name.
        return getClass().getSimpleName() + "[" + cause + "]";
    }
}
