package app.support;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvefen.TvPlayerActivity;

/**
 * Posted after scrolling the channel list to the top: focuses the first row, or the list.
 */
public final class ScrollToTopRunnable implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final TvPlayerActivity activity;

    public ScrollToTopRunnable(LinearLayoutManager layoutManager, TvPlayerActivity activity) {
        this.layoutManager = layoutManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Row 0 is null until it is laid out. Focusing the list instead keeps focus inside the
        // channels.
        View first = layoutManager != null ? layoutManager.findViewByPosition(0) : null;
        if (first != null) {
            first.requestFocus();
        } else {
            activity.rvChannels.requestFocus();
        }
    }
}
