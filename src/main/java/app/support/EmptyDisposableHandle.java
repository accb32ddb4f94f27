/*
 * Shared no-op handle: dispose does nothing, and childCancelled always returns false, so child
 * cancellations are reported as unhandled.
 */
package app.support;

public final class EmptyDisposableHandle implements ReleasableHandle, ChildCancelHandler {
    public static final EmptyDisposableHandle instance = new EmptyDisposableHandle();

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
