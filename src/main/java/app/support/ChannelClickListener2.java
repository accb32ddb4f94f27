package app.support;

import android.app.Dialog;
import android.widget.TextView;

import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;

import kotlin.jvm.internal.Ref;

/**
 * Host of the channel rows in a match's channels dialog: picking a channel closes the dialog and
 * plays it on the main screen's live tab. For a match that is neither live nor finished, the
 * match's reminder is set on that channel, replacing one the schedule button set. The match
 * label, time and state are those the dialog shows.
 */
public final class ChannelClickListener2 implements ChannelListener {
    public final boolean live;
    public final boolean finished;
    public final String matchLabel;
    public final Ref.LongRef matchTime;
    public final MainActivity mainActivity;
    public final TextView scheduleButton;
    public final Dialog dialog;

    public ChannelClickListener2(boolean live, boolean finished, String matchLabel, Ref.LongRef matchTime, MainActivity mainActivity, TextView scheduleButton, Dialog dialog) {
        this.live = live;
        this.finished = finished;
        this.matchLabel = matchLabel;
        this.matchTime = matchTime;
        this.mainActivity = mainActivity;
        this.scheduleButton = scheduleButton;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object stream) {
        LiveStream channel = (LiveStream) stream;
        // The reminder is only set for a match that has not started; live or finished matches just
        // play.
        if (!this.live && !this.finished) {
            MatchScheduleClickListener.setReminder(this.mainActivity, this.matchLabel, this.matchTime.element, channel);
            // scheduleButton may be null. Then only the reminder changes and no label is
            // refreshed.
            if (this.scheduleButton != null) {
                // The label is refreshed so the button reflects the reminder just set on this
                // channel.
                MainActivity.updateScheduleButton(this.mainActivity, this.matchLabel, this.matchTime, this.scheduleButton);
            }
        }
        // The dialog closes and the channel plays whatever the match state; matchTime is read at
        // click time.
        this.dialog.dismiss();
        this.mainActivity.showLiveTab();
        this.mainActivity.playChannel(channel, true);
        return kotlin.Unit.INSTANCE;
    }

    public final void onStreamClick(LiveStream stream) {
        invoke(stream);
    }
}
