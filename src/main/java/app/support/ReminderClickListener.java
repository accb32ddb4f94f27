package app.support;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvefen.FixtureItem;

/**
 * The reminder button of a match row: sets the reminder (SCHEDULE_PREFS, start time in epoch
 * seconds under the match title) or clears it when it is already set, then updates the button.
 */
public final class ReminderClickListener implements View.OnClickListener {
    public final FootballMatchViewHolder holder;
    public final String title;
    public final long startTime;
    public final FixtureItem match;
    public final String channels;
    public final TextView button;

    public ReminderClickListener(FootballMatchViewHolder holder, String title, long startTime, FixtureItem match, String channels, TextView button) {
        this.holder = holder;
        this.title = title;
        this.startTime = startTime;
        this.match = match;
        this.channels = channels;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences prefs = this.button.getContext().getSharedPreferences("SCHEDULE_PREFS", 0);
        boolean scheduled = prefs.getLong(this.title, 0L) == this.startTime;
        if (scheduled) {
            prefs.edit().remove(this.title).apply();
            Toast.makeText(this.button.getContext(), "Lembrete removido", Toast.LENGTH_SHORT).show();
        } else {
            prefs.edit().putLong(this.title, this.startTime).apply();
            Toast.makeText(this.button.getContext(), "Lembrete agendado: " + this.title, Toast.LENGTH_SHORT).show();
        }
        FootballMatchViewHolder.bindReminderButton(this.button, this.title, this.startTime);
    }
}
