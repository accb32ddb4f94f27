package app.support;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvefen.ScheduleManagerGetSchedulesTypeClosure;
import com.lanvefen.ScheduledProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * Scheduled programs (reminders), kept as a JSON List<ScheduledProgram> in prefs
 * SCHEDULE_PREFS under "schedules". An entry is identified by channel stream id and start time.
 */
public final class ScheduleStore {
    public static final String PREFS = "SCHEDULE_PREFS";
    public static final String KEY = "schedules";

    private ScheduleStore() {
    }

    public static List<ScheduledProgram> getSchedules(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. A missing key gives an empty list.
        String json = context.getSharedPreferences(PREFS, 0).getString(KEY, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The closure supplies the generic List type Gson needs. A stored JSON null also gives an
        // empty list, and malformed JSON throws from Gson.
        List<ScheduledProgram> list = new Gson().fromJson(json, new ScheduleManagerGetSchedulesTypeClosure().getType());
        return list != null ? list : new ArrayList<>();
    }

    public static void saveSchedules(Context context, List<ScheduledProgram> schedules) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        context.getSharedPreferences(PREFS, 0).edit().putString(KEY, new Gson().toJson(schedules)).apply();
    }

    public static void addSchedule(Context context, ScheduledProgram program) {
        // Copied before adding; duplicates are not checked, so the same program can be stored
        // twice.
        List<ScheduledProgram> list = new ArrayList<>(getSchedules(context));
        list.add(program);
        saveSchedules(context, list);
    }

    public static boolean isScheduled(Context context, int channelStreamId, Long startTimestamp) {
        for (ScheduledProgram p : getSchedules(context)) {
            // A null startTimestamp never matches.
            if (p.getChannelStreamId() == channelStreamId && startTimestamp != null
                    && p.getStartTimestamp() == startTimestamp) {
                return true;
            }
        }
        return false;
    }

    /** All entries, ordered by start time, as a new list the caller may change. */
    public static ArrayList<ScheduledProgram> loadAll(Context context) {
        ArrayList<ScheduledProgram> list = new ArrayList<>(getSchedules(context));
        // Ascending by start time; List.sort is stable, so equal times keep their stored order.
        list.sort((a, b) -> Long.compare(a.getStartTimestamp(), b.getStartTimestamp()));
        return list;
    }
}
