package app.support;

import com.lanvefen.Category;
import com.lanvefen.ShortEpgResponse;
import com.lanvefen.TvPlayerActivity;

import java.util.List;

import kotlin.Unit;

/**
 * Replies for the TV player. Kind 0 takes the live categories and fills the sidebar; kind 3 takes
 * the short EPG of the playing channel and shows it in the info bar.
 */
public final class StreamLoadCallback implements ChannelListener {
    public final int kind;
    public final TvPlayerActivity activity;

    public StreamLoadCallback(int kind, TvPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        TvPlayerActivity activity = this.activity;
        // Every kind other than 0 is handled as the short EPG reply.
        switch (kind) {
            case 0: {
                List<Category> categories = (List<Category>) obj;
                // The views are changed only inside runOnUiThread, so the reply may arrive on any
                // thread.
                activity.runOnUiThread(() -> {
                    // Cleared first, so a null reply leaves an empty list instead of the old
                    // categories.
                    activity.allCategories.clear();
                    if (categories != null) {
                        activity.allCategories.addAll(categories);
                    }
                    // A category row behaves like UiTask 9: title, channel list, close sidebar.
                    activity.rvCategories.setAdapter(new CategoryAdapter(activity.allCategories,
                            category -> new UiTask(activity, 9, category).invoke()));
                });
                return Unit.INSTANCE;
            }
            default: {
                ShortEpgResponse response = (ShortEpgResponse) obj;
                activity.runOnUiThread(new DispatchTask(response, 27, activity));
                return Unit.INSTANCE;
            }
        }
    }
}
