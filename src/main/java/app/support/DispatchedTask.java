package app.support;

/**
 * Wraps a continuation so that each resume runs through the dispatcher; release drops the
 * reusable cancellable continuation kept between suspensions.
 */
public class DispatchedTask implements Continuation<Object> {
    public final CoroutineDispatcher3 dispatcher;
    public final Continuation continuation;
    public volatile CancellableContinuation reusable;

    public DispatchedTask(CoroutineDispatcher3 dispatcher, Continuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public ExecutionContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // When no dispatch is needed, the resume runs at once on the calling thread.
        if (dispatcher.isDispatchNeeded()) {
            // The result is captured and resumed later, in the dispatcher's context.
            dispatcher.dispatch(getContext(), () -> continuation.resumeWith(result));
        } else {
            continuation.resumeWith(result);
        }
    }

    public void release() {
        // volatile, so a thread reading reusable after release sees null.
        reusable = null;
    }
}
