package app.support;

import com.lanvefen.SeriesCategoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The "recently added" series: the whole stored list, highest series id first, handed to
 * SeriesCategoryUpdater (which applies the anime filter). Runs off the UI thread.
 */
public final class RecentSeriesTask implements Runnable {
    public final boolean isAnime;
    public final SeriesCategoryActivity activity;

    public RecentSeriesTask(boolean isAnime, SeriesCategoryActivity activity) {
        this.isAnime = isAnime;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Sorts a copy, so AppState.seriesStreams keeps its order for other readers.
        List sorted = new ArrayList(AppState.seriesStreams);
        sorted.sort(new SortKeyProvider(7));
        // Calling run directly keeps the updater on this background thread.
        new SeriesCategoryUpdater(this.isAnime, sorted, this.activity).run();
    }
}
