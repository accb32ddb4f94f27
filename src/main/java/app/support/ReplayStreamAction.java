package app.support;

import com.lanvefen.LiveStream;
import com.lanvefen.TvPlayerActivity;

/**
 * Repeats one playStream call with the same arguments, e.g. when the block state changes.
 */
public final class ReplayStreamAction implements Runnable, DialogProducer {
    public final TvPlayerActivity activity;
    public final LiveStream stream;
    public final boolean reloadSource;
    public final boolean keepOverlay;
    public final boolean isRetry;

    public ReplayStreamAction(TvPlayerActivity activity, LiveStream stream, boolean reloadSource, boolean keepOverlay, boolean isRetry) {
        this.activity = activity;
        this.stream = stream;
        this.reloadSource = reloadSource;
        this.keepOverlay = keepOverlay;
        this.isRetry = isRetry;
    }

    @Override
    public void run() {
        // Posted work can run after the activity is gone, and this check skips playing into a
        // destroyed screen.
        if (!activity.isDestroyed()) {
            activity.playStream(stream, reloadSource, keepOverlay, isRetry);
        }
    }

    @Override
    public Object invoke() {
        // The Kotlin lambda form of run has the same effect and returns Unit.
        run();
        return kotlin.Unit.INSTANCE;
    }
}
