package app.support;

import android.util.SparseArray;

import androidx.media3.common.util.LongArray;

/**
 * State of a Matroska (MKV/WebM) parse: the tracks, the block being read and the cue points.
 * Element handling is done by RoleHolder for this extractor.
 */
public final class MkvExtractor {
    /**
     * Keyed by track number; SparseArray avoids boxing the int keys.
     */
    public final SparseArray<TrackInfo> tracks = new SparseArray<>();
    public final VarintReader varintReader = new VarintReader();
    public final ParsableBuffer scratch = new ParsableBuffer(4);
    public final ParsableBuffer blockScratch = new ParsableBuffer(8);
    public final ParsableBuffer supplementalScratch = new ParsableBuffer(0);
    /**
     * Reused for every chunk in writeSampleData, so its contents only matter within one loop pass.
     */
    private final byte[] sampleBuffer = new byte[4096];

    public TrackInfo currentTrack;
    /**
     * This value means "not set yet"; scaleTimecodeToUs throws while it remains.
     */
    public long timecodeScale = -9223372036854775807L;
    /**
     * -1 until set.
     */
    public long segmentContentPosition = -1;
    public int seekEntryId = -1;
    public long seekEntryPosition = -1;
    public LongArray cueTimesUs;
    public LongArray cueClusterPositions;
    public boolean seenClusterPositionForCue;
    public long clusterTimecodeUs = -9223372036854775807L;

    public int blockState;
    public long blockTimeUs;
    public long blockDurationUs;
    public int blockSampleIndex;
    public int blockSampleCount;
    public int[] blockSampleSizes;
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public int blockFlags;
    public int blockAdditionalId;
    public boolean blockHasReferenceBlock;
    public long blockGroupDiscardPaddingNs;

    /**
     * Throws when no TrackEntry is open, that is when currentTrack is null.
     */
    public void assertInTrackEntry(int id) throws ParserException {
        if (currentTrack == null) {
            throw ParserException.malformed(null, "Element " + id + " must be in a TrackEntry");
        }
    }

    /**
     * Being inside Cues is judged by both cue lists being non-null; either one null throws.
     */
    public void assertInCues(int id) throws ParserException {
        if (cueTimesUs == null || cueClusterPositions == null) {
            throw ParserException.malformed(null, "Element " + id + " must be in a Cues");
        }
    }

    public long scaleTimecodeToUs(long unscaledTimecode) throws ParserException {
        if (timecodeScale == -9223372036854775807L) {
            throw ParserException.malformed(null, "Can't scale timecode prior to timecodeScale being set.");
        }
        // Multiplies before dividing to keep precision. Example: scale 1000000 and timecode 1500
        // give 1500 * 1000000 / 1000 = 1500000 us.
        return unscaledTimecode * timecodeScale / 1000;
    }

    /** Makes sure the first requiredLength bytes of the block header are in blockScratch. */
    public void readScratch(ExtractorInput input, int requiredLength) {
        // Bytes below limit are already read, so repeated calls for the same header read nothing
        // more.
        if (blockScratch.limit >= requiredLength) {
            return;
        }
        if (blockScratch.data.length < requiredLength) {
            // Doubles the array or jumps straight to requiredLength, whichever is larger: 8 bytes
            // needing 10 become 16. Bytes already read are kept.
            byte[] larger = new byte[Math.max(blockScratch.data.length * 2, requiredLength)];
            System.arraycopy(blockScratch.data, 0, larger, 0, blockScratch.limit);
            blockScratch.data = larger;
        }
        // Reads only the missing tail, from limit up to requiredLength.
        input.readFully(blockScratch.data, blockScratch.limit, requiredLength - blockScratch.limit);
        blockScratch.setLimit(requiredLength);
    }

    /** Copies size bytes of sample data from the input to the track's output. */
    public int writeSampleData(ExtractorInput input, TrackInfo track, int size, boolean isBlockGroup) {
        int remaining = size;
        while (remaining > 0) {
            // Example: size 10000 is read as 4096, 4096 and 1808 bytes.
            int chunk = Math.min(remaining, sampleBuffer.length);
            input.readFully(sampleBuffer, 0, chunk);
            // The chunk is copied out because sampleBuffer is overwritten by the next read.
            track.output.appendData(new ParsableBuffer(java.util.Arrays.copyOf(sampleBuffer, chunk)), chunk, 0);
            remaining -= chunk;
        }
        return size;
    }

    /** Ends the current sample of the track: its time, flags and size. */
    public void commitSample(TrackInfo track, long timeUs, int flags, int size, int offset) {
        track.output.commitSample(timeUs, flags, size, offset, null);
    }
}
