package app.support;

/**
 * Receives what an extractor finds: one SampleSink per track, the end of the track list, and the
 * seek index.
 */
public interface ExtractorOutput {
    SampleSink track(int id, int type);

    /**
     * Called once every track has been announced through track.
     */
    void endTracks();

    void setSeekIndex(SeekIndex seekIndex);
}
