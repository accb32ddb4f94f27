package app.support;

/** Rewinds a stream to where it was marked, and frees it when done. */
public interface StreamRewinder {
    /**
     * Returns the reader moved back to its mark.
     */
    Object resetReader() throws java.io.IOException;

    /**
     * Call once the stream is no longer read.
     */
    void releaseResources();
}
