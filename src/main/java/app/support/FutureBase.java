package app.support;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Completes {@link ResultFuture}s: the value is set once, by compare-and-set. */
public final class FutureBase {

    /** Atomic access to a future's value. */
    public static final class Helper {
        /**
         * newUpdater needs ResultFuture to declare a volatile Object field named "value". Renaming
         * that field or dropping volatile makes this class fail to load.
         */
        private static final AtomicReferenceFieldUpdater<ResultFuture, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(ResultFuture.class, Object.class, "value");

        public boolean casValue(ResultFuture future, Object expect, Object update) {
            // Returns false and leaves the value unchanged when it no longer equals expect.
            return VALUE.compareAndSet(future, expect, update);
        }
    }

    public static final Helper HELPER = new Helper();

    private FutureBase() {
    }

    /** Wakes everyone waiting on the future. */
    public static void complete(ResultFuture future) {
        future.done.countDown();
    }
}
