package app.support;

import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/** The toolbar's side of its menu view: menu mode changes and item clicks. */
public final class ToolbarMenuCallbacks implements MenuItemClickListener {

    /** Listeners told whenever a toolbar item is selected. */
    public static final class MenuHost {
        public final List<Runnable> listeners = new ArrayList<>();

        public void notifyItemSelected() {
            // Listeners run in the order they were added, on the calling thread.
            for (Runnable listener : listeners) {
                listener.run();
            }
        }
    }

    /** The toolbar the menu belongs to. */
    public static final class Toolbar {
        public final MenuHost menuHostHelper = new MenuHost();
    }

    public final Toolbar toolbar = new Toolbar();
    public MenuModeCallback modeCallback;

    public void onMenuModeChange(MenuBuilder menu) {
        // With no mode callback set, mode changes are ignored.
        if (modeCallback != null) {
            modeCallback.onMenuModeChange(menu);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        toolbar.menuHostHelper.notifyItemSelected();
        // false reports the click as not handled, and this happens only after all listeners have
        // run.
        return false;
    }
}
