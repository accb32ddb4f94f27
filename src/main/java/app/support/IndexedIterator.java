package app.support;

import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the direct children of a view group by index; remove takes the last returned child out of
 * the group.
 */
public final class IndexedIterator implements Iterator {
    public final ViewGroup group;
    public final int kind;
    public int index;

    public IndexedIterator(ViewGroup group, int kind) {
        this.group = group;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        // Reads the live child count, so changes to the group during iteration shift what comes
        // next.
        return index < group.getChildCount();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return group.getChildAt(index++);
    }

    @Override
    public void remove() {
        if (index == 0) {
            throw new IllegalStateException();
        }
        // Stepping back leaves index on the child that slid into the removed slot.
        group.removeViewAt(--index);
    }
}
