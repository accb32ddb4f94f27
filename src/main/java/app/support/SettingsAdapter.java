package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows of the player settings menu (speed, audio track, ...): a title and the current value
 * (subTexts) per row. A click on a row runs ActionClickListener3 10.
 */
public final class SettingsAdapter extends RecyclerView.Adapter<SettingViewHolder> {
    public final PlayerControls controlView;
    public final String[] titles;
    public final Object subTexts;

    public SettingsAdapter(PlayerControls controlView, String[] titles, String[] subTexts) {
        this.controlView = controlView;
        this.titles = titles;
        this.subTexts = subTexts;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_2 provides the text1 and text2 views that are filled in on bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new SettingViewHolder(view, this.controlView);
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(this.titles[position]);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(((String[]) this.subTexts)[position]);
        holder.itemView.setOnClickListener(new ActionClickListener3(holder, 10));
    }

    @Override
    public int getItemCount() {
        // The count follows titles. subTexts needs at least as many entries, or binding a row
        // throws.
        return this.titles.length;
    }
}
