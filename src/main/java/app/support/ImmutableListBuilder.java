package app.support;

import java.util.Arrays;

/** Collects elements in order and builds an {@link ImmutableList} of them. */
public final class ImmutableListBuilder {
    private Object[] contents = new Object[4];
    private int size;

    public ImmutableListBuilder add(Object element) {
        if (element == null) {
            throw new NullPointerException("at index " + size);
        }
        if (size == contents.length) {
            // Doubling from 4 gives 8, 16, 32, so adds stay amortized constant time.
            contents = Arrays.copyOf(contents, size * 2);
        }
        contents[size++] = element;
        return this;
    }

    public TrackSegmentList build() {
        // The array is trimmed to size, so later adds never change a list already built.
        return size == 0 ? TrackSegmentList.EMPTY : new TrackSegmentList(Arrays.copyOf(contents, size), size);
    }
}
