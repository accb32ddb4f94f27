package app.support;

import android.view.MenuItem;

/** Told when the pointer enters or leaves a menu item. */
public interface MenuItemHoverCallback {
    void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item);

    void onItemHoverExit(MenuBuilder menu, MenuItem item);
}
