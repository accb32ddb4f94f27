/*
 * Shows scheduled programs in a RecyclerView, one row per entry with channel, title and a
 * localized start time, plus a click handler on each row.
 */
package app.support;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gw.razor.R;
import com.lanvefen.ScheduledProgram;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class ScheduleAdapter extends BaseListAdapter {
    public ArrayList programs;
    public final LoginCallback listener;

    public ScheduleAdapter(ArrayList arrayList, LoginCallback loginCallback) {
        this.programs = arrayList;
        this.listener = loginCallback;
    }

    @Override
    public final int getItemCount() {
        return this.programs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder) itemViewHolder;
        // The position indexes programs directly, so the list must hold ScheduledProgram objects
        // and stay in step with getItemCount.
        ScheduledProgram scheduledProgram = (ScheduledProgram) this.programs.get(i);
        scheduleViewHolder.channelText.setText(scheduledProgram.getChannelName());
        scheduleViewHolder.titleText.setText(scheduledProgram.getProgramTitle());
        // Start timestamps are in seconds and are scaled to milliseconds for Date; the pattern
        // gives day/month and 24-hour time in the device's default locale.
        String str = new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(new Date(scheduledProgram.getStartTimestamp() * 1000L));
        TextView textView = scheduleViewHolder.timeText;
        StringBuilder sb = new StringBuilder("Inicia em: ");
        sb.append(str);
        textView.setText(sb.toString());
        // A new listener is set on every bind, replacing the one left from the program this holder
        // showed before.
        scheduleViewHolder.itemView.setOnClickListener(new ChannelClickListener(this, 2, scheduledProgram));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView) {
        View view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_dialog_schedule, parentView, false);
        return new ScheduleViewHolder((View) Objects.requireNonNull(view));
    }
}
