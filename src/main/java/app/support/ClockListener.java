package app.support;

/**
 * Told when the playback session of the media clock changes.
 */
public interface ClockListener {
    /**
     * Called with the new session item each time the session changes.
     */
    void onSessionChanged(MediaItem session);
}
