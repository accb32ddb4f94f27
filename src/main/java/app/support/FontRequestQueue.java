package app.support;

import androidx.collection.SimpleArrayMap;

/**
 * Font requests in flight: for each request key, the callbacks waiting for its result. Guarded by
 * LOCK.
 */
public final class FontRequestQueue {
    public static final Object LOCK = new Object();
    /**
     * A raw map; read or change it only while holding LOCK.
     */
    public static final SimpleArrayMap pendingReplies = new SimpleArrayMap();

    private FontRequestQueue() {
    }
}
