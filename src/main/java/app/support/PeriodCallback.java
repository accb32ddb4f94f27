package app.support;

/** Told when a source has loaded enough to play. */
public interface PeriodCallback {
    /**
     * The source passed is the one that is now ready to play.
     */
    void notifyPlaybackReady(LoadableSource source);
}
