package app.support;

import android.os.SystemClock;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.util.ArrayList;
import java.util.List;

/** Collects analytics events of one player, stamped with when and in which period they happened. */
public final class EventCollector {

    /** The period the player is in. */
    public static final class PeriodQueue {
        public Object currentPeriodId;
    }

    /** One recorded event. */
    public static final class Entry {
        public final long eventTimeMs;
        public final MediaPeriodId periodId;
        public final int eventId;
        public final CollectorEvent event;

        Entry(long eventTimeMs, MediaPeriodId periodId, int eventId, CollectorEvent event) {
            this.eventTimeMs = eventTimeMs;
            this.periodId = periodId;
            this.eventId = eventId;
            this.event = event;
        }
    }

    public final PeriodQueue periodQueue = new PeriodQueue();
    public final List<Entry> events = new ArrayList<>();
    private MediaPeriodId lastPeriodId;

    /** The current time, remembering the period it belongs to for the next event. */
    public long eventTimeFor(MediaPeriodId periodId) {
        // Remembered for the next sendEvent call, so eventTimeFor must be called before sendEvent
        // for the same event.
        lastPeriodId = periodId;
        // elapsedRealtime counts since boot, so it is unaffected by wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

    /**
     * Synchronized so that entries added from different threads are not lost; entries keep their
     * arrival order.
     */
    public synchronized void sendEvent(long eventTimeMs, int eventId, CollectorEvent event) {
        events.add(new Entry(eventTimeMs, lastPeriodId, eventId, event));
    }
}
