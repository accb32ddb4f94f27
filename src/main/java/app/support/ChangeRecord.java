package app.support;

import androidx.recyclerview.widget.RecyclerView;

/** A pending change animation: the old and new holder and where the item moves. */
public final class ChangeRecord {
    /**
     * The fields are mutable and are filled in after construction.
     */
    public RecyclerView.ViewHolder oldHolder;
    public RecyclerView.ViewHolder newHolder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
