package app.support;

import com.lanvefen.SeriesDetailsActivity;

/**
 * Result of a series screen request. Kind 2: the problem report's FeedbackResponse, shown on the
 * series screen's UI thread (DispatchTask 21).
 */
public final class SeriesCallback implements ChannelListener {
    public final SeriesDetailsActivity activity;
    public final int kind;

    public SeriesCallback(SeriesDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        // Every kind goes through DispatchTask 21, so the result reaches the activity on its UI
        // thread.
        this.activity.runOnUiThread(new DispatchTask(obj, 21, this.activity));
        return kotlin.Unit.INSTANCE;
    }
}
