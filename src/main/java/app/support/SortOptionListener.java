package app.support;

import android.app.Dialog;
import android.view.View;

import com.lanvefen.KidsCategoryActivity;

/**
 * An entry of the kids sort dialog: 0 sorts the shown items newest (highest id) first, 1 by title
 * A to Z; then the dialog closes.
 */
public final class SortOptionListener implements View.OnClickListener {
    public final KidsCategoryActivity activity;
    public final Dialog dialog;
    public final int option;

    public SortOptionListener(KidsCategoryActivity activity, Dialog dialog, int option) {
        this.activity = activity;
        this.dialog = dialog;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        KidsCategoryActivity act = this.activity;
        // Any option other than 0 sorts like option 1. The list is sorted in place.
        act.filteredItems.sort(new SortKeyProvider(this.option == 0 ? 3 : 5));
        // A fresh adapter is set so the list shows the new order.
        act.rvMovies.setAdapter(new SportsContentAdapter(act, act.filteredItems));
        this.dialog.dismiss();
    }
}
