package app.support;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/** A future set once, by FutureBase, with a value or a {@link Failure}. */
public final class ResultFuture {
    public volatile Object value;
    /**
     * Counted down once when the value is set, and both isDone and get rely on it.
     */
    final CountDownLatch done = new CountDownLatch(1);

    public boolean isDone() {
        return done.getCount() == 0;
    }

    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        Object result = value;
        // A Failure value is thrown again wrapped in ExecutionException instead of being returned.
        if (result instanceof Failure) {
            throw new ExecutionException(((Failure) result).exception);
        }
        return result;
    }
}
