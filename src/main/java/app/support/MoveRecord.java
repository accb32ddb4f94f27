package app.support;

import androidx.recyclerview.widget.RecyclerView;

/** A pending move animation of one holder. */
public final class MoveRecord {
    public RecyclerView.ViewHolder holder;
    /**
     * Start and end positions of the holder for this move.
     */
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
