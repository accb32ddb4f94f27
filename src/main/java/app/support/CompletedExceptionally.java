/*
 * A completed state carrying a failure cause and a handled flag, plus an int _resumed that
 * resumedUpdater changes atomically by field name.
 */
package app.support;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CompletedExceptionally extends CompletedState {
    public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class, "_resumed");
    private volatile int _resumed = 0;

    public CompletedExceptionally(CancellableContinuation cancellableContinuation, Throwable cause, boolean handled) {
        super(cause, handled);
    }
}
