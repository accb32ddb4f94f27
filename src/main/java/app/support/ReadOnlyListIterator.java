package app.support;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Walks an ImmutableList in both directions; every change is refused.
 */
public final class ReadOnlyListIterator implements ListIterator<Object> {
    public final ImmutableList list;
    /**
     * Cursor between elements: next() reads at it and previous() reads just before it.
     */
    public int position;

    public ReadOnlyListIterator(ImmutableList list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Returns the element at position, then moves past it.
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Steps back first, so calling next() then previous() returns the same element twice.
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        // Is -1 at the start of the list, as ListIterator requires.
        return position - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object o) {
        throw new UnsupportedOperationException();
    }
}
