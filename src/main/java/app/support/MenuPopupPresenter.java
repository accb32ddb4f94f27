/*
 * Shows a menu as a list inside a dialog. A MenuAdapter supplies the rows, a click runs the chosen
 * item through the bound MenuBuilder, and a submenu opens as its own dialog backed by a nested
 * presenter of the same class. initialize must bind the menu before any clicks arrive. The
 * callback field is told when the menu closes and when a submenu opens. Expand and collapse
 * requests are always declined.
 */
package app.support;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class MenuPopupPresenter implements MenuPresenter, AdapterView.OnItemClickListener {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Bound by initialize; onItemClick dereferences it, so it must be set before the list can be
     * clicked.
     */
    public MenuBuilder menu;
    /**
     * Created lazily by showSubMenuDialog for nested presenters; while it is null, refreshItems
     * and initialize skip the notify call.
     */
    public MenuAdapter adapter;
    public ExpandedMenuView menuView;
    /**
     * Assigned directly, as showSubMenuDialog does for the nested presenter; notifyMenuClosed and
     * showSubMenuDialog report to it only when it is non-null.
     */
    public MenuPresenter.Callback callback;

    @Override
    public final void notifyMenuClosed(MenuBuilder menuBuilder, boolean z) {
        MenuPresenter.Callback callback = this.callback;
        if (callback != null) {
            callback.onCloseMenu(menuBuilder, z);
        }
    }

    @Override
    public final boolean collapseSubMenu(MenuItemImpl menuItemImpl) {
        return false;
    }

    @Override
    public final boolean showSubMenuDialog(SubMenuBuilder subMenuBuilder) {
        // A submenu with no visible items opens no dialog and returns false, so the callback is
        // not told that a submenu opened.
        if (!subMenuBuilder.hasVisibleItems()) {
            return false;
        }
        // The helper is the nested presenter's callback, the dialog's click listener and its
        // dismiss listener, so it ties the submenu dialog's whole life together.
        SubMenuHelper subMenuHelper = new SubMenuHelper();
        subMenuHelper.subMenu = subMenuBuilder;
        Context context = subMenuBuilder.context;
        ParamsDialogBuilder dialogBuilder = new ParamsDialogBuilder(context);
        // The nested presenter uses the dialog builder's context, not the submenu's, so its rows
        // inflate with the dialog's context.
        MenuPopupPresenter menuPopupPresenter = new MenuPopupPresenter(dialogBuilder.getContext());
        subMenuHelper.menu = menuPopupPresenter;
        menuPopupPresenter.callback = subMenuHelper;
        subMenuBuilder.addMenuPresenter(menuPopupPresenter, context);
        MenuPopupPresenter subPresenter = subMenuHelper.menu;
        if (subPresenter.adapter == null) {
            subPresenter.adapter = new MenuAdapter(subPresenter);
        }
        MenuAdapter menuAdapter = subPresenter.adapter;
        AlertParams alertParams = dialogBuilder.params;
        alertParams.adapter = menuAdapter;
        alertParams.onClickListener = subMenuHelper;
        // A header view replaces the icon and title; the two are never both set.
        View view = subMenuBuilder.headerView;
        if (view != null) {
            alertParams.view = view;
        } else {
            alertParams.iconId = subMenuBuilder.iconId;
            dialogBuilder.setTitle(subMenuBuilder.title);
        }
        alertParams.onDismissListener = subMenuHelper;
        subMenuHelper.dialog = dialogBuilder.create();
        subMenuHelper.dialog.setOnDismissListener(subMenuHelper);
        // The window type and flags are changed after create and before show.
        WindowManager.LayoutParams attributes = subMenuHelper.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 131072;
        subMenuHelper.dialog.show();
        MenuPresenter.Callback callback = this.callback;
        if (callback != null) {
            callback.onOpenSubMenu(subMenuBuilder);
        }
        return true;
    }

    @Override
    public final boolean collapseItems(MenuItemImpl menuItemImpl) {
        return false;
    }

    @Override
    public final void refreshItems() {
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean hasCollapsibleItems() {
        return false;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // The row position is mapped to an item through the adapter and run with this presenter
        // and flags 0; both menu and adapter must already be set.
        this.menu.performItemAction(this.adapter.getItem(i), this, 0);
    }

    @Override
    public final void setCallback(MenuPresenter.Callback callback) {
        throw null;
    }

    public MenuPopupPresenter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final void initialize(Context context, MenuBuilder menuBuilder) {
        // The context and inflater are replaced only when a context already exists. The
        // constructor always sets one, so for instances built through it this branch always runs.
        Context context2 = this.context;
        if (context2 != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        // The menu is bound whatever the context, then any existing rows are refreshed to show it.
        this.menu = menuBuilder;
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }
}
