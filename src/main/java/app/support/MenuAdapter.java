package app.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter over the visible items of a presenter's menu, one title row each.
 */
public final class MenuAdapter extends BaseAdapter {
    public final MenuPopupPresenter presenter;

    public MenuAdapter(MenuPopupPresenter presenter) {
        this.presenter = presenter;
    }

    private ArrayList<MenuItemImpl> items() {
        // With no menu the list is empty, so the count is 0.
        return presenter.menu != null ? presenter.menu.getVisibleItems() : new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Items are recomputed on each call, so count and getItem follow current visibility. A
        // position must be below the count.
        return items().size();
    }

    @Override
    public MenuItemImpl getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when visibility changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view must come from the same layout, since text1 is looked up in it.
        View view = convertView != null
                ? convertView
                : presenter.inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
        return view;
    }
}
