package app.support;

import android.app.Activity;

/**
 * Result of the channel problem report sent from the TV player (kind 4): the FeedbackResponse is
 * shown as a toast on the player's UI thread (DispatchTask's feedback branch).
 */
public final class ResultCallback3 implements ChannelListener {
    public final int kind;
    public final Activity activity;

    public ResultCallback3(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        // runOnUiThread runs the toast at once when already on the UI thread, and otherwise posts
        // it there.
        this.activity.runOnUiThread(new DispatchTask(obj, 28, this.activity));
        return kotlin.Unit.INSTANCE;
    }
}
