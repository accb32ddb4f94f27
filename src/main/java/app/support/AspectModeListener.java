package app.support;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.lanvefen.TvPlayerActivity;

/**
 * Aspect menu of the TV player: the item id (1 fit, 2 fill, 3 16:9, 4 4:3) becomes aspectMode.
 */
public final class AspectModeListener implements PopupMenu.OnMenuItemClickListener {
    public final TvPlayerActivity activity;

    public AspectModeListener(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.aspectMode = item.getItemId();
        activity.applyAspectMode();
        return true;
    }
}
