package app.support;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A movie or series category row: the row itself is the title TextView.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    /**
     * The row view must itself be a TextView; no child lookup is done.
     */
    public CategoryViewHolder(TextView itemView) {
        super(itemView);
        this.title = itemView;
    }
}
