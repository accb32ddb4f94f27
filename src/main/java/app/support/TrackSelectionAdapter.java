package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A track list of the player settings menu (view mode 0 audio, 1 text). Row 0 is "Auto"
 * (ActionClickListener3 9 for audio, 11 for text); the other rows pick a track
 * (ActionClickListener2 7).
 */
public final class TrackSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PlayerControls controlView;
    public final PlayerControls host;
    public final int viewMode;
    public final List<TrackOption> tracks = new ArrayList<>();

    public TrackSelectionAdapter(PlayerControls controlView, int viewMode) {
        this.controlView = controlView;
        // controlView and host always hold the same object.
        this.host = controlView;
        this.viewMode = viewMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Plain single-line system row; text1 is its only text view.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = holder.itemView.findViewById(android.R.id.text1);
        // Row 0 is Auto, so track rows are shifted by one: position 3 shows tracks[2].
        if (position == 0) {
            text.setText("Auto");
            // Action code depends on viewMode: 9 for mode 0, 11 for any other mode.
            holder.itemView.setOnClickListener(new ActionClickListener3(this, this.viewMode == 0 ? 9 : 11));
        } else {
            TrackOption option = this.tracks.get(position - 1);
            text.setText(option.name);
            holder.itemView.setOnClickListener(new ActionClickListener2(this, this.controlView.player, option.group, option, 7));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for Auto, so an empty track list still shows one row.
        return this.tracks.size() + 1;
    }
}
