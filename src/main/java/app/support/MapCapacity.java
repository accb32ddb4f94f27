/*
 * Builds maps from lists of Kotlin Pairs, and sizes hash maps so the expected entries fit under
 * the default 0.75 load factor.
 */
package app.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public abstract class MapCapacity {
    public static int initialCapacity(int i) {
        // Negative counts come back unchanged and counts below 3 get one extra slot. From 2^30 on
        // the result is capped at Integer.MAX_VALUE.
        if (i < 0) {
            return i;
        }
        if (i < 3) {
            return i + 1;
        }
        if (i < 1073741824) {
            // For 10 entries: 10 / 0.75 = 13.33, plus 1 gives 14.33, truncated to 14.
            return (int) ((i / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static Map toMap(ArrayList arrayList) {
        Map map;
        int size = arrayList.size();
        // No pairs give the shared EmptyMap and one pair gives an immutable singleton. Only two or
        // more give a mutable LinkedHashMap in list order, where a repeated key keeps its first
        // position but takes the last value.
        if (size != 0) {
            if (size != 1) {
                map = new LinkedHashMap(initialCapacity(arrayList.size()));
                Iterator iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    Pair pair = (Pair) iterator.next();
                    map.put(pair.getFirst(), pair.getSecond());
                }
            } else {
                Pair pair = (Pair) arrayList.get(0);
                map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
            }
        } else {
            EmptyMap emptyMap = EmptyMap.INSTANCE;
            map = emptyMap;
        }

        return (map);
    }
}
