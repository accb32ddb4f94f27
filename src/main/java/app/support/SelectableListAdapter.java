package app.support;

import java.util.List;

/**
 * List with one selected row: a row click (ChannelClickListener 14) moves selectedPosition,
 * redraws the old and new rows through notifier, and hands the item to listener.
 */
public abstract class SelectableListAdapter extends BaseListAdapter implements ItemChangeNotifier {
    public final List items;
    public final ChannelListener listener;
    public final ItemChangeNotifier notifier = this;
    /**
     * -1 means no row is selected. It is never a valid index into items.
     */
    public int selectedPosition = -1;

    protected SelectableListAdapter(List items, ChannelListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
