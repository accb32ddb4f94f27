package app.support;

/** A menu currently shown by a nested popup. */
public final class ShownMenuInfo {
    /**
     * The menu this entry stands for; it cannot change once the entry exists.
     */
    public final MenuBuilder menu;

    public ShownMenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
