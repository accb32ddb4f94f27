/*
 * Keeps an ArrayMap's hash code cached in hashCache. hashCode computes it on first use, and clear,
 * putAll, setValueAt, put and removeAt each reset it to 0 before changing the map, so the next
 * call recomputes it.
 */
package app.support;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class CachedHashMap extends ArrayMap {

    public int hashCache;

    public CachedHashMap(int i) {
        super(i);
    }

    @Override
    public final void clear() {
        hashCache = 0;
        super.clear();
    }

    @Override
    public final void putAll(SimpleArrayMap map) {
        hashCache = 0;
        super.putAll(map);
    }

    @Override
    public final Object setValueAt(int index, Object obj) {
        hashCache = 0;
        return super.setValueAt(index, obj);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        hashCache = 0;
        return super.put(obj, obj2);
    }

    @Override
    public final Object removeAt(int i) {
        hashCache = 0;
        return super.removeAt(i);
    }

    @Override
    public final int hashCode() {
        // 0 means "not computed", so a map whose real hash is 0 is rehashed on every call.
        if (hashCache == 0) {
            hashCache = super.hashCode();
        }
        return hashCache;
    }
}
