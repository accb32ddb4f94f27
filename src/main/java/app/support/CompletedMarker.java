package app.support;

/**
 * Stands in for an intercepted continuation that was released; it must never be resumed.
 */
public final class CompletedMarker implements Continuation<Object> {
    /**
     * One shared instance, so callers can test for it with ==.
     */
    public static final CompletedMarker INSTANCE = new CompletedMarker();

    private CompletedMarker() {
    }

    @Override
    public ExecutionContext getContext() {
        // Even reading the context throws, so any later use fails at once.
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void resumeWith(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public String toString() {
        return "This continuation is already complete";
    }
}
