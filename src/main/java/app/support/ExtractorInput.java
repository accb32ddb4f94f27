package app.support;

/**
 * Input of an extractor: reads that advance the position, and peeks ahead of it that a later read
 * or resetPeek gives back.
 */
public interface ExtractorInput {
    int read(byte[] target, int offset, int length);

    boolean readFullyOrEof(byte[] target, int offset, int length, boolean allowEof);

    void readFully(byte[] target, int offset, int length);

    int skip(int length);

    void skipFully(int length);

    int peek(byte[] target, int offset, int length);

    void peekFully(byte[] target, int offset, int length);

    boolean peekFullyOrEof(byte[] target, int offset, int length, boolean allowEof);

    /**
     * Moves the peek position ahead without copying any bytes.
     */
    void advancePeekFully(int length);

    /**
     * Drops pending peeks, so the next peek starts again at getPosition.
     */
    void resetPeek();

    /**
     * Where the next peek starts, at or ahead of getPosition.
     */
    long getPeekPosition();

    long getPosition();

    long getLength();
}
