package app.support;

/**
 * A Source2 that also reads single values and skips bytes.
 */
public interface Source extends Source2 {
    /**
     * Moves past byteCount bytes without handing them to the caller.
     */
    void skip(long byteCount);

    byte readByte();

    int readInt();
}
