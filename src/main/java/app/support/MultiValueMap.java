package app.support;

import java.util.Collection;
import java.util.Map;

/**
 * Map from each key to the collection of its values; totalSize counts values over all keys.
 */
public final class MultiValueMap {
    public final Map<Object, Collection<Object>> backingMap;
    /**
     * Starts at 0 and is not recomputed from backingMap here; whoever changes the collections must
     * update it.
     */
    public int totalSize;

    public MultiValueMap(Map<Object, Collection<Object>> backingMap) {
        this.backingMap = backingMap;
    }
}
