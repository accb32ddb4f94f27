package app.support;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import com.lanvefen.Category;
import com.lanvefen.Episode;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SeriesStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Series details callbacks. Kind 0 receives the series categories and builds, off the UI thread,
 * up to 15 suggestions from the same category as this series, in random order; kind 1 is an
 * episode click; kind 3 a season click (the season index).
 */
public final class SelectionCallback implements ChannelListener, ResultSink {
    public static final int MAX_SUGGESTIONS = 15;

    public final SeriesDetailsActivity activity;
    public final int kind;

    public SelectionCallback(SeriesDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                onResult((List) value);
                break;
            case 1:
                this.activity.playEpisode((Episode) value, false, false);
                break;
            default:
                this.activity.selectSeason((Integer) value);
        }
        return kotlin.Unit.INSTANCE;
    }

    /** The categories arrived, from the store or from the server. */
    public final void onResult(List categories) {
        final List cats = categories != null ? categories : EmptyList.INSTANCE;
        new Thread(() -> {
            SeriesDetailsActivity act = this.activity;
            String name = "";
            for (Object item : cats) {
                Category cat = (Category) item;
                if (Intrinsics.areEqual(cat.getCategoryId(), act.categoryId)) {
                    name = cat.getCategoryName();
                    break;
                }
            }
            List same = TextMatcher.selectSeriesForCategory(act.categoryId != null ? act.categoryId : "0", name, AppState.seriesStreams, cats);
            ArrayList suggested = new ArrayList();
            for (Object item : same) {
                if (((SeriesStream) item).getSeriesId() != act.seriesId) {
                    suggested.add(item);
                }
            }
            Collections.shuffle(suggested);
            ArrayList shown = new ArrayList(suggested.subList(0, Math.min(MAX_SUGGESTIONS, suggested.size())));
            act.runOnUiThread(new DispatchTask(act, 20, shown));
        }).start();
    }

    /** Same as onResult, for callers that complete a pending request. */
    @Override
    public final void complete(List categories) {
        onResult(categories);
    }
}
