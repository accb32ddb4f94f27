/*
 * Declares where media sample data goes. A Format and a stream id are set, and bytes come from a
 * ParsableBuffer or a media3 DataReader. commitSample takes a long, three ints and a CacheKey.
 */
package app.support;

import androidx.media3.common.DataReader;
import androidx.media3.common.Format;

public interface SampleSink {
    void appendData(ParsableBuffer buffer, int i, int i2);

    void commitSample(long j, int i, int i2, int i3, CacheKey cacheKey);

    int readFromInput(DataReader input, int i, boolean z);

    int readFromInputBytes(DataReader input, int i, boolean z);

    void setFormat(Format format);

    void setStreamId(int i, ParsableBuffer buffer);
}
