package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The playback speed list of the player settings menu; a click sets the player's speed. */
public final class PlaybackSpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PlayerControls controlView;
    public final float[] speeds;

    public PlaybackSpeedAdapter(PlayerControls controlView, float[] speeds) {
        this.controlView = controlView;
        this.speeds = speeds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured per bind, so the click sets the speed shown on this row.
        float speed = this.speeds[position];
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(speed + "x");
        holder.itemView.setOnClickListener(v -> {
            // With no player attached, the click only closes the menu.
            if (this.controlView.player != null) {
                this.controlView.player.setPlaybackSpeed(speed);
            }
            // The popup closes whether or not a speed was set.
            this.controlView.settingsWindow.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        return this.speeds.length;
    }
}
