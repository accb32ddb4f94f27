package app.support;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;
import com.lanvefen.Episode;
import com.lanvefen.SeriesDetailsActivity;

import java.util.List;

/**
 * The episodes of one season; the episode playing is highlighted and a click passes the episode
 * to the callback.
 */
public final class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeHolder> {
    public final SeriesDetailsActivity activity;
    public final String seasonKey;
    public final List episodes;
    public final ChannelListener callback;

    public EpisodeAdapter(SeriesDetailsActivity activity, String seasonKey, List episodes, ChannelListener callback) {
        this.activity = activity;
        this.seasonKey = seasonKey;
        this.episodes = episodes;
        this.callback = callback;
    }

    public static final class EpisodeHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public EpisodeHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tv_episode_title);
        }
    }

    @Override
    public EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(EpisodeHolder holder, int position) {
        Episode episode = (Episode) this.episodes.get(position);
        Integer number = episode.getEpisodeNum();
        String title = episode.getTitle();
        String label = (number != null ? "E" + number + " - " : "") + (title != null ? title : "");
        holder.title.setText(label);
        boolean current = Intrinsics.areEqual(episode.getId(), this.activity.episodeId);
        holder.title.setTextColor(current ? Color.parseColor("#DFB15B") : Color.WHITE);
        holder.itemView.setOnClickListener(v -> this.callback.invoke(this.episodes.get(holder.getBindingAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return this.episodes.size();
    }
}
