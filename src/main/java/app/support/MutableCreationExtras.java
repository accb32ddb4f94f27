package app.support;

import java.util.LinkedHashMap;

/**
 * Creation extras that can still be added to.
 */
public final class MutableCreationExtras extends DefaultFactoryHolder {
    public final LinkedHashMap<Object, Object> extras;

    public MutableCreationExtras(int initialCapacity) {
        super(initialCapacity);
        // The same map as defaults, not a copy: a change through either name shows in both.
        this.extras = this.defaults;
    }
}
