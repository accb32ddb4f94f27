package app.support;

import android.view.View;

import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.VodStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the movies of one category: adult streams are dropped unless the opened category is an
 * adult one, and release lists are shown newest (highest id) first.
 */
public final class CategoryStreamsCallback implements ChannelListener {
    public final MovieCategoryActivity activity;
    public final boolean isAdult;
    public final boolean isNewRelease;

    public CategoryStreamsCallback(MovieCategoryActivity activity, boolean isAdult, boolean isNewRelease) {
        this.activity = activity;
        this.isAdult = isAdult;
        this.isNewRelease = isNewRelease;
    }

    @Override
    public final Object invoke(Object result) {
        // result must be a List of VodStream, or null.
        show(this.activity, (List) result, this.isAdult, this.isNewRelease);
        return kotlin.Unit.INSTANCE;
    }

    /** Filters, optionally sorts, and shows the streams with their count; null shows none. */
    public static void show(MovieCategoryActivity activity, List streams, boolean isAdult, boolean newestFirst) {
        ArrayList<VodStream> shown = new ArrayList<>();
        if (streams != null) {
            for (Object element : streams) {
                VodStream vod = (VodStream) element;
                // An adult category shows everything. Otherwise each stream's name and category id
                // are checked against the VOD categories.
                if (isAdult || !TextMatcher.isAdultCategory(vod.getName(), vod.getCategoryId(), AppState.vodCategories)) {
                    shown.add(vod);
                }
            }
        }
        if (newestFirst) {
            // Sorting runs after filtering, so only the streams that are shown are ordered.
            shown.sort(new SortKeyProvider(12));
        }
        // movies is refilled in place, and the new adapter is given that same list.
        activity.movies.clear();
        activity.movies.addAll(shown);
        activity.rvMovies.setAdapter(new SportsContentAdapter(activity, activity.movies));
        // The count is taken after filtering; a null result shows 0.
        activity.updateMovieCount(shown.size());
        activity.progressBar.setVisibility(View.GONE);
    }
}
