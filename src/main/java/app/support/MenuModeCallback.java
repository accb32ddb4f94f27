package app.support;

import android.view.MenuItem;

/** Told when a menu item is picked and when the menu's mode changes. */
public interface MenuModeCallback {
    /**
     * Returns true when the selection was handled.
     */
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuModeChange(MenuBuilder menu);
}
