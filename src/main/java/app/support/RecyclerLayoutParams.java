package app.support;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout params of a list child that also answer for the child's view holder (viewHolder is the
 * params themselves): whether it is removed and its layout position.
 */
public class RecyclerLayoutParams extends RecyclerView.LayoutParams {
    /**
     * Points at itself, so code that reads params.viewHolder gets these same params.
     */
    public final RecyclerLayoutParams viewHolder = this;

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }

    public boolean isRemoved() {
        // Answers from the params' own removed state.
        return isItemRemoved();
    }

    public int getLayoutPosition() {
        return getViewLayoutPosition();
    }
}
