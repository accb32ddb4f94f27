package app.support;

/**
 * Runs a moment after the pointer rests on an item: the deeper menu shown before closes, and the
 * item's own sub menu opens.
 */
public final class HoverShowRunnable implements Runnable {
    private final Object owner;
    private final ShownMenuInfo next;
    private final MenuItemImpl item;
    private final MenuBuilder menu;

    public HoverShowRunnable(Object owner, ShownMenuInfo next, MenuItemImpl item, MenuBuilder menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(true);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            // A disabled item, or one without a sub menu, only closes the deeper menu.
            menu.performItemAction(item, null, 4);
        }
    }
}
