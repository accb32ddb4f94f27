package app.support;

import android.content.Context;

/**
 * Shows the items of a MenuBuilder and opens its submenus.
 */
public interface MenuPresenter {
    /**
     * MenuBuilder.addMenuPresenter calls this right after registering, passing the menu to show.
     */
    void initialize(Context context, MenuBuilder menu);

    /** Rebuilds the shown items from the menu. */
    void refreshItems();

    /**
     * MenuBuilder.close calls this for each presenter still alive.
     */
    void notifyMenuClosed(MenuBuilder menu, boolean allMenusAreClosing);

    /** Opens a submenu; false when nothing was shown. */
    boolean showSubMenuDialog(SubMenuBuilder subMenu);

    boolean hasCollapsibleItems();

    boolean collapseItems(MenuItemImpl item);

    boolean collapseSubMenu(MenuItemImpl item);

    void setCallback(Callback callback);

    /** Told when a presented menu closes or opens a submenu. */
    interface Callback {
        void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

        boolean onOpenSubMenu(MenuBuilder subMenu);
    }
}
