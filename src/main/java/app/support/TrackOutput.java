package app.support;

/** Maps a sample time onto the output's own time base. */
public interface TrackOutput {
    /**
     * Both timeUs and the result are microseconds, each on its own time base.
     */
    long adjustTime(long timeUs);
}
