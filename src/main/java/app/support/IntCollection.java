package app.support;

import java.util.Arrays;

/**
 * A growable list of ints without boxing.
 */
public final class IntCollection {
    public int[] values;
    public int size;

    public IntCollection(int initialCapacity) {
        // At least 1, because doubling a capacity of 0 would stay 0 and add would never grow.
        this.values = new int[Math.max(1, initialCapacity)];
    }

    public void add(int value) {
        if (this.size == this.values.length) {
            // Doubling means 4 full slots become 8, which keeps adds at amortized constant time.
            this.values = Arrays.copyOf(this.values, this.size * 2);
        }
        this.values[this.size++] = value;
    }

    public int get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + this.size);
        }
        return this.values[index];
    }

    public int size() {
        return this.size;
    }
}
