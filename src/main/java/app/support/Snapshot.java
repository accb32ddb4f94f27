package app.support;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

/** The playback state at one moment: timeline, playing period and positions (µs). */
public final class Snapshot {
    /**
     * All fields are final, so a snapshot never changes after it is made. Both positions are in
     * microseconds.
     */
    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final long discontinuityStart;
    public final long position;

    public Snapshot(Timeline timeline, MediaPeriodId periodId, long discontinuityStart, long position) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.discontinuityStart = discontinuityStart;
        this.position = position;
    }
}
