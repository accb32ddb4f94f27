/*
 * Wraps a PooledInputStream and, while a mark is set, caps reads, skips and available at the
 * mark's readLimit. remaining holds the bytes left under that cap, with Integer.MIN_VALUE meaning
 * no cap; clampToLimit shrinks each request, consumeBytes deducts what was transferred, and reset
 * lifts the cap.
 */
package app.support;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    public int remaining;

    public LimitedInputStream(PooledInputStream pooledInputStream) {
        super(pooledInputStream);
        // Starts uncapped until mark is called.
        this.remaining = Integer.MIN_VALUE;
    }

    @Override
    public final int available() throws IOException {
        int limit = this.remaining;
        return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
    }

    /**
     * Returns -1 once the cap is used up, which read turns into end of stream and skip into 0;
     * otherwise remaining 5 and a request of 8 yield 5.
     */
    public final long clampToLimit(long requested) {
        int limit = this.remaining;
        if (limit == 0) {
            return -1;
        }
        return (limit == Integer.MIN_VALUE || requested <= ((long) limit)) ? requested : (long) limit;
    }

    public final void consumeBytes(long count) {
        int limit = this.remaining;
        // No deduction without a cap or when the read hit end of stream (-1).
        if (limit == Integer.MIN_VALUE || count == -1) {
            return;
        }
        this.remaining = (int) (((long) limit) - count);
    }

    @Override
    public final synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.remaining = readLimit;
    }

    @Override
    public final int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int readInt = super.read();
        consumeBytes(1L);
        return readInt;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        this.remaining = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long count) throws IOException {
        long clampToLimit = clampToLimit(count);
        if (clampToLimit == -1) {
            return 0L;
        }
        long skip = super.skip(clampToLimit);
        consumeBytes(skip);
        return skip;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int clampToLimit = (int) clampToLimit(length);
        if (clampToLimit == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, clampToLimit);
        consumeBytes(read);
        return read;
    }
}
