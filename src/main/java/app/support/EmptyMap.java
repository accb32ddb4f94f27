package app.support;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 * The shared read-only empty map.
 */
public final class EmptyMap extends AbstractMap implements Serializable {
    public static final EmptyMap INSTANCE = new EmptyMap();

    private EmptyMap() {
    }

    @Override
    public Set entrySet() {
        // AbstractMap builds size, get and containsKey from this set, so every lookup misses. put
        // throws UnsupportedOperationException.
        return Collections.emptySet();
    }
}
