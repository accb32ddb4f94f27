package app.support;

/**
 * Base of a context element: holds the key the element is stored under.
 */
public abstract class BaseHolder {
    public final ContextKey key;

    protected BaseHolder(ContextKey key) {
        this.key = key;
    }
}
