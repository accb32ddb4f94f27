/*
 * Detects and reads a raw AC-3 style elementary stream. sniff peeks past any leading ID3 tags,
 * then requires four sync words in a row, each found by jumping one computed frame length ahead,
 * and gives up after 8192 bytes without a match. After init declares one unseekable track, each
 * read call hands the next chunk of up to 2786 bytes to the shared SampleReader, which parses
 * frames itself. seek clears the started flag so the next read restarts sample timing at zero.
 */
package app.support;

import androidx.media3.extractor.PositionHolder;

import java.io.IOException;
import java.util.List;

public final class Ac3StreamExtractor implements Extractor {
    public final ParsableBuffer buffer;
    public final SampleReader sampleReader;
    public boolean started;

    @Override
    public final Extractor self() {
        return this;
    }

    public Ac3StreamExtractor() {
        sampleReader = new SampleReader();
        // Buffer size matches the read chunk size, so one read never overflows it.
        buffer = new ParsableBuffer(2786);
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
        byte[] header;
        boolean z;
        ParsableBuffer scratch = new ParsableBuffer(10);
        int startPosition = 0;
        // Skip leading ID3 tags (4801587 is "ID3" read as a 24-bit value)
        while (true) {
            ((ExtractorInput2) input).peekFullyOrEof(scratch.data, 0, 10, false);
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            scratch.skipBytes(3);
            int tagSize = scratch.readSynchSafeInt();
            // The tag size excludes the 10-byte header, so a 1000-byte tag moves the next check
            // 1010 bytes further on.
            startPosition += tagSize + 10;
            ((ExtractorInput2) input).ensurePeekBuffered(tagSize, false);
        }
        ((ExtractorInput2) input).readPosition = 0;
        ((ExtractorInput2) input).ensurePeekBuffered(startPosition, false);
        int headerPosition = startPosition;
        int validFrames = 0;
        // Look for four consecutive frames starting with the 0x0B77 sync word
        while (true) {
            ((ExtractorInput2) input).peekFullyOrEof(scratch.data, 0, 6, false);
            scratch.setPosition(0);
            if (scratch.readUnsignedShort() != 2935) {
                // A miss resets the count, so the four frames must be consecutive.
                validFrames = 0;
                headerPosition++;
                ((ExtractorInput2) input).readPosition = 0;
                // Caps the scan at 8192 bytes past the tags, so non-matching input is rejected
                // quickly.
                if (headerPosition - startPosition >= 8192) {
                    return false;
                }
                ((ExtractorInput2) input).ensurePeekBuffered(headerPosition, false);
            } else {
                validFrames++;
                if (validFrames >= 4) {
                    return true;
                }
                header = scratch.data;
                int frameSize;
                z = header.length >= 6;
                if (!z) {
                    frameSize = -1;
                } else {
                    // The top five bits of byte 5 choose the layout. Values above 10 take an
                    // 11-bit word count from bytes 2 and 3 and double it into bytes; others use
                    // the media3 AC-3 size table. For example, bytes 2 and 3 of 0x01 and 0x7F give
                    // (0x17F + 1) * 2 = 768 bytes.
                    z = ((header[5] & 248) >> 3) > 10;
                    if (z) {
                        frameSize = (((header[3] & 255) | ((header[2] & 7) << 8)) + 1) * 2;
                    } else {
                        int sampleRateCode = (header[4] & 192) >> 6;
                        frameSize = androidx.media3.extractor.Ac3Util.parseAc3SyncframeSize(header);
                    }
                }
                if (frameSize == -1) {
                    return false;
                }
                ((ExtractorInput2) input).ensurePeekBuffered(frameSize - 6, false);
            }
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        IdGenerator trackId = new IdGenerator(0, 1);
        sampleReader.createTracks(output, trackId);
        output.endTracks();
        output.setSeekIndex(new UnseekableSeekMap(-9223372036854775807L));
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        ParsableBuffer data = buffer;
        // Returns -1 at end of input; otherwise 0 asks the caller to call again.
        int read = input.read(data.data, 0, 2786);
        if (read == -1) {
            return -1;
        }
        data.setPosition(0);
        data.setLimit(read);
        // Timing restarts only on the first read after construction or after seek.
        if (!started) {
            sampleReader.timeUs = 0;
            started = true;
        }
        sampleReader.consume(data);
        return 0;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void seek(long position, long timeUs) {
        started = false;
        sampleReader.reset();
    }

    @Override
    public final List getTracks() {
        ReadOnlyListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
        // No track segment data is exposed, so the list is always empty.
        return TrackSegmentList.EMPTY;
    }
}
