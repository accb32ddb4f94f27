package app.support;

import com.pribenia.flix.NativeRetroCore;

/**
 * Frees a native core handle on its own thread, after the game loop has let go of it.
 */
public final class CoreDestroyTask implements Runnable {
    public final long handle;

    public CoreDestroyTask(long handle) {
        this.handle = handle;
    }

    @Override
    public final void run() {
        // Errors from the native side are swallowed so that freeing a handle cannot kill this
        // thread.
        try {
            NativeRetroCore.INSTANCE.nativeDestroy(this.handle);
        } catch (Throwable ignored) {
        }
    }
}
