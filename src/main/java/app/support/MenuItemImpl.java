package app.support;

import android.view.MenuItem;

/**
 * An item of a MenuBuilder.
 */
public abstract class MenuItemImpl implements MenuItem {
}
