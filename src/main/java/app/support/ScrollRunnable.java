package app.support;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvefen.TvPlayerActivity;

/**
 * Posted after scrolling a list to a row: focuses that row once it is laid out, or the list
 * itself when the row is not there. Kind 0 is the category list, kind 1 the channel list.
 */
public final class ScrollRunnable implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final int position;
    public final TvPlayerActivity activity;
    public final int kind;

    /**
     * Posted rather than run at once so the list has laid out the row after scrolling.
     */
    public ScrollRunnable(LinearLayoutManager layoutManager, int position, TvPlayerActivity activity, int kind) {
        this.layoutManager = layoutManager;
        this.position = position;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The row is null when it is not laid out, for example off screen. Focus then moves to the
        // list so it is not lost.
        View row = layoutManager != null ? layoutManager.findViewByPosition(position) : null;
        if (row != null) {
            row.requestFocus();
        } else if (kind == 0) {
            activity.rvCategories.requestFocus();
        } else {
            activity.rvChannels.requestFocus();
        }
    }
}
