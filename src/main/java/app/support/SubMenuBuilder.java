package app.support;

/** The menu of one item's sub menu; it belongs to the parent menu and closes with it. */
public class SubMenuBuilder extends MenuBuilder {
    public final MenuBuilder parentMenu;
    public final MenuItemImpl item;

    public SubMenuBuilder(MenuBuilder parentMenu, MenuItemImpl item) {
        // The submenu uses the parent menu's context.
        super(parentMenu.context);
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuBuilder getRootMenu() {
        // Walks up through the parents, so nested submenus all report the top menu.
        return parentMenu.getRootMenu();
    }
}
