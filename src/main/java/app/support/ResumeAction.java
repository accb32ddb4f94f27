package app.support;

import android.view.View;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.ImageView;

import androidx.media3.exoplayer.ExoPlayer;

import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SeriesDetailsActivity;

/**
 * The "continue" choice of a resume dialog: kind 0 for the movie details screen, kind 2 for the
 * series details screen. It stops the countdown, closes the dialog and plays from the saved
 * position; without a player the position is kept for when playback starts.
 */
public final class ResumeAction {
    public final Object activity;
    public final Dialog dialog;
    public final long positionMs;
    public final int kind;

    public ResumeAction(Object activity, Dialog dialog, long positionMs, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.positionMs = positionMs;
        this.kind = kind;
    }

    public final void perform() {
        ExoPlayer player;
        ImageView placeholder;
        CountDownTimer countdown;
        if (this.kind == 0) {
            MovieDetailsActivity act = (MovieDetailsActivity) this.activity;
            countdown = act.resumeCountdown;
            if (countdown != null) {
                countdown.cancel();
            }
            this.dialog.dismiss();
            act.playbackStarted = true;
            player = act.player;
            if (player == null) {
                act.pendingStartPosition = this.positionMs;
                return;
            }
            placeholder = act.ivPlaceholder;
        } else {
            SeriesDetailsActivity act = (SeriesDetailsActivity) this.activity;
            countdown = act.resumeCountdown;
            if (countdown != null) {
                countdown.cancel();
            }
            this.dialog.dismiss();
            act.playOnResume = true;
            player = act.player;
            if (player == null) {
                act.cachedPosition = this.positionMs;
                return;
            }
            placeholder = act.placeholderImage;
        }
        player.seekTo(this.positionMs);
        player.setPlayWhenReady(true);
        if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
        }
    }
}
