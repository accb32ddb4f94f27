package app.support;

import android.view.View;

import com.lanvefen.EpgListing;

/**
 * Click on an upcoming EPG row toggles its schedule, then redraws the row's schedule label.
 */
public final class EpgClickListener implements View.OnClickListener {
    public final EpgListingAdapter adapter;
    public final EpgListing item;
    public final EpgListingViewHolder holder;
    public final int kind;

    public EpgClickListener(EpgListingAdapter adapter, EpgListing item, EpgListingViewHolder holder, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The schedule is toggled first so that the redrawn label shows the new state. The current
        // focus keeps the prompt as it was.
        adapter.scheduleAction.invoke(item);
        adapter.updateScheduleButton(holder.scheduleView, item, v.hasFocus());
    }
}
