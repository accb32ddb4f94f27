package app.support;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map that drops its eldest entry once it holds more than maxEntries. */
public final class BoundedMap extends LinkedHashMap<Object, Object> {
    public final int maxEntries;

    public BoundedMap(int maxEntries, float loadFactor, boolean accessOrder) {
        super(maxEntries, loadFactor, accessOrder);
        this.maxEntries = maxEntries;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxEntries;
    }
}
