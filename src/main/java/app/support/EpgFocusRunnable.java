package app.support;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.TvPlayerActivity;

/** Gives focus to the EPG row at position once the list has laid it out. */
public final class EpgFocusRunnable implements Runnable {
    private final TvPlayerActivity activity;
    private final int position;
    private final int kind;

    public EpgFocusRunnable(TvPlayerActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecyclerView list = activity.rvEpgFull;
        // The panel's list may not exist yet; in that case nothing gets focus.
        if (list == null) {
            return;
        }
        // Null when the row is not laid out, for example off screen.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        } else {
            // Focusing the list keeps focus inside the EPG panel even when the row itself cannot
            // take it.
            list.requestFocus();
        }
    }
}
