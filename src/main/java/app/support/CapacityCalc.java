package app.support;

import java.util.Collection;

/**
 * Initial sizes for lists built from another iterable: its size when it is a collection,
 * otherwise 10.
 */
public final class CapacityCalc {
    private CapacityCalc() {
    }

    /**
     * A collection gives its exact size, which is 0 when empty. Any other iterable gets a default
     * of 10.
     */
    public static int collectionSize(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }

    public static int capacityFor(Iterable iterable) {
        return collectionSize(iterable);
    }

    public static int sizeOf(Iterable iterable) {
        return collectionSize(iterable);
    }
}
