package app.support;

import com.pribenia.flix.NativeRetroCore;

/**
 * Frees a native core handle on its own thread, after the game loop's thread has ended.
 */
public final class CoreDestroyTask implements Runnable {
    public final long handle;
    public final Thread gameThread;

    public CoreDestroyTask(long handle, Thread gameThread) {
        this.handle = handle;
        this.gameThread = gameThread;
    }

    @Override
    public final void run() {
        if (gameThread != null) {
            try {
                gameThread.join();
            } catch (InterruptedException unused) {
            }
        }
        try {
            NativeRetroCore.INSTANCE.nativeDestroy(this.handle);
        } catch (Throwable ignored) {
        }
    }
}
