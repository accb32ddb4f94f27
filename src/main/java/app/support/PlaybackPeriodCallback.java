package app.support;

/**
 * Told when a PlaybackPeriod is prepared and when it wants to load more.
 */
public interface PlaybackPeriodCallback extends LoadingCallback {
    /**
     * Once this is called, getTrackGroups can be read.
     */
    void onPrepared(PlaybackPeriod mediaPeriod);
}
