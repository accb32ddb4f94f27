package app.support;

/**
 * One element of an ExecutionContext; an element is itself a context holding only itself.
 */
public interface ContextElement extends ExecutionContext {
}
