package app.support;

import android.os.Handler;

/**
 * A registered listener with the handler whose thread it is called on.
 */
public final class HandlerListenerPair extends ListenerHolder {
    /**
     * The listener runs on this handler's looper thread.
     */
    public Handler handler;
}
