package app.support;

/**
 * The context without elements.
 */
public final class EmptyContext implements ExecutionContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public ContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public ExecutionContext minusKey(ContextKey key) {
        // Removing a key from an empty context leaves it empty, so the same instance is returned.
        return this;
    }

    @Override
    public String toString() {
        // The name printed when a context is logged.
        return "EmptyCoroutineContext";
    }
}
