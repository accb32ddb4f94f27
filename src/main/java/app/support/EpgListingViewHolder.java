package app.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;

/**
 * One row of the full EPG panel (layout item_epg_listing).
 */
public final class EpgListingViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView scheduleView;
    public final View liveFrame;
    public final View liveIndicator;

    public EpgListingViewHolder(View itemView) {
        // Views are looked up once per holder so that binding does not search the tree. A view is
        // null when the layout lacks its id.
        super(itemView);
        timeView = itemView.findViewById(R.id.tv_epg_time);
        titleView = itemView.findViewById(R.id.tv_epg_title);
        descriptionView = itemView.findViewById(R.id.tv_epg_description);
        scheduleView = itemView.findViewById(R.id.tv_epg_schedule);
        liveFrame = itemView.findViewById(R.id.fl_epg_live);
        liveIndicator = itemView.findViewById(R.id.v_epg_live_indicator);
    }
}
