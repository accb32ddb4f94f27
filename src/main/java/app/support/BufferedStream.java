package app.support;

import java.io.BufferedInputStream;
import java.io.InputStream;

/** A buffered stream whose buffer comes from a pool and goes back to it on release. */
public final class BufferedStream extends BufferedInputStream {
    private final BytePool pool;

    public BufferedStream(InputStream in, BytePool pool) {
        super(in, 1);
        this.pool = pool;
        this.buf = pool.get(65536);
    }

    /** Returns the buffer to the pool; the stream must not be read afterwards. */
    public synchronized void release() {
        if (buf != null) {
            pool.put(buf);
            buf = null;
        }
    }
}
