package app.support;

/**
 * Identifies one kind of ContextElement.
 */
public interface ContextKey {
}
