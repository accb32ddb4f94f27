package app.support;

import android.net.TrafficStats;
import android.view.View;

import com.lanvefen.ScheduledProgram;
import com.lanvefen.TvPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Repeating jobs of the TV player, each reposting itself on the main handler (onDestroy removes
 * them all). 0 checks the scheduled programs every 30 s and shows the reminder banner for one that
 * is starting; 1 updates the clock every second; 3 samples the download speed every 2 s.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final TvPlayerActivity activity;

    public TaskRunnable(int kind, TvPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        TvPlayerActivity activity = this.activity;
        // This stops a repost that was already queued when the activity was destroyed; returning
        // without reposting ends the chain.
        if (activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0: {
                // Seconds, the same unit as the schedule timestamps compared below.
                long nowSec = System.currentTimeMillis() / 1000;
                List<ScheduledProgram> schedules = ScheduleStore.getSchedules(activity);
                ScheduledProgram due = null;
                // Only the first due entry is shown per run; the others wait for later runs.
                for (ScheduledProgram p : schedules) {
                    // Due from one minute before the start until the program ends.
                    if (p.getStartTimestamp() - 60 <= nowSec && nowSec < p.getStopTimestamp()) {
                        due = p;
                        break;
                    }
                }
                if (due != null) {
                    // A reminder is shown once: the entry leaves the store when it is shown.
                    ScheduledProgram shown = due;
                    // Entries are matched by channel and start time, so duplicates of the shown
                    // entry are removed too.
                    schedules.removeIf(p -> p.getChannelStreamId() == shown.getChannelStreamId()
                            && p.getStartTimestamp() == shown.getStartTimestamp());
                    ScheduleStore.saveSchedules(activity, schedules);
                    activity.tvNotificationMessage.setText(due.getProgramTitle() + " começa agora em " + due.getChannelName());
                    activity.btnNotificationWatch.setOnClickListener(new ChannelClickListener(activity, 19, due));
                    activity.btnNotificationIgnore.setOnClickListener(new TvClickListener(7, activity));
                    // The translation is reset to 0 so the banner appears in its resting place.
                    activity.scheduleNotificationLayout.setTranslationY(0f);
                    activity.scheduleNotificationLayout.setVisibility(View.VISIBLE);
                    activity.btnNotificationWatch.requestFocus();
                }
                // This reposts even after a reminder was shown, so checks go on every 30 s.
                activity.mainHandler.postDelayed(this, 30000);
                return;
            }
            case 1:
                activity.tvFullClock.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                activity.mainHandler.postDelayed(this, 1000);
                return;
            default: {
                long rx = TrafficStats.getUidRxBytes(android.os.Process.myUid());
                if (rx == TrafficStats.UNSUPPORTED) {
                    rx = TrafficStats.getTotalRxBytes();
                }
                long now = System.currentTimeMillis();
                long elapsed = now - activity.lastSpeedSampleTime;
                // If no time has passed or the counter went backwards, nothing is shown, but the
                // baseline below is still updated.
                if (elapsed > 0 && rx >= activity.lastRxBytes) {
                    // Example: 3,145,728 bytes over 2000 ms is 1,572,864 B/s, shown as "1.5 MB/s";
                    // 204,800 bytes over 2000 ms is "100 KB/s".
                    long bytesPerSec = (rx - activity.lastRxBytes) * 1000 / elapsed;
                    // Below 1 MiB/s the rate is shown in whole KB, rounded down.
                    String speed = bytesPerSec >= 1024 * 1024
                            ? String.format(Locale.US, "%.1f MB/s", bytesPerSec / (1024f * 1024f))
                            : (bytesPerSec / 1024) + " KB/s";
                    activity.tvFullSpeed.setText(speed);
                    activity.tvLoadingSpeed.setText(speed);
                }
                activity.lastRxBytes = rx;
                activity.lastSpeedSampleTime = now;
                activity.mainHandler.postDelayed(this, 2000);
                return;
            }
        }
    }
}
