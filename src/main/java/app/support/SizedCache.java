package app.support;

import java.util.LinkedHashMap;
import java.util.Map;

/** A least-recently-used cache holding at most maxSize entries. */
public final class SizedCache {
    public final long maxSize;
    /**
     * The true flag means access order: get and put move a key to the end.
     */
    public final Map<Object, Object> entries = new LinkedHashMap<>(100, 0.75f, true);

    public SizedCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized Object get(Object key) {
        return entries.get(key);
    }

    public synchronized void put(Object key, Object value) {
        entries.put(key, value);
        while (entries.size() > maxSize) {
            // With access order, the first key is the least recently used. A maxSize of 0 empties
            // the map after every put.
            Object eldest = entries.keySet().iterator().next();
            entries.remove(eldest);
        }
    }
}
