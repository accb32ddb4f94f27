package app.support;

import androidx.media3.exoplayer.ExoPlayer;
import com.lanvefen.MovieDetailsActivity;

/**
 * Holds the arguments so invoke() can pass them on later.
 */
public final class ShowDetailsTask implements DialogProducer {
    public final MovieDetailsActivity activity;
    public final int index;
    public final String title;
    public final String year;
    public final String url;

    public ShowDetailsTask(MovieDetailsActivity activity, int index, String title, String year, String url) {
        this.activity = activity;
        this.index = index;
        this.title = title;
        this.year = year;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        MovieDetailsActivity movieDetailsActivity = this.activity;
        int mediaItemIndex = this.index;
        String title = this.title;
        String year = this.year;
        String url = this.url;
        ExoPlayer player = MovieDetailsActivity.sharedPlayer;
        // invoke() only posts the work to the activity's UI thread and returns Unit.INSTANCE without
        // waiting for it.
        movieDetailsActivity.runOnUiThread(new ShowDetailsRunnable(movieDetailsActivity, mediaItemIndex, title, year, url));
        return kotlin.Unit.INSTANCE;
    }
}
