/*
 * Dialog button handler that deletes a scheduled program and refreshes the views that show
 * schedules. It removes from the stored list every entry with the same channel stream id and start
 * time, then saves the rest and shows a toast. It refreshes the full EPG if that is expanded, and
 * finally reloads the schedules to show either the empty view or the updated list.
 */
package app.support;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.ScheduledProgram;
import com.lanvefen.TvPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleRemoveClickListener implements DialogInterface.OnClickListener {

    public final TvPlayerActivity activity;
    public final ScheduledProgram program;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final ValueHolder adapterHolder;

    public ScheduleRemoveClickListener(
            TvPlayerActivity activity,
            ScheduledProgram program,
            RecyclerView recyclerView,
            View emptyView,
            ValueHolder adapterHolder) {
        this.activity = activity;
        this.program = program;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.adapterHolder = adapterHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = TvPlayerActivity.$stable;
        ScheduledProgram program = this.program;
        int channelStreamId = program.getChannelStreamId();
        long startTimestamp = program.getStartTimestamp();
        TvPlayerActivity activity = this.activity;
        List saved = ScheduleStore.getSchedules(activity);
        ArrayList<ScheduledProgram> remaining = new ArrayList<ScheduledProgram>(saved);
        // Matching on both channel and start time also removes duplicates of the same slot. The
        // dialog and button arguments play no part.
        remaining.removeIf(p -> p.getChannelStreamId() == channelStreamId && p.getStartTimestamp() == startTimestamp);
        ScheduleStore.saveSchedules(activity, remaining);
        Toast.makeText(activity, "Agendamento removido.", Toast.LENGTH_SHORT).show();
        // The full EPG is refreshed only while it is expanded, and only if its adapter is an
        // EpgListingAdapter.
        if (activity.epgExpanded) {
            RecyclerView rvEpg = activity.rvEpgFull;
            BaseListAdapter adapter = null;
            RecyclerView.Adapter adapter2 = rvEpg.getAdapter();
            if (adapter2 instanceof EpgListingAdapter) {
                adapter = (EpgListingAdapter) adapter2;
            }
            if (adapter != null) {
                adapter.notifyChanged();
            }
        }
        ArrayList listD = ScheduleStore.loadAll(activity);
        // With nothing left, the list is hidden, the empty view is shown and the adapter is left
        // untouched.
        if (listD.isEmpty()) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // The holder may not have an adapter yet; in that case only the store and the EPG change.
        ScheduleAdapter scheduleAdapter = (ScheduleAdapter) this.adapterHolder.value;
        if (scheduleAdapter != null) {
            scheduleAdapter.programs = listD;
            scheduleAdapter.notifyChanged();
        }
    }
}
