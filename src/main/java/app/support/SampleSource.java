package app.support;

import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.decoder.DecoderInputBuffer;

/** A stream of samples read by a renderer. */
public interface SampleSource {
    boolean isReady();

    void checkError() throws java.io.IOException;

    int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int flags);

    int skipData(long positionUs);
}
