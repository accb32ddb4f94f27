package app.support;

import android.view.View;
import android.widget.TextView;

import com.lanvefen.FixtureItem;

import kotlin.jvm.internal.Ref;

/**
 * The reminder button of a match row: sets or clears the match's reminder as the match dialog's
 * button does (the same title and start time in epoch seconds), then updates the button.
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
        // The shared click listener takes the time as a LongRef, so each click wraps the start
        // time in a fresh one.
        Ref.LongRef matchTime = new Ref.LongRef();
        matchTime.element = this.startTime;
        new MatchScheduleClickListener(this.button.getContext(), this.title, matchTime,
                ContentRepository.Companion.matchLiveStreams(this.match), this.match, this.button).onClick(view);
        // Rebinds the button from the reminder state for this title and start time.
        FootballMatchViewHolder.bindReminderButton(this.button, this.title, this.startTime);
    }
}
