package app.support;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to an active resource, keyed so that the store can drop its entry once the
 * resource has been collected; the strong resource is kept only while it may be cached.
 */
public final class ResourceReference extends WeakReference<Object> {
    /**
     * The key stays reachable after collection, so the queued reference can find its entry.
     */
    public final Object key;
    public final boolean isCacheable;
    public Object resource;

    public ResourceReference(Object key, Object referent, ReferenceQueue<Object> queue, boolean isCacheable) {
        super(referent, queue);
        this.key = key;
        this.isCacheable = isCacheable;
        // For a non-cacheable entry resource stays null, and only the weak reference holds the
        // referent.
        this.resource = isCacheable ? referent : null;
    }
}
