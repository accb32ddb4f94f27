package app.support;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Runs the dialog that shows a submenu: item clicks go to the submenu, and closing the menu
 * dismisses the dialog.
 */
public final class SubMenuHelper implements MenuPresenter.Callback, DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public SubMenuBuilder subMenu;
    public MenuPopupPresenter menu;
    public AlertDialog dialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the clicked row; the adapter maps it to the menu item.
        subMenu.performItemAction(menu.adapter.getItem(which), menu, 0);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Tells the presenter the submenu closed, however the dialog went away.
        menu.notifyMenuClosed(subMenu, true);
    }

    @Override
    public void onCloseMenu(MenuBuilder closedMenu, boolean allMenusAreClosing) {
        // Dismisses the dialog only for its own submenu or when every menu closes.
        if ((allMenusAreClosing || closedMenu == subMenu) && dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        // False: this helper opens no nested submenu itself.
        return false;
    }
}
