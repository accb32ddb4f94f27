/*
 * Caches the poster image and name text views of one list row. They are looked up once when the
 * holder is created, so binding needs no repeated findViewById calls.
 */
package app.support;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gw.razor.R;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public final ImageView poster;
    public final TextView name;
    public PosterViewHolder(View itemView) {
        super(itemView);
        poster = itemView.findViewById(R.id.iv_poster);
        name = itemView.findViewById(R.id.tv_name);
    }
}
