package app.support;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;
import com.lanvefen.PlayerActivity;
import com.lanvefen.SeriesEpisodeRef;

import java.util.List;

/**
 * The episode row of the player's options overlay; the episode playing is highlighted and a
 * click plays the chosen one.
 */
public final class PlayerEpisodesAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeHolder> {
    public final PlayerActivity activity;
    public final List<SeriesEpisodeRef> episodes;

    public PlayerEpisodesAdapter(PlayerActivity activity, List<SeriesEpisodeRef> episodes) {
        this.activity = activity;
        this.episodes = episodes;
    }

    @Override
    public EpisodeAdapter.EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_episode, parent, false);
        return new EpisodeAdapter.EpisodeHolder(view);
    }

    @Override
    public void onBindViewHolder(EpisodeAdapter.EpisodeHolder holder, int position) {
        SeriesEpisodeRef ref = this.episodes.get(position);
        String title = ref.getTitle();
        // An empty or null title falls back to a 1-based number, e.g. "Episódio 3" for position 2.
        holder.title.setText(title != null && !title.isEmpty() ? title : "Episódio " + (position + 1));
        // Checked on each bind. Moving the highlight needs the rows to be bound again.
        boolean current = position == this.activity.findCurrentEpisodeIndex();
        // The episode playing is drawn gold, and all others white.
        holder.title.setTextColor(current ? Color.parseColor("#DFB15B") : Color.WHITE);
        holder.itemView.setOnClickListener(v -> {
            this.activity.closeOptionsOverlay();
            // The position is read at click time, because the bound position may be stale. The
            // overlay closes before playback starts.
            this.activity.playEpisode(holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return this.episodes.size();
    }
}
