package app.support;

import androidx.media3.exoplayer.ExoPlayer;

/** A player drawing into a shared video output. */
public final class VideoListenerEntry {
    /**
     * Final, so a different player needs a new entry.
     */
    public final ExoPlayer player;

    public VideoListenerEntry(ExoPlayer player) {
        this.player = player;
    }
}
