package app.support;

import androidx.media3.exoplayer.ExoPlayer;

import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SeriesDetailsActivity;

/**
 * Retry after a playback I/O error on a details screen (kind 0 movie, 1 series): prepares the
 * player again, seeks back to the position captured when the error came, and resumes.
 */
public final class DelayedRetryTask implements Runnable {
    public final ActivityHolder activity;
    public final long positionMs;
    public final int kind;

    public DelayedRetryTask(ActivityHolder activity, long positionMs, int kind) {
        this.activity = activity;
        this.positionMs = positionMs;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The retry runs later, so the screen may already be gone.
        if (activity.isDestroyed()) {
            return;
        }
        // Any kind other than 0 is treated as series. A screen of the other type throws
        // ClassCastException.
        ExoPlayer player = kind == 0
                ? ((MovieDetailsActivity) activity).player
                : ((SeriesDetailsActivity) activity).player;
        // The player may have been released in the meantime.
        if (player == null) {
            return;
        }
        // prepare comes first, so the seek applies to the reloaded media.
        player.prepare();
        player.seekTo(positionMs);
        player.setPlayWhenReady(true);
    }
}
