package app.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the player settings menu. */
public final class SettingViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept so the row's click listener can reach the menu's controls.
     */
    public final PlayerControls controlView;

    public SettingViewHolder(View itemView, PlayerControls controlView) {
        super(itemView);
        this.controlView = controlView;
    }
}
