package app.support;

/**
 * A stream of bytes that is read into a Buffer; read returns -1 at the end.
 */
public interface Source2 {
    /**
     * Returns the number of bytes moved into sink, or -1 once the stream has ended.
     */
    long read(Buffer sink, long byteCount);

    Timeout timeout();

    void close();
}
