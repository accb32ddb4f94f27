package app.support;

import java.util.concurrent.CountDownLatch;

/**
 * Completes after remaining count-downs; one too many fails it. Waiters block on {@link #await}.
 */
public final class CountDownTask {
    public final Object lock = new Object();
    public long remaining;
    public boolean cancelled;
    public Throwable failure;
    public boolean completed;
    private final CountDownLatch done = new CountDownLatch(1);

    public CountDownTask(long remaining) {
        this.remaining = remaining;
    }

    /**
     * complete and fail both release every waiter. The latch opens only once, so later calls only
     * change the fields.
     */
    public void complete() {
        completed = true;
        done.countDown();
    }

    public void fail(Throwable error) {
        failure = error;
        done.countDown();
    }

    /**
     * Returns on success and on failure alike; read failure afterwards to tell them apart.
     */
    public void await() throws InterruptedException {
        done.await();
    }
}
