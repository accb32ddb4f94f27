/*
 * Base continuation that keeps an execution context fixed at construction, taken from the wrapped
 * continuation unless one is passed. It also holds a cached intercepted continuation, which
 * releaseIntercepted releases and then replaces with a completed marker.
 */
package app.support;

import java.util.Objects;

public abstract class AbstractBinding extends BaseContinuation {
    public transient Continuation cachedSource;
    public final ExecutionContext scope;

    public AbstractBinding(Continuation continuation) {
        // A null continuation gives a null scope, which makes getContext throw a
        // NullPointerException.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    public final ExecutionContext getContext() {
        ExecutionContext context = this.scope;
        Objects.requireNonNull(context);
        return context;
    }

    @Override
    public final void releaseIntercepted() {
        Continuation continuation = this.cachedSource;
        // Nothing is released when no continuation was cached or when the binding cached itself.
        if (!(continuation == null || continuation == this)) {
            ExecutionContext context = this.scope;
            Objects.requireNonNull(context);
            // The context must carry an element under InterceptorKeys.KEY; without one this throws
            // before release is reached.
            ContextElement element = context.get(InterceptorKeys.KEY);
            Objects.requireNonNull(element);
            ((DispatchedTask) continuation).release();
        }
        this.cachedSource = CompletedMarker.INSTANCE;
    }

    public AbstractBinding(Continuation continuation, ExecutionContext context) {
        super(continuation);
        this.scope = context;
    }
}
