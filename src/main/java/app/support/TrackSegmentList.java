package app.support;

/**
 * An ImmutableList over the first size entries of an array; EMPTY has none.
 */
public final class TrackSegmentList extends ImmutableList {
    /**
     * Shared empty instance; with size 0, every get fails the index check.
     */
    public static final TrackSegmentList EMPTY = new TrackSegmentList(new Object[0], 0);

    public final transient Object[] array;
    public final transient int size;

    public TrackSegmentList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public Object[] internalArray() {
        return array;
    }

    @Override
    public int internalOffset() {
        return 0;
    }

    @Override
    public int internalLength() {
        return size;
    }

    @Override
    public boolean isPartialView() {
        // Always starts at offset 0 and never views a larger list.
        return false;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object get(int index) {
        // Checked against size, not array.length, so slots past size stay hidden.
        ListChecks.checkElementIndex(index, size);
        return array[index];
    }
}
