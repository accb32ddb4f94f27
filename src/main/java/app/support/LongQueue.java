package app.support;

import java.util.NoSuchElementException;

/**
 * A first-in first-out queue of longs in a ring buffer whose capacity is a power of two.
 */
public final class LongQueue {
    public int head;
    public int tail;
    public int size;
    public long[] elements;
    public int capacityMask;

    /**
     * Capacity is rounded up to a power of two, at least 1, so the mask can wrap indexes. Example:
     * 5 gives 8, and 0 gives 1.
     */
    public LongQueue(int initialSize) {
        int capacity = Integer.highestOneBit(Math.max(initialSize, 1));
        if (capacity < Math.max(initialSize, 1)) {
            capacity <<= 1;
        }
        elements = new long[capacity];
        capacityMask = capacity - 1;
    }

    public void add(long value) {
        // When full, the entries are copied in queue order into an array twice the size. The head
        // restarts at 0, and the mask must follow the new length.
        if (size == elements.length) {
            long[] grown = new long[elements.length * 2];
            for (int i = 0; i < size; i++) {
                grown[i] = elements[(head + i) & capacityMask];
            }
            elements = grown;
            capacityMask = grown.length - 1;
            head = 0;
            tail = size;
        }
        elements[tail] = value;
        tail = (tail + 1) & capacityMask;
        size++;
    }

    public long remove() {
        // Removing from an empty queue throws instead of returning a value.
        if (size == 0) {
            throw new NoSuchElementException();
        }
        long value = elements[head];
        head = (head + 1) & capacityMask;
        size--;
        return value;
    }

    public boolean isEmpty() {
        return size == 0;
    }
}
