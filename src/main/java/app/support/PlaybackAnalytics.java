package app.support;

import androidx.media3.exoplayer.ExoPlayer;

/** Analytics of one player: which media periods it is playing, reading and has queued. */
public final class PlaybackAnalytics {
    public final ExoPlayer player;
    /**
     * One tracker per player, created together with this object.
     */
    public final PeriodQueueTracker queueTracker = new PeriodQueueTracker();

    public PlaybackAnalytics(ExoPlayer player) {
        this.player = player;
    }
}
