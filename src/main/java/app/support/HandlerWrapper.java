package app.support;

import android.os.Handler;

/**
 * A Handler used by the player's clock and loops.
 */
public final class HandlerWrapper {
    /**
     * Work posted here runs on this handler's looper thread.
     */
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }
}
