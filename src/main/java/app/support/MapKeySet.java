/*
 * Exposes the keys of a NavigableMap as a NavigableSet tied to a Multimap owner. Each navigation
 * query such as ceiling or lower is answered by the matching key method of the backing map. Each
 * range or descending view wraps the matching sub-map of the backing map in a new MapKeySet with
 * the same owner. pollFirst and pollLast remove through the set's own iterators.
 */
package app.support;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class MapKeySet extends SortedKeySet implements NavigableSet {
    public final Multimap owner;

    public MapKeySet(Multimap owner, NavigableMap navigableMap) {
        super(owner, navigableMap);
        this.owner = owner;
    }

    /**
     * The cast back from the inherited map field holds because every constructor call passes a
     * NavigableMap.
     */
    public final NavigableMap backingMap() {
        return (NavigableMap) ((SortedMap) this.map);
    }

    @Override
    public Object ceiling(Object obj) {
        return backingMap().ceilingKey(obj);
    }

    @Override
    public Iterator descendingIterator() {
        // Iterates the reversed view, so keys come greatest first.
        return ((KeyView) descendingSet()).iterator();
    }

    @Override
    public NavigableSet descendingSet() {
        return new MapKeySet(this.owner, backingMap().descendingMap());
    }

    @Override
    public Object floor(Object obj) {
        return backingMap().floorKey(obj);
    }

    @Override
    public SortedSet headSet(Object obj) {
        // The one- and two-argument forms keep the SortedSet bounds: headSet excludes its bound,
        // tailSet includes it, and subSet includes the lower bound and excludes the upper.
        return headSet(obj, false);
    }

    @Override
    public NavigableSet headSet(Object obj, boolean inclusive) {
        return new MapKeySet(this.owner, backingMap().headMap(obj, inclusive));
    }

    @Override
    public Object higher(Object obj) {
        return backingMap().higherKey(obj);
    }

    @Override
    public Object lower(Object obj) {
        return backingMap().lowerKey(obj);
    }

    @Override
    public Object pollFirst() {
        // An empty set returns null; otherwise the first key the iterator gives is removed through
        // the iterator's remove and returned.
        Iterator iterator = iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        Object next = iterator.next();
        iterator.remove();
        return next;
    }

    @Override
    public Object pollLast() {
        // Same as pollFirst but on the descending iterator, so it takes the greatest key.
        Iterator descendingIterator = descendingIterator();
        if (!descendingIterator.hasNext()) {
            return null;
        }
        Object next = descendingIterator.next();
        descendingIterator.remove();
        return next;
    }

    @Override
    public NavigableSet subSet(Object obj, boolean obj2, Object obj3, boolean obj4) {
        return new MapKeySet(this.owner, backingMap().subMap((Object) obj, obj2, obj3, obj4));
    }

    @Override
    public SortedSet subSet(Object obj, Object obj2) {
        return subSet(obj, true, obj2, false);
    }

    @Override
    public SortedSet tailSet(Object obj) {
        return tailSet(obj, true);
    }

    @Override
    public NavigableSet tailSet(Object obj, boolean inclusive) {
        return new MapKeySet(this.owner, backingMap().tailMap((Object) obj, inclusive));
    }
}
