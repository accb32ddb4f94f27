package app.support;

/**
 * Exposes a playback config plus read-only ready flag and position.
 */
public interface PlaybackState {
    PlaybackConfig getPlaybackConfig();

    void setPlaybackConfig(PlaybackConfig config);

    boolean isReady();

    long getPosition();
}
