package app.support;

import android.content.DialogInterface;
import android.view.View;

import com.lanvefen.TvPlayerActivity;

/**
 * Runs when a track dialog of the TV player closes: the info bar gets its auto-hide back, and
 * after the quality picker (kind 1) focus returns to the quality icon.
 */
public final class TrackPickerCallback implements DialogInterface.OnDismissListener {
    public final TvPlayerActivity activity;
    public final int kind;

    public TrackPickerCallback(TvPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Focus goes back to the quality icon only after the quality picker, and only while
        // loadingOverlay is visible.
        if (kind == 1 && activity.loadingOverlay.getVisibility() == View.VISIBLE) {
            activity.tvInfoQualityIcon.requestFocus();
        }
        // Runs for every kind, so closing any track dialog restores the auto-hide.
        activity.scheduleLoadingHide();
    }
}
