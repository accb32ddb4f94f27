package app.support;

import android.view.MenuItem;

/**
 * Handles the items of an action mode and its end.
 */
public interface ActionModeCallback {
    boolean onActionItemClicked(BaseActionMode mode, MenuItem item);

    void onDestroyActionMode(BaseActionMode mode);

    /** Called before the mode's menu is shown again; true when the callback changed the menu. */
    default boolean onPrepareActionMode(BaseActionMode mode, MenuBuilder menu) {
        return false;
    }
}
