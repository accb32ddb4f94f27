package app.support;

import android.widget.SeekBar;

import com.lanvefen.PlayerActivity;

/**
 * The player's seek bar, on a 0..1000 scale of the duration: dragging shows the preview time, and
 * letting go seeks there.
 */
public final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;

    public PlayerSeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    private long positionFor(int progress) {
        // Dividing by 1000.0 avoids integer truncation to zero. Example: progress 250 of a 600000
        // ms duration gives 150000 ms.
        return (long) (progress / 1000.0 * this.activity.getDuration());
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made by code during playback must not move the seek position.
        if (!fromUser) {
            return;
        }
        long pos = positionFor(progress);
        this.activity.setSeekPosition(pos);
        this.activity.showSeekPreview(pos);
        this.activity.tvPlayerTimeCurrent.setText(PlayerActivity.Companion.formatTime(pos));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Pending hides are cancelled so the controls and the preview stay up while dragging.
        this.activity.getMainHandler().removeCallbacks(this.activity.getHideControlsRunnable());
        this.activity.getMainHandler().removeCallbacks(this.activity.getHideSeekPreviewRunnable());
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.seekToPosition(positionFor(seekBar.getProgress()));
        // The preview stays visible one second after the seek.
        this.activity.getMainHandler().postDelayed(this.activity.getHideSeekPreviewRunnable(), 1000L);
        this.activity.scheduleControlsHide();
    }
}
