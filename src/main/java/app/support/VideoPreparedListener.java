package app.support;

import android.media.MediaPlayer;
import android.view.View;

import com.lanvefen.PlayerActivity;

/**
 * Fallback player (VideoView) ready: hides the spinner, seeks to the resume position and starts.
 * Mode 0 is a new episode, mode 1 a switch of engine.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlayerActivity activity;
    public final long positionMs;
    public final int mode;

    public VideoPreparedListener(PlayerActivity activity, long positionMs, int mode) {
        this.activity = activity;
        this.positionMs = positionMs;
        this.mode = mode;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.loading.setVisibility(View.GONE);
        // Zero or less plays from the start with no seek.
        if (this.positionMs > 0L) {
            this.activity.videoView.seekTo((int) this.positionMs);
        }
        // Called right after seekTo is issued, without waiting for the seek to finish.
        this.activity.videoView.start();
    }
}
