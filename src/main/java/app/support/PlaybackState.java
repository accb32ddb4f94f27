package app.support;

/**
 * Exposes a playback speed setting plus read-only ready flag and position.
 */
public interface PlaybackState {
    MediaItem getSession();

    void setSession(MediaItem session);

    boolean isReady();

    long getPosition();
}
