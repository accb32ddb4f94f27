package app.support;

import java.util.AbstractList;
import java.util.Collection;

/**
 * A list that cannot change, backed by a range [internalOffset, internalLength) of an internal
 * array; sub lists are views over the same array.
 */
public abstract class ImmutableList extends AbstractList<Object> {
    /**
     * Iterator over an empty list; its list is made here rather than taken from
     * TrackSegmentList.EMPTY, which may not be set yet while this class initializes.
     */
    public static final ReadOnlyListIterator EMPTY_ITERATOR = new ReadOnlyListIterator(new TrackSegmentList(new Object[0], 0), 0);

    public static ImmutableListBuilder builder() {
        return new ImmutableListBuilder();
    }

    public static ImmutableList copyOf(Collection<?> elements) {
        // A full list is shared as it is. A partial view is copied so it does not keep the larger
        // array alive.
        if (elements instanceof ImmutableList && !((ImmutableList) elements).isPartialView()) {
            return (ImmutableList) elements;
        }
        Object[] array = elements.toArray();
        // Empty input always gives the shared EMPTY.
        return array.length == 0 ? TrackSegmentList.EMPTY : new TrackSegmentList(array, array.length);
    }

    public abstract Object[] internalArray();

    public abstract int internalOffset();

    public abstract int internalLength();

    public abstract boolean isPartialView();

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        ListChecks.checkRange(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // The full range returns this list, and an empty range returns EMPTY.
        if (length == size()) {
            return this;
        }
        return length == 0 ? TrackSegmentList.EMPTY : new ImmutableSubList(this, fromIndex, length);
    }

    @Override
    public ReadOnlyListIterator listIterator(int index) {
        // index may equal size(), which puts the cursor after the last element.
        ListChecks.checkRange(index, index, size());
        return new ReadOnlyListIterator(this, index);
    }
}
