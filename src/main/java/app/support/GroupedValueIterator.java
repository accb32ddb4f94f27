/*
 * Iterates every value of a MultiValueMap group by group. entryIterator walks the backing map's
 * key-to-collection entries and valueIterator walks the current collection. valueIterator starts
 * as an empty iterator, so the first next() loads the first group. remove() deletes through both
 * iterators and keeps the map's totalSize count in step.
 */
package app.support;

import kotlin.collections.EmptyIterator;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class GroupedValueIterator implements Iterator {
    public final MultiValueMap map;
    public final Iterator entryIterator;
    public Object currentKey = null;
    public Collection currentCollection = null;
    public Iterator valueIterator;

    public GroupedValueIterator(MultiValueMap map) {
        this.map = map;
        this.entryIterator = map.backingMap.entrySet().iterator();
        this.valueIterator = EmptyIterator.INSTANCE;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.entryIterator.hasNext() || this.valueIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // A new group is loaded only when the current one is used up. With no entries left,
        // entryIterator.next throws NoSuchElementException.
        if (!this.valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.entryIterator.next();
            this.currentKey = entry.getKey();
            Collection collection = (Collection) entry.getValue();
            this.currentCollection = collection;
            this.valueIterator = collection.iterator();
        }
        return this.valueIterator.next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        this.valueIterator.remove();
        Collection collection = this.currentCollection;
        Objects.requireNonNull(collection);
        // Removing a group's last value also removes its entry, so no empty collection is left
        // behind. totalSize drops by one for each value removed.
        if (collection.isEmpty()) {
            this.entryIterator.remove();
        }
        this.map.totalSize--;
    }
}
