package app.support;

import android.view.MenuItem;

/** Told when a toolbar menu item is clicked. */
public interface MenuItemClickListener {
    /**
     * Returns true when the click was handled.
     */
    boolean onMenuItemClick(MenuItem item);
}
