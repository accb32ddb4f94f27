package app.support;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvefen.FixtureItem;
import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;
import com.lanvefen.ScheduledProgram;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Schedule button of the match channels dialog and of a match row: sets or removes a reminder for
 * the match (a ScheduledProgram marked as match, on the first channel found for it, two hours
 * long) in ScheduleStore, where the TV player's reminders come from.
 */
public final class MatchScheduleClickListener implements View.OnClickListener {
    public final Context activity;
    public final String label;
    public final Ref.LongRef matchTime;
    public final List<LiveStream> streams;
    public final FixtureItem item;
    public final TextView button;

    public MatchScheduleClickListener(Context activity, String label, Ref.LongRef matchTime, List<LiveStream> streams, FixtureItem item, TextView button) {
        this.activity = activity;
        this.label = label;
        this.matchTime = matchTime;
        this.streams = streams;
        this.item = item;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        Context activity = this.activity;
        long start = this.matchTime.element;
        // Works on a copy, so the stored list changes only through saveSchedules.
        List<ScheduledProgram> schedules = new ArrayList<>(ScheduleStore.getSchedules(activity));
        // Toggles the reminder: one with the same label and start is removed, and otherwise a new
        // one is set.
        ScheduledProgram existing = MainActivity.findMatchSchedule(schedules, this.label, start);
        if (existing != null) {
            schedules.remove(existing);
            ScheduleStore.saveSchedules(activity, schedules);
            Toast.makeText(activity, "Lembrete removido", Toast.LENGTH_SHORT).show();
        } else {
            // The first stream is the channel; with no streams the reminder has none.
            setReminder(activity, this.label, start, this.streams.isEmpty() ? null : this.streams.get(0));
        }
        // Runs after the store is saved, so the button shows the new state.
        MainActivity.updateScheduleButton(activity, this.label, this.matchTime, this.button);
        // The match rows behind the dialog show the change too.
        if (activity instanceof MainActivity && ((MainActivity) activity).rvFootball.getAdapter() != null) {
            ((MainActivity) activity).rvFootball.getAdapter().notifyDataSetChanged();
        }
    }

    /** Sets the match's reminder on channel (null when none was found), replacing one set before. */
    public static void setReminder(Context context, String label, long start, LiveStream channel) {
        List<ScheduledProgram> schedules = new ArrayList<>(ScheduleStore.getSchedules(context));
        // ArrayList.remove(null) changes nothing, so with no earlier reminder this is a no-op.
        // This keeps at most one reminder per match.
        schedules.remove(MainActivity.findMatchSchedule(schedules, label, start));
        // 7200 is two hours in seconds, so start must be in seconds. Without a channel the id is 0
        // and the name is empty.
        schedules.add(new ScheduledProgram(channel != null ? channel.getStreamId() : 0, channel != null ? channel.getName() : "", label, start, start + 7200, true));
        ScheduleStore.saveSchedules(context, schedules);
        Toast.makeText(context, "Lembrete agendado", Toast.LENGTH_SHORT).show();
    }
}
