package app.support;

import java.util.ArrayDeque;

/**
 * Values tagged with a timestamp, oldest first; pollFloor hands back the newest value at or
 * before a timestamp and drops the older ones.
 */
public final class IdList {
    private final ArrayDeque<long[]> timestamps = new ArrayDeque<>();
    private final ArrayDeque<Object> values = new ArrayDeque<>();

    public synchronized void add(long timestamp, Object value) {
        // Timestamps and values are always added and removed together, so both deques stay the
        // same length.
        timestamps.addLast(new long[] {timestamp});
        values.addLast(value);
    }

    public synchronized Object pollFloor(long timestamp) {
        Object result = null;
        // Expects timestamps added in rising order. For example, with entries at 10, 20 and 30,
        // pollFloor(25) returns the value at 20 and keeps 30.
        while (!timestamps.isEmpty() && timestamps.peekFirst()[0] <= timestamp) {
            timestamps.pollFirst();
            result = values.pollFirst();
        }
        return result;
    }

    public synchronized int size() {
        return values.size();
    }

    public synchronized void clear() {
        timestamps.clear();
        values.clear();
    }
}
