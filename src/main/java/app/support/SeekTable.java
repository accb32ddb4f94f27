package app.support;

/** Seek data of a constant-rate stream: the sample rate and the total number of samples. */
public final class SeekTable {
    /**
     * The duration follows as totalSamples / sampleRate. For example, 441,000 samples at 44,100 Hz
     * is 10 s.
     */
    public final long sampleRate;
    public final long totalSamples;

    public SeekTable(long sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}
