package app.support;

import android.view.View;

import com.lanvefen.TvPlayerActivity;

/**
 * Timed UI steps of the TV player. 0 hides the loading overlay, 1 hides the schedule
 * notification, 2 hides the channel overlay, 4 checks that playback started (else failover),
 * 5 shows the playback error, 6 and 7 (buffering too long, player error) start the failover.
 */
public final class OverlayRunnable implements Runnable {
    public final int kind;
    public final TvPlayerActivity activity;

    public OverlayRunnable(int kind, TvPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        TvPlayerActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.loadingOverlay.setVisibility(View.GONE);
                return;
            case 1:
                activity.scheduleNotificationLayout.setVisibility(View.GONE);
                return;
            case 2:
                activity.hideOverlay();
                return;
            case 4:
                activity.checkPlaybackOrRetry();
                return;
            case 5:
                // The loading overlay goes first so the error shows in its place.
                activity.loadingOverlay.setVisibility(View.GONE);
                activity.tvPlayerError.setVisibility(View.VISIBLE);
                return;
            // Kinds 6 and 7, and any other value such as 3, all start the failover.
            default:
                activity.switchToAlternativeStream();
                return;
        }
    }
}
