package app.support;

import kotlinx.coroutines.Job;

/**
 * Argument checks for list indexes, and the cancel of a running job.
 */
public final class ListChecks {
    private ListChecks() {
    }

    /**
     * start and end must satisfy 0 <= start <= end <= size.
     */
    public static void checkRange(int start, int end, int size) {
        // end may equal size because it is exclusive: for size 3, (0,3) passes and (0,4) throws.
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
        }
    }

    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        // Returned so a caller can check the index and use it in one expression.
        return index;
    }

    public static void cancel(Job job) {
        // A null cause makes the job use a default CancellationException.
        job.cancel(null);
    }
}
