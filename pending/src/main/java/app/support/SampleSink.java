package app.support;

/**
 * Receives sample data, formats and sample boundaries for one track.
 */
public interface SampleSink {
    void appendData(ParsableBuffer buffer, int i, int i2);

    void commitSample(long j, int i, int i2, int i3, CacheKey cacheKey);

    int readFromInput(ReadableInput input, int i, boolean z);

    int readFromInputBytes(ReadableInput input, int i, boolean z);

    void setFormat(TrackFormat format);

    void setStreamId(int i, ParsableBuffer buffer);
}
