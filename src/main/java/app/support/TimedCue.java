package app.support;

import androidx.media3.common.text.Cue;

/**
 * A cue shown from startTime (inclusive) to endTime (exclusive), in microseconds.
 */
public final class TimedCue {
    public final Cue cue;
    public final long startTime;
    public final long endTime;

    /**
     * Times are in microseconds and endTime is exclusive, so a cue with startTime equal to endTime
     * is never shown.
     */
    public TimedCue(Cue cue, long startTime, long endTime) {
        this.cue = cue;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
