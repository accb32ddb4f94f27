package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gw.razor.R;
import com.lanvefen.SearchActivity;

import java.util.List;

/**
 * The search results grid: poster and name; a click opens the result (with the PIN first for
 * restricted ones).
 */
public final class SearchResultsAdapter extends RecyclerView.Adapter<PosterViewHolder> {
    public final SearchActivity activity;
    public final List<SearchActivity.SearchItem> items;

    public SearchResultsAdapter(SearchActivity activity, List<SearchActivity.SearchItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        return new PosterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PosterViewHolder holder, int position) {
        SearchActivity.SearchItem item = this.items.get(position);
        holder.name.setText(item.getName());
        // A TextView marquee only scrolls while the view is selected, so this lets long names
        // scroll.
        holder.name.setSelected(true);
        Glide.with(holder.itemView.getContext()).load(item.getIcon())
                .placeholder(R.drawable.bg_placehoder).centerCrop().into(holder.poster);
        // A new listener on every bind ties the click to this position's item, because row views
        // are recycled.
        holder.itemView.setOnClickListener(new ChannelClickListener(this.activity, item, this.activity));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
