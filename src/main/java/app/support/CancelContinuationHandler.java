/*
 * Cancels a waiting continuation when the job it is attached to completes. invoke passes the
 * completion cause on to onCancel, which reads the job's CancellationException and applies it to
 * the continuation.
 */
package app.support;

import java.util.concurrent.CancellationException;

public final class CancelContinuationHandler extends JobNode {
    public final CancellableContinuation continuation;

    public CancelContinuationHandler(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        onCancel((Throwable) obj);
        return Unit.UNIT;
    }

    /**
     * A reusable continuation first offers the exception to its delegate's postponeCancellation,
     * and is cancelled only if that is refused. After cancelling, a continuation that is no longer
     * reusable has its parent handle disposed and replaced by EmptyDisposableHandle.instance, so
     * the handle is not disposed twice.
     */
    @Override
    public final void onCancel(Throwable cause) {
        CancellationException cancellationException = getJob().getCancellationException();
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.isReusable()) {
            if (!((ParentJob) cancellableContinuation.delegate).postponeCancellation(cancellationException)) {
                cancellableContinuation.cancel(cancellationException);
                if (!cancellableContinuation.isReusable()) {
                    DisposableHandle disposableHandle = cancellableContinuation.parentHandle;
                    if (disposableHandle != null) {
                        disposableHandle.dispose();
                        cancellableContinuation.parentHandle = EmptyDisposableHandle.instance;
                    }
                    return;
                }
                return;
            }
            return;
        }
        cancellableContinuation.cancel(cancellationException);
        if (!cancellableContinuation.isReusable()) {
            DisposableHandle disposableHandle2 = cancellableContinuation.parentHandle;
            if (disposableHandle2 != null) {
                disposableHandle2.dispose();
                cancellableContinuation.parentHandle = EmptyDisposableHandle.instance;
            }
        }
    }
}
