package app.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Java versions of the Kotlin collection helpers the code was written against.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // Copied into an ArrayList so the result can grow, unlike the fixed-size Arrays.asList
        // view.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** One ArrayList holding the elements of every given collection, in order. */
    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(Collection<? extends T>... parts) {
        ArrayList<T> result = new ArrayList<>();
        for (Collection<? extends T> part : parts) {
            // Null parts are skipped rather than failing.
            if (part != null) {
                result.addAll(part);
            }
        }
        return result;
    }

    public static <T> List<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        // Always a new list, and neither input changes. Example: [1, 2] plus [3] gives [1, 2, 3].
        ArrayList<T> result = new ArrayList<>(first);
        for (T item : second) {
            result.add(item);
        }
        return result;
    }

    /** The first list followed by the second. */
    public static <T> List<T> merge(Collection<? extends T> first, Iterable<? extends T> second) {
        return plus(first, second);
    }

    public static <T> List<T> take(Iterable<? extends T> items, int count) {
        ArrayList<T> result = new ArrayList<>();
        // A zero or negative count gives an empty list without reading any item.
        if (count <= 0) {
            return result;
        }
        for (T item : items) {
            result.add(item);
            // Reading stops once count items are held, so a long iterable is not walked to its
            // end. Fewer items than count returns them all.
            if (result.size() == count) {
                break;
            }
        }
        return result;
    }

    public static <T> T getOrNull(int index, List<? extends T> list) {
        // A negative or too-large index gives null, the same as a null element.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> T first(Iterable<? extends T> items) {
        Iterator<? extends T> it = items.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return it.next();
    }

    public static <T> T firstOrNull(Iterable<? extends T> items) {
        Iterator<? extends T> it = items.iterator();
        return it.hasNext() ? it.next() : null;
    }

    public static <T> T last(List<? extends T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        ArrayList<T> result = toMutableList(items);
        // Sorts a copy. Collections.sort is stable, so equal items keep their order.
        Collections.sort(result, comparator);
        return result;
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return toMutableList(items);
    }

    public static <T> ArrayList<T> toMutableList(Iterable<? extends T> items) {
        ArrayList<T> result = new ArrayList<>();
        for (T item : items) {
            result.add(item);
        }
        return result;
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        // LinkedHashSet keeps first-seen order and drops later duplicates.
        LinkedHashSet<T> result = new LinkedHashSet<>();
        for (T item : items) {
            result.add(item);
        }
        return result;
    }

    /**
     * Joins the items after mapping each with the transform (a ChannelListener or a Kotlin
     * Function1; null keeps String.valueOf). The int is the Kotlin default-argument mask.
     */
    public static String joinToString(Iterable<?> items, CharSequence separator, Object transform, int defaults) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            // The separator goes before every item but the first: a, b, c with ", " gives "a, b,
            // c".
            if (!first) {
                sb.append(separator);
            }
            first = false;
            Object mapped = item;
            // Any other transform, null included, leaves the item as is; StringBuilder writes a
            // null item as "null".
            if (transform instanceof ChannelListener) {
                mapped = ((ChannelListener) transform).invoke(item);
            } else if (transform instanceof kotlin.jvm.functions.Function1) {
                mapped = ((kotlin.jvm.functions.Function1<Object, ?>) transform).invoke(item);
            }
            sb.append(mapped);
        }
        return sb.toString();
    }
}
