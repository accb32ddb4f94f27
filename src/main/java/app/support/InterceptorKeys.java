package app.support;

/**
 * Key under which the continuation interceptor (the dispatcher) is stored in a context.
 */
public final class InterceptorKeys {
    /**
     * This is the same instance as ObjectFactory.KIND_3, so a lookup by either key finds the same
     * element.
     */
    public static final ContextKey KEY = ObjectFactory.KIND_3;

    private InterceptorKeys() {
    }
}
