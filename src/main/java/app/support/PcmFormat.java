package app.support;

/**
 * Sample rate, channel count and PCM encoding of an audio stream; UNSET when not known.
 */
public final class PcmFormat {
    /**
     * -1 in every field means the value is not known.
     */
    public static final PcmFormat UNSET = new PcmFormat(-1, -1, -1);

    public final int sampleRate;
    public final int channelCount;
    public final int encoding;

    public PcmFormat(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
    }

    @Override
    public String toString() {
        // Values are printed as stored, so an unset field shows as -1.
        return "AudioFormat[sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", encoding=" + encoding + ']';
    }
}
