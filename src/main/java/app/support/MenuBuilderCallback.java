package app.support;

import android.view.MenuItem;

/**
 * Told when an item of a menu is chosen and when the menu's items change.
 */
public interface MenuBuilderCallback {
    /**
     * Returns true when the click was handled.
     */
    boolean onMenuItemClicked(MenuBuilder menu, MenuItem item);

    void onMenuInvalidated(MenuBuilder menu);
}
