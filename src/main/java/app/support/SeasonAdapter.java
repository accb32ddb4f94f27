package app.support;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;
import com.lanvefen.SeriesDetailsActivity;

import java.util.List;

/**
 * The season tabs of the series details screen; the selected one is highlighted and a click
 * passes the season index to the callback.
 */
public final class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonHolder> {
    public final SeriesDetailsActivity activity;
    public final List seasonKeys;
    /**
     * Fixed for each adapter, so highlighting another season needs a new adapter.
     */
    public final int selected;
    public final ChannelListener callback;

    public SeasonAdapter(SeriesDetailsActivity activity, List seasonKeys, int selected, ChannelListener callback) {
        this.activity = activity;
        this.seasonKeys = seasonKeys;
        this.selected = selected;
        this.callback = callback;
    }

    public static final class SeasonHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public SeasonHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.tv_season_name);
        }
    }

    @Override
    public SeasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeasonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_season, parent, false));
    }

    @Override
    public void onBindViewHolder(SeasonHolder holder, int position) {
        // Shows the key, not the index: key "3" at index 0 reads "Temporada 3".
        holder.label.setText("Temporada " + this.seasonKeys.get(position));
        holder.label.setTextColor(position == this.selected ? Color.parseColor("#DFB15B") : Color.WHITE);
        // The position is read at click time so it stays right after rows move. RecyclerView gives
        // NO_POSITION (-1) for a row being removed.
        holder.itemView.setOnClickListener(v -> this.callback.invoke(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return this.seasonKeys.size();
    }
}
