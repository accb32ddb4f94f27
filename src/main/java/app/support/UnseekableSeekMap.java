package app.support;

/**
 * Seek index of a stream that can only be played from the start.
 */
public final class UnseekableSeekMap implements SeekIndex {
    public final long durationUs;

    public UnseekableSeekMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        // Always false, so playback can only begin from the start.
        return false;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
