package app.support;

import android.util.LruCache;

/** Keeps the most recently used model results, up to maxSize entries. */
public final class ModelCache extends LruCache<Object, Object> {
    public ModelCache(int maxSize) {
        // sizeOf is not overridden, so every entry counts 1 toward maxSize.
        super(maxSize);
    }
}
