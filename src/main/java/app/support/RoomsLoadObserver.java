/*
 * Callback for loading a `StatusController`. On success it stores the controller and builds a
 * `ConfigStore` with an executor chosen by SDK level (`ExecutorProvider` on API 34 and above). It
 * then switches the shared context to state 1 and hands the queued callbacks to the context
 * handler. On failure it reports the error through the context.
 */
package app.support;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class RoomsLoadObserver extends MetadataLoadCallback {
    public final ServiceHolder loader;

    @Override
    public final void onSuccess(StatusController config) {
        this.loader.controller = config;
        this.loader.settings = new ConfigStore(this.loader.controller, this.loader.context.preferences, this.loader.context.cacheDir, Build.VERSION.SDK_INT >= 34 ? ExecutorProvider.getExecutor() : CommonUtils.defaultExecutor());
        ServiceContext context = this.loader.context;
        ArrayList pending = new ArrayList<>();
        // Switch to state 1 and hand the queued entries to the handler.
        ((ReadWriteLock) context.lock).writeLock().lock();
        try {
            context.state = 1;
            // The entries are copied and the queue is cleared inside the same write lock as the
            // state change. Other lock holders therefore see either the old state with the queue
            // or the new state with it emptied.
            pending.addAll(context.pendingCallbacks);
            context.pendingCallbacks.clear();
        } finally {
            ((ReadWriteLock) context.lock).writeLock().unlock();
        }
        // The post is made after the lock is released, so the callbacks run on the handler without
        // holding it.
        context.handler.post(new ListenerDispatcher(pending, context.state, null));
    }

    @Override
    public final void onFailure(Throwable throwable) {
        this.loader.context.reportError(throwable);
    }

    public RoomsLoadObserver(ServiceHolder loader) {
        this.loader = loader;
    }
}
