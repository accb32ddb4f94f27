package app.support;

import android.os.Handler;

/** Posts renderer events to the listener on the handler's thread; no handler, no events. */
public final class EventDispatcher {
    public final Handler handler;
    /**
     * Cast to the listener type the event needs when the event is delivered.
     */
    public final Object listener;

    public EventDispatcher(Handler handler, Object listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
