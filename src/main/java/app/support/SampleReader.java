package app.support;

/**
 * Splits an AC-3 elementary stream into frames: finds the 0x0B77 sync word, reads the frame size
 * from the header, and writes each whole frame as one key-frame sample to the track's sink.
 */
public final class SampleReader {
    private static final int HEADER_SIZE = 6;
    private static final int[] SAMPLE_RATES = {48000, 44100, 32000};

    public final ParsableBuffer headerScratch = new ParsableBuffer(HEADER_SIZE);
    public SampleSink output;
    public long timeUs;
    /**
     * 0 looks for the sync word, 1 reads the header, 2 copies the frame.
     */
    public int state;
    public int bytesRead;
    public boolean lastByteWas0B;
    public int sampleSize;
    public long sampleDurationUs;

    public void createTracks(ExtractorOutput extractorOutput, IdGenerator idGenerator) {
        idGenerator.generateNewId2();
        idGenerator.checkGenerated();
        output = extractorOutput.track(idGenerator.curId, 1);
    }

    public void reset() {
        state = 0;
        bytesRead = 0;
        lastByteWas0B = false;
        // C.TIME_UNSET. Frames are still appended but not committed until a caller sets timeUs.
        timeUs = -9223372036854775807L;
    }

    public void consume(ParsableBuffer data) {
        while (data.bytesLeft() > 0) {
            if (state == 0) {
                if (skipToSync(data)) {
                    state = 1;
                    // skipToSync consumed the sync word 0x0B 0x77 (11, 119), so it is written back
                    // as the first two header bytes.
                    headerScratch.data[0] = 11;
                    headerScratch.data[1] = 119;
                    bytesRead = 2;
                }
            } else if (state == 1) {
                // The header may arrive split across calls; bytesRead keeps the count between
                // them.
                int count = Math.min(data.bytesLeft(), HEADER_SIZE - bytesRead);
                data.readBytes(headerScratch.data, bytesRead, count);
                bytesRead += count;
                if (bytesRead == HEADER_SIZE) {
                    parseHeader();
                    headerScratch.setPosition(0);
                    // The header is part of the frame, so it goes to the sink before the body.
                    output.appendData(headerScratch, HEADER_SIZE, 0);
                    // A frame no larger than the header has no body left to copy.
                    state = sampleSize > HEADER_SIZE ? 2 : 0;
                }
            } else {
                // bytesRead still includes the 6 header bytes. Example: sampleSize 1536 leaves
                // 1530 body bytes to copy.
                int count = Math.min(data.bytesLeft(), sampleSize - bytesRead);
                output.appendData(data, count, 0);
                bytesRead += count;
                if (bytesRead == sampleSize) {
                    if (timeUs != -9223372036854775807L) {
                        output.commitSample(timeUs, 1, sampleSize, 0, null);
                        // Each frame advances time by its duration; for example, 1536 samples at
                        // 48000 Hz is 32000 µs.
                        timeUs += sampleDurationUs;
                    }
                    state = 0;
                }
            }
        }
    }

    private boolean skipToSync(ParsableBuffer data) {
        while (data.bytesLeft() > 0) {
            if (!lastByteWas0B) {
                // The flag carries a 0x0B seen at the end of one buffer into the next call.
                lastByteWas0B = data.readUnsignedByte() == 11;
            } else {
                int b = data.readUnsignedByte();
                if (b == 119) {
                    lastByteWas0B = false;
                    return true;
                }
                // In 0x0B 0x0B 0x77 the second 0x0B keeps the flag set, so the sync word still
                // matches.
                lastByteWas0B = b == 11;
            }
        }
        return false;
    }

    /**
     * AC-3 header: byte 4 holds the sample rate code (top 2 bits) and the frame size code; E-AC-3
     * (bsid > 10) stores the frame size in words directly.
     */
    private void parseHeader() {
        byte[] header = headerScratch.data;
        int sampleCount;
        int sampleRate;
        // bsid is the top 5 bits of byte 5.
        if (((header[5] & 248) >> 3) > 10) {
            // The 11-bit frame size (low 3 bits of byte 2, then byte 3) counts 16-bit words minus
            // one. Example: 767 gives 768 words, or 1536 bytes.
            sampleSize = (((header[3] & 255) | ((header[2] & 7) << 8)) + 1) * 2;
            int rateCode = (header[4] & 192) >> 6;
            int blocksCode = (header[4] & 48) >> 4;
            // Rate code 3 picks a half rate (24000, 22050 or 16000) with the second code, and the
            // frame then always holds 6 blocks.
            sampleRate = rateCode == 3 ? SAMPLE_RATES[blocksCode % 3] / 2 : SAMPLE_RATES[rateCode];
            // 1, 2, 3 or 6 blocks per frame, each of 256 samples.
            sampleCount = rateCode == 3 ? 1536 : new int[] {1, 2, 3, 6}[blocksCode] * 256;
        } else {
            int rateCode = (header[4] & 192) >> 6;
            sampleSize = androidx.media3.extractor.Ac3Util.parseAc3SyncframeSize(header);
            // Math.min keeps rate code 3 inside the three-entry table.
            sampleRate = SAMPLE_RATES[Math.min(rateCode, 2)];
            sampleCount = 1536;
        }
        // Example: 1536 samples at 44100 Hz gives 34829 µs, because integer division truncates.
        sampleDurationUs = sampleCount * 1000000L / sampleRate;
    }
}
