package app.support;

/** What a Matroska track entry says about one track, filled in while its elements are read. */
public final class TrackInfo {
    public String codecId;
    public int number;
    public int type;
    /**
     * Defaults to true: a track whose entry has no default flag counts as a default track.
     */
    public boolean flagDefault = true;
    public boolean flagForced;
    public int defaultSampleDurationNs;
    public int maxBlockAdditionId;
    public int blockAddIdType;
    public byte[] dolbyVisionConfigBytes;
    public byte[] sampleStrippedBytes;
    public byte[] codecPrivate;
    public CryptoData cryptoData;
    /**
     * -1 marks a value that the track entry did not give.
     */
    public int width = -1;
    public int height = -1;
    public int displayWidth = -1;
    public int displayHeight = -1;
    public int displayUnit;
    public int projectionType = -1;
    public byte[] projectionData;
    public int stereoMode = -1;
    public boolean hasColorInfo;
    public int colorSpace = -1;
    public int colorTransfer = -1;
    public int colorRange = -1;
    public int bitsPerChannel = -1;
    /**
     * These are the fallback light levels used when the entry gives none.
     */
    public int maxContentLuminance = 1000;
    public int maxFrameAverageLuminance = 200;
    /**
     * Stays at one channel unless the entry says otherwise.
     */
    public int channelCount = 1;
    public int audioBitDepth = -1;
    public long codecDelayNs;
    public long seekPreRollNs;
    public SampleSink output;
}
