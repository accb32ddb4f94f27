package app.support;

import com.lanvefen.Episode;
import com.lanvefen.SeriesDetailsActivity;

/**
 * Holds the arguments of playEpisode so the playback check can run it again later on the UI
 * thread.
 */
public final class PlaybackCallback implements DialogProducer {
    public final SeriesDetailsActivity activity;
    public final Episode episode;
    public final boolean isAutoNext;
    public final boolean isExternalPlayback;

    public PlaybackCallback(SeriesDetailsActivity activity, Episode episode, boolean isAutoNext, boolean isExternalPlayback) {
        this.activity = activity;
        this.episode = episode;
        this.isAutoNext = isAutoNext;
        this.isExternalPlayback = isExternalPlayback;
    }

    @Override
    public final Object invoke() {
        // invoke may run off the UI thread. playEpisode touches views, so it is posted to the UI
        // thread.
        this.activity.runOnUiThread(() -> this.activity.playEpisode(this.episode, this.isAutoNext, this.isExternalPlayback));
        // Gives Kotlin's Unit, the result callers of a Kotlin function type expect.
        return kotlin.Unit.INSTANCE;
    }
}
