package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;
import com.lanvefen.Category;

import java.util.List;

/**
 * Sidebar list of live categories, in the order of the given list (TvPlayerActivity finds a
 * category's row by its index in allCategories). A row click hands the category to listener.
 */
public final class CategoryAdapter extends BaseListAdapter {
    public final List<Category> categories;
    public final ChannelListener listener;

    public CategoryAdapter(List<Category> categories, ChannelListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes categories directly. The list must not change without notifying the
        // adapter, or rows and clicks drift.
        Category category = categories.get(position);
        TextView name = holder.itemView.findViewById(R.id.tv_category_name);
        name.setText(category.getCategoryName());
        // The listener is rebuilt on every bind, so a recycled row hands over the category it now
        // shows.
        holder.itemView.setOnClickListener(new ChannelClickListener(this, 0, category));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
