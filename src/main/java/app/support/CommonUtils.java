package app.support;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Null-safe equality and the shared background executor.
 */
public final class CommonUtils {
    private static ExecutorService executor;

    private CommonUtils() {
    }

    /**
     * Two nulls are equal; null and a non-null value are not.
     */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /**
     * One background thread shared by every caller, started on first use.
     */
    public static synchronized Executor defaultExecutor() {
        // Being synchronized, concurrent first calls still create only one executor. Tasks run one
        // at a time, in submit order.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
