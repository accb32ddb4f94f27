package app.support;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends analytics events to listeners: queued with the time they happened, delivered on flush.
 */
public final class PlayerEventDispatcher {

    /** Receives analytics events. */
    public interface EventListener {
        void onEvent(long eventTimeMs, int eventId, EventSupplier event);
    }

    /** Listeners and the events waiting for them. */
    public static final class ListenerQueue {
        public final List<EventListener> listeners = new ArrayList<>();
        private final List<Object[]> queued = new ArrayList<>();

        public void queue(long eventTimeMs, int eventId, EventSupplier event) {
            queued.add(new Object[]{eventTimeMs, eventId, event});
        }

        public void flush() {
            // The queue is copied and cleared first, so events queued during delivery wait for the
            // next flush.
            List<Object[]> events = new ArrayList<>(queued);
            queued.clear();
            for (Object[] e : events) {
                // Each event reaches every listener before the next event, in queue order.
                for (EventListener listener : listeners) {
                    listener.onEvent((Long) e[0], (Integer) e[1], (EventSupplier) e[2]);
                }
            }
        }
    }

    public final ListenerQueue listeners = new ListenerQueue();

    public long currentEventTime() {
        // Counts from boot, sleep included, and never goes back, unlike wall-clock time.
        return SystemClock.elapsedRealtime();
    }

    public void notifyEvent(long eventTimeMs, int eventId, EventSupplier event) {
        // Only queues the event. Listeners get nothing until flush.
        listeners.queue(eventTimeMs, eventId, event);
    }
}
