package app.support;

import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;

/** A player taking part in a shared output, with its analytics. */
public final class PlayerSlot {

    /** The player and its event collector. */
    public static final class Player {
        public final ExoPlayer exoPlayer;
        /**
         * Each player gets its own collector, created together with the player.
         */
        public final EventCollector analytics = new EventCollector();

        public Player(ExoPlayer exoPlayer) {
            this.exoPlayer = exoPlayer;
        }

        /**
         * Forwards to the player. A null surface clears its video output.
         */
        public void setVideoSurface(Surface surface) {
            exoPlayer.setVideoSurface(surface);
        }
    }

    public final Player player;

    public PlayerSlot(Player player) {
        this.player = player;
    }
}
