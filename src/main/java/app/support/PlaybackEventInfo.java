package app.support;

import androidx.media3.exoplayer.source.MediaSource;

/**
 * When a playback event happened (elapsed real time) and the media period it concerns, if any.
 */
public final class PlaybackEventInfo {
    /**
     * SystemClock elapsed time in ms.
     */
    public final long realtimeMs;
    /**
     * null when the event concerns no media period.
     */
    public final MediaSource.MediaPeriodId mediaPeriod;

    public PlaybackEventInfo(long realtimeMs, MediaSource.MediaPeriodId mediaPeriod) {
        this.realtimeMs = realtimeMs;
        this.mediaPeriod = mediaPeriod;
    }
}
