package app.support;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A menu: its items, an optional header (title and icon, or a header view), and the presenters
 * showing it. Item choices go to the callback.
 */
public class MenuBuilder {
    public final Context context;
    public final ArrayList<MenuItemImpl> items = new ArrayList<>();
    /**
     * Presenters are held weakly so the menu does not keep them alive. Cleared ones are dropped on
     * the next refresh or close.
     */
    public final ArrayList<WeakReference<MenuPresenter>> presenters = new ArrayList<>();
    public MenuBuilderCallback callback;
    public CharSequence title;
    public int iconId;
    public View headerView;

    public MenuBuilder(Context context) {
        this.context = context;
    }

    /** The top menu this one belongs to; a plain menu is its own root. */
    public MenuBuilder getRootMenu() {
        return this;
    }

    public void add(MenuItemImpl item) {
        items.add(item);
        // Every add notifies the callback and all presenters at once.
        onItemsChanged();
    }

    public ArrayList<MenuItemImpl> getVisibleItems() {
        ArrayList<MenuItemImpl> visible = new ArrayList<>();
        for (MenuItemImpl item : items) {
            if (item.isVisible()) {
                visible.add(item);
            }
        }
        return visible;
    }

    public boolean hasVisibleItems() {
        for (MenuItemImpl item : items) {
            if (item.isVisible()) {
                return true;
            }
        }
        return false;
    }

    public void addMenuPresenter(MenuPresenter presenter, Context presenterContext) {
        presenters.add(new WeakReference<>(presenter));
        // Initialized only after it is registered, so it is already listed if it refreshes during
        // initialize.
        presenter.initialize(presenterContext, this);
    }

    /** Tells the callback the items changed and has every presenter show them again. */
    public void onItemsChanged() {
        // The callback hears about the change before any presenter refreshes.
        if (callback != null) {
            callback.onMenuInvalidated(this);
        }
        // Loops over a copy so cleared references can be removed during the loop.
        for (WeakReference<MenuPresenter> ref : new ArrayList<>(presenters)) {
            MenuPresenter presenter = ref.get();
            if (presenter == null) {
                presenters.remove(ref);
            } else {
                presenter.refreshItems();
            }
        }
    }

    /**
     * Hands an enabled item to the callback; choosing an item without a submenu closes the menu.
     */
    public boolean performItemAction(MenuItem item, MenuPresenter presenter, int flags) {
        // A null or disabled item does nothing and leaves the menu open.
        if (item == null || !item.isEnabled()) {
            return false;
        }
        // False when there is no callback or it declines, but the menu still closes below.
        boolean invoked = callback != null && callback.onMenuItemClicked(this, item);
        // An item with a submenu keeps the menu open, whether or not the callback handled it.
        if (!item.hasSubMenu()) {
            close(true);
        }
        return invoked;
    }

    /** Tells every presenter the menu closed. */
    public void close(boolean allMenusAreClosing) {
        for (WeakReference<MenuPresenter> ref : new ArrayList<>(presenters)) {
            MenuPresenter presenter = ref.get();
            if (presenter == null) {
                presenters.remove(ref);
            } else {
                presenter.notifyMenuClosed(this, allMenusAreClosing);
            }
        }
    }
}
