package app.support;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.ScheduledProgram;
import com.lanvefen.TvPlayerActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Dialog button handler that removes one scheduled program, then refreshes the EPG and schedule
 * lists.
 */
public final class ScheduleRemoveClickListener implements DialogInterface.OnClickListener {

    public final TvPlayerActivity activity;
    public final ScheduledProgram program;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final ValueHolder adapterHolder;

    public ScheduleRemoveClickListener(
            TvPlayerActivity activity,
            ScheduledProgram program,
            RecyclerView recyclerView,
            TextView emptyView,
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
        // This read is unused; the stored list comes from readAll.
        LinkedHashSet entries = ScheduleStore.entries;
        ScheduledProgram program = this.program;
        int channelStreamId = program.getChannelStreamId();
        long startTimestamp = program.getStartTimestamp();
        TvPlayerActivity activity = this.activity;
        List saved = ScheduleStore.readAll(activity);
        ArrayList remaining = new ArrayList<>(saved);
        // Entries are matched by channel stream id and start timestamp together, so other programs
        // on the same channel are kept.
        ListUtils.removeIf(remaining, new ScheduleMatcher(startTimestamp, channelStreamId));
        ScheduleStore.save(activity, remaining);
        Toast.makeText(activity, "Agendamento removido.", 0).show();
        // The full EPG is refreshed only while it is expanded, and only if its adapter is an
        // EpgAdapter.
        if (activity.epgExpanded) {
            RecyclerView rvEpg = activity.rvEpgFull;
            BaseListAdapter adapter = null;
            BaseListAdapter adapter2 = rvEpg.getAdapter();
            if (adapter2 instanceof EpgAdapter) {
                adapter = (EpgAdapter) adapter2;
            }
            if (adapter != null) {
                adapter.notifyChanged();
            }
        }
        ArrayList listD = ScheduleStore.readDisplayList(activity);
        // With nothing left, the list is hidden and the empty text shown; the adapter is left
        // untouched.
        if (listD.isEmpty()) {
            this.recyclerView.setVisibility(8);
            this.emptyView.setVisibility(0);
            return;
        }
        ScheduleListAdapter scheduleAdapter = (ScheduleListAdapter) this.adapterHolder.value;
        if (scheduleAdapter != null) {
            scheduleAdapter.items = listD;
            scheduleAdapter.notifyChanged();
        }
    }
}
