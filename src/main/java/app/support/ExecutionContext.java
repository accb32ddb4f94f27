package app.support;

/**
 * The set of elements a continuation runs with, looked up by key.
 */
public interface ExecutionContext {
    ContextElement get(ContextKey key);

    /**
     * A context with every element except the one stored under key.
     */
    ExecutionContext minusKey(ContextKey key);
}
