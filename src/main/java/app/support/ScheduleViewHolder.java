package app.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;

/**
 * One row of the scheduled-programs dialog (layout item_dialog_schedule).
 */
public final class ScheduleViewHolder extends RecyclerView.ViewHolder {
    public final TextView channelText;
    public final TextView titleText;
    public final TextView timeText;

    /**
     * Views are looked up once per holder; a layout without one of these ids leaves that field
     * null.
     */
    public ScheduleViewHolder(View itemView) {
        super(itemView);
        channelText = itemView.findViewById(R.id.tv_schedule_channel);
        titleText = itemView.findViewById(R.id.tv_schedule_title);
        timeText = itemView.findViewById(R.id.tv_schedule_time);
    }
}
