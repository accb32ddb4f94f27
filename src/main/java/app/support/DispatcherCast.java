package app.support;

import kotlin.jvm.functions.Function1;

/**
 * Safe cast of a context element to CoroutineDispatcher3: the element itself or null.
 */
public final class DispatcherCast implements Function1<Object, Object> {
    /**
     * Shared instance; the class holds no state, so one copy serves every caller.
     */
    public static final DispatcherCast INSTANCE = new DispatcherCast();

    @Override
    public Object invoke(Object element) {
        // The element is returned unchanged when it is a CoroutineDispatcher3, so callers get the
        // same object back and never a copy.
        return element instanceof CoroutineDispatcher3 ? element : null;
    }
}
