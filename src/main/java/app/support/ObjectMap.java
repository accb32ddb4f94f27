package app.support;

import java.util.LinkedHashMap;

/**
 * Map of a JSON object's members in insertion order; null values are refused unless allowed.
 */
public final class ObjectMap extends LinkedHashMap<Object, Object> {
    /**
     * Natural ordering of the keys.
     */
    public static final SortKeyProvider defaultProvider = new SortKeyProvider(6);

    public final boolean allowNullValues;

    public ObjectMap(boolean allowNullValues) {
        this.allowNullValues = allowNullValues;
    }

    @Override
    public Object put(Object key, Object value) {
        // Null keys are always refused, whatever allowNullValues says.
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        // With allowNullValues false, a null member value throws instead of being stored.
        if (value == null && !allowNullValues) {
            throw new NullPointerException("value == null");
        }
        return super.put(key, value);
    }
}
