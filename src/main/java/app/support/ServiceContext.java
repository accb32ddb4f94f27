package app.support;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * State shared while a service loads: its preferences and cache folder, the load state
 * (0 loading, 1 loaded, 2 failed) and the callbacks waiting for it, guarded by lock.
 */
public class ServiceContext {
    public final SharedPreferences preferences;
    public final File cacheDir;
    public final Object lock = new ReentrantReadWriteLock();
    public final ArrayList pendingCallbacks = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int state;

    public ServiceContext(SharedPreferences preferences, File cacheDir) {
        this.preferences = preferences;
        this.cacheDir = cacheDir;
    }

    /** Records the failure, then hands the waiting callbacks to the handler. */
    public void reportError(Throwable throwable) {
        Log.e("ServiceContext", "Load failed", throwable);
        // Waiting callbacks are copied and cleared under the write lock, so each one is handed
        // over once. They then run on the main looper, outside the lock.
        ArrayList pending = new ArrayList();
        ((ReadWriteLock) lock).writeLock().lock();
        try {
            state = 2;
            pending.addAll(pendingCallbacks);
            pendingCallbacks.clear();
        } finally {
            ((ReadWriteLock) lock).writeLock().unlock();
        }
        handler.post(new ListenerDispatcher(pending, state, throwable));
    }
}
