package app.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;

/**
 * A history or favourites poster with its title and the remove button shown in edit mode.
 */
public final class PosterGridViewHolder extends RecyclerView.ViewHolder {
    public final ImageView poster;
    public final TextView title;
    public final ImageView removeButton;

    public PosterGridViewHolder(View itemView) {
        super(itemView);
        // Views are looked up once here, so binding an item does not search the layout again.
        this.poster = itemView.findViewById(R.id.iv_poster);
        this.title = itemView.findViewById(R.id.tv_name);
        this.removeButton = itemView.findViewById(R.id.iv_remove);
    }
}
