/*
 * Contract for a media extractor: sniff decides whether the input matches, init declares output
 * tracks, read is called repeatedly, and seek resets parsing state.
 */
package app.support;

import androidx.media3.extractor.PositionHolder;

import java.io.IOException;
import java.util.List;

public interface Extractor {
    Extractor self();

    void init(ExtractorOutput output);

    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    void release();

    void seek(long position, long timeUs);

    boolean sniff(ExtractorInput input);

    List getTracks();
}
