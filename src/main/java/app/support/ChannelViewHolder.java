package app.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;

/**
 * One row of the TV channel list (layout item_channel).
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final TextView numberText;
    public final TextView nameText;
    public final TextView nowEpgText;
    public final TextView nextEpgText;
    public final ImageView statusIcon;
    public final ImageView logoImage;

    /**
     * The views are looked up once here, so binding does not search the tree again. An id missing
     * from item_channel leaves its field null.
     */
    public ChannelViewHolder(View itemView) {
        super(itemView);
        numberText = itemView.findViewById(R.id.tv_channel_number);
        nameText = itemView.findViewById(R.id.tv_channel_name);
        nowEpgText = itemView.findViewById(R.id.tv_channel_epg_now);
        nextEpgText = itemView.findViewById(R.id.tv_channel_epg_next);
        statusIcon = itemView.findViewById(R.id.iv_channel_status);
        logoImage = itemView.findViewById(R.id.iv_channel_logo);
    }
}
