package app.support;

import com.lanvefen.PlayerActivity;

/**
 * Runs playEpisode again for the same episode once the server check has answered.
 */
public final class EpisodeServerCheckCallback implements DialogProducer {
    public final PlayerActivity activity;
    public final int index;

    public EpisodeServerCheckCallback(PlayerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Posted so that playEpisode runs on the main thread, whichever thread the check answered
        // on.
        this.activity.runOnUiThread(() -> this.activity.playEpisode(this.index));
        return kotlin.Unit.INSTANCE;
    }
}
