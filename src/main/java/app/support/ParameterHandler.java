package app.support;

/**
 * Applies one argument of an HTTP call to the request being built.
 */
public abstract class ParameterHandler {
    /**
     * Each subclass decides which part of the request the value fills.
     */
    public abstract void apply(RequestBuilder builder, Object value);
}
