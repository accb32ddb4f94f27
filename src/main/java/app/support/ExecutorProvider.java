package app.support;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One shared background thread for loading work.
 */
public final class ExecutorProvider {
    /**
     * Volatile, so the unlocked first check sees a fully built executor.
     */
    private static volatile Executor executor;

    private ExecutorProvider() {
    }

    public static Executor getExecutor() {
        if (executor == null) {
            synchronized (ExecutorProvider.class) {
                // Checked again under the lock so that two racing first callers create only one
                // executor.
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return executor;
    }
}
