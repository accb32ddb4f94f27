package app.support;

/** The menu view of a toolbar: where its menu callbacks go. */
public final class ToolbarMenuView {
    /**
     * Callbacks for this view's menu mode changes and item clicks.
     */
    public ToolbarMenuCallbacks mMenuBuilderCallback;
    public MenuItemClickListener mOnMenuItemClickListener;
}
