package app.support;

import kotlin.ResultKt;

/**
 * A continuation that can be cancelled once; the first cancel or resume wins. A reusable one
 * keeps its delegate between suspensions.
 */
public class CancellableContinuation {
    public static final int MODE_CANCELLABLE = 1;
    public static final int MODE_CANCELLABLE_REUSABLE = 2;

    public final Continuation delegate;
    public final int resumeMode;
    public DisposableHandle parentHandle;
    private Object state;

    public CancellableContinuation(Continuation delegate, int resumeMode) {
        this.delegate = delegate;
        this.resumeMode = resumeMode;
    }

    /**
     * Reusable needs both the reusable mode and a delegate that is a ParentJob; the mode alone is
     * not enough.
     */
    public boolean isReusable() {
        return resumeMode == MODE_CANCELLABLE_REUSABLE && delegate instanceof ParentJob;
    }

    /**
     * Only the first call finds state null and records it; later calls return false. The delegate
     * is resumed outside the lock with the cause as a failure.
     */
    public boolean cancel(Throwable cause) {
        synchronized (this) {
            if (state != null) {
                return false;
            }
            state = new CompletedExceptionally(this, cause, true);
        }
        delegate.resumeWith(ResultKt.createFailure(cause));
        return true;
    }
}
