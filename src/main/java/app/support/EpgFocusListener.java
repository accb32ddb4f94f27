package app.support;

import android.view.View;

import com.lanvefen.EpgListing;

/**
 * Focus on an upcoming EPG row shows or hides its "Agendar" prompt.
 */
public final class EpgFocusListener implements View.OnFocusChangeListener {
    public final EpgListingAdapter adapter;
    public final EpgListingViewHolder holder;
    public final EpgListing item;
    public final int kind;

    public EpgFocusListener(EpgListingAdapter adapter, EpgListingViewHolder holder, EpgListing item, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus, so the prompt is hidden again when focus leaves
        // the row.
        adapter.updateScheduleButton(holder.scheduleView, item, hasFocus);
    }
}
