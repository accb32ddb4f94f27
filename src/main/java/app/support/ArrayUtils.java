package app.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Array and list helpers used by the screens and filters.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** A fixed-size list view of the array. */
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }

    /** A read-only list of the elements; an empty array gives the empty list. */
    public static List listOf(Object[] array) {
        return array.length == 0 ? EmptyList.INSTANCE : Collections.unmodifiableList(Arrays.asList(array));
    }

    /** A new, modifiable copy of the elements. */
    public static List toList(Object[] array) {
        return new ArrayList(Arrays.asList(array));
    }

    /** The index of the last element, -1 for an empty list. */
    public static int lastIndex(List list) {
        return list.size() - 1;
    }

    /** Thrown when an indexed loop counts past Integer.MAX_VALUE. */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
