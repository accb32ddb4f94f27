package app.support;

import com.lanvefen.LiveStream;
import com.lanvefen.TvPlayerActivity;

/**
 * Failover step: plays the stream again as a retry (kind 0 replays the same stream, kind 1 plays
 * the alternative that was chosen), keeping the failover state.
 */
public final class PlayerRunnable implements Runnable {
    public final TvPlayerActivity activity;
    public final LiveStream stream;
    public final int kind;

    public PlayerRunnable(TvPlayerActivity activity, LiveStream stream, int kind) {
        this.activity = activity;
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Both kinds make the same call, so the stream given decides what plays. The last argument
        // marks the call as a retry.
        activity.playStream(stream, true, false, true);
    }
}
