package app.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;
import com.lanvefen.MainActivity;

/**
 * A football match row: league, both teams with logos, score, status, channels and the reminder
 * button.
 */
public final class FootballMatchViewHolder extends RecyclerView.ViewHolder {
    public final TextView leagueName;
    public final ImageView leagueLogo;
    public final TextView homeName;
    public final ImageView homeLogo;
    public final TextView awayName;
    public final ImageView awayLogo;
    public final TextView score;
    public final TextView status;
    public final TextView channels;
    public final TextView reminderButton;

    public FootballMatchViewHolder(View itemView) {
        super(itemView);
        // Each id must exist in the row layout; a missing one leaves its field null.
        this.leagueName = itemView.findViewById(R.id.tv_league_name);
        this.leagueLogo = itemView.findViewById(R.id.iv_league_logo);
        this.homeName = itemView.findViewById(R.id.tv_home_name);
        this.homeLogo = itemView.findViewById(R.id.iv_home_logo);
        this.awayName = itemView.findViewById(R.id.tv_away_name);
        this.awayLogo = itemView.findViewById(R.id.iv_away_logo);
        this.score = itemView.findViewById(R.id.tv_score);
        this.status = itemView.findViewById(R.id.tv_status);
        this.channels = itemView.findViewById(R.id.tv_channels);
        this.reminderButton = itemView.findViewById(R.id.btn_reminder);
    }

    /**
     * The kickoff "HH:mm" of a match date: the time after "T" in "2026-05-01T20:00:00-03:00", or
     * the text itself when it has no "T"; a missing date gives "--:--".
     */
    public static String formatMatchTime(String date) {
        if (date == null || date.length() == 0) {
            return "--:--";
        }
        int t = date.indexOf('T');
        String time = t >= 0 ? date.substring(t + 1) : date;
        // Keeps the first five characters, dropping seconds and offset. Shorter text, for example
        // "9:5", is returned whole.
        return time.length() >= 5 ? time.substring(0, 5) : time;
    }

    /** Shows whether ScheduleStore holds a reminder for the match (its title and start time). */
    public static void bindReminderButton(TextView button, String title, long startTime) {
        // Reloads the stored schedules on every bind, so the label follows reminders added or
        // removed elsewhere.
        boolean scheduled = MainActivity.findMatchSchedule(ScheduleStore.getSchedules(button.getContext()), title, startTime) != null;
        // The labels are Portuguese: "reminder scheduled" when one exists, "schedule reminder"
        // otherwise.
        button.setText(scheduled ? "Lembrete agendado" : "Agendar lembrete");
    }
}
