/*
 * Holds the state of a session tracker: the clock and listener passed in, queues and id lists for
 * pending and active sessions, the current and last session states, and start and last times. The
 * constructor creates every collection, sets the current state to SessionState.DEFAULT and gives
 * startTime its initial value.
 */
package app.support;

public final class SessionTracker {
    public SessionState lastState;
    public final IdList activeIds;
    public SessionState currentState;
    public long lastTime;
    public final SeriesDetailsCallback clock;
    public final SessionListener listener;
    public final SessionQueue pendingQueue;
    public long startTime;
    public final LongQueue timestampSet;
    public final IdList sessionIds;
    
    public SessionTracker(final SeriesDetailsCallback clock, final SessionListener listener) {
        this.clock = clock;
        this.listener = listener;
        this.pendingQueue = new SessionQueue();
        this.sessionIds = new IdList();
        this.activeIds = new IdList();
        final LongQueue queue = new LongQueue(0);
        // capacity is kept at a power of two so the mask can wrap indices
        int capacity = 16;
        // 16 already has exactly one bit set, so this branch is skipped, capacity stays 16 and the
        // mask becomes 15.
        if (Integer.bitCount(16) != 1) {
            capacity = Integer.highestOneBit(15) << 1;
        }
        queue.head = 0;
        queue.tail = 0;
        queue.elements = new long[capacity];
        queue.capacityMask = capacity - 1;
        this.timestampSet = queue;
        this.currentState = SessionState.DEFAULT;
        this.startTime = -9223372036854775807L;
    }
}
