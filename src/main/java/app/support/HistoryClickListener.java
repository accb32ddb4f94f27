package app.support;

import kotlin.collections.EmptyList;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lanvefen.HistoryActivity;
import com.lanvefen.HistoryItem;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SeriesDetailsActivity;

/**
 * Clicks of the history screen. Without an item: 0 shows the history, 1 the favourites, 2 turns
 * edit mode (the remove buttons) on or off, 3 clears the list on screen. With an item: 0 removes
 * it, 1 opens it on the screen of its type.
 */
public final class HistoryClickListener implements View.OnClickListener {
    public final HistoryActivity activity;
    public final HistoryItem item;
    public final int action;

    public HistoryClickListener(HistoryActivity activity, int action) {
        this(activity, null, action);
    }

    public HistoryClickListener(HistoryActivity activity, HistoryItem item, int action) {
        this.activity = activity;
        this.item = item;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        HistoryActivity act = this.activity;
        if (this.item != null) {
            if (this.action == 0) {
                HistoryActivity.removeItem(act, this.item);
            } else {
                open(act, this.item);
            }
            return;
        }
        switch (this.action) {
            case 0:
                act.showHistory();
                return;
            case 1:
                act.showFavorites();
                return;
            case 2: {
                act.dirty = !act.dirty;
                ImageView editBtn = act.btnEdit;
                if (act.dirty) {
                    editBtn.setColorFilter(android.graphics.Color.parseColor("#DFB15B"));
                } else {
                    editBtn.clearColorFilter();
                }
                refresh(act);
                return;
            }
            default:
                HistoryStore.write(act, act.historyMode ? HistoryStore.HISTORY_KEY : HistoryStore.FAVORITES_KEY, EmptyList.INSTANCE);
                refresh(act);
        }
    }

    private static void refresh(HistoryActivity act) {
        if (act.historyMode) {
            act.showHistory();
        } else {
            act.showFavorites();
        }
    }

    /** Opens a movie, a series or a live channel with the extras its screen reads. */
    private static void open(HistoryActivity act, HistoryItem item) {
        Intent intent;
        switch (item.getType()) {
            case VOD:
                intent = new Intent(act, MovieDetailsActivity.class);
                intent.putExtra("STREAM_ID", item.getId());
                intent.putExtra("MOVIE_NAME", item.getName());
                intent.putExtra("STREAM_ICON", item.getIcon());
                intent.putExtra("CONTAINER", item.getContainer() != null ? item.getContainer() : "mp4");
                intent.putExtra("CATEGORY_ID", item.getCategoryId());
                break;
            case SERIES:
                intent = new Intent(act, SeriesDetailsActivity.class);
                intent.putExtra("SERIES_ID", item.getId());
                intent.putExtra("SERIES_NAME", item.getName());
                intent.putExtra("SERIES_COVER", item.getIcon());
                intent.putExtra("CATEGORY_ID", item.getCategoryId());
                break;
            default:
                intent = new Intent(act, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("PLAY_CHANNEL_ID", item.getId());
        }
        act.startActivity(intent);
    }
}
