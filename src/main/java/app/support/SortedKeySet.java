/*
 * Sorted key view backed by a SortedMap. Ordering queries go straight to the map, and the range
 * views wrap the map's head, sub or tail map in a new SortedKeySet that shares the same multimap.
 * Since SortedMap range views reflect their backing map, these sets stay live.
 */
package app.support;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedKeySet extends KeyView implements SortedSet {
    public final Multimap multimap;

    public SortedKeySet(Multimap multimap, SortedMap subMap) {
        super(subMap);
        this.multimap = multimap;
    }

    public SortedMap getMap() {
        return (SortedMap) map;
    }

    @Override
    public final Comparator comparator() {
        return getMap().comparator();
    }

    @Override
    public final Object first() {
        // firstKey and lastKey throw NoSuchElementException on an empty map, so first and last do
        // too.
        return getMap().firstKey();
    }

    @Override
    public SortedSet headSet(Object toElement) {
        return new SortedKeySet(multimap, getMap().headMap(toElement));
    }

    @Override
    public final Object last() {
        return getMap().lastKey();
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        return new SortedKeySet(multimap, getMap().subMap(fromElement, toElement));
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        return new SortedKeySet(multimap, getMap().tailMap(fromElement));
    }
}
