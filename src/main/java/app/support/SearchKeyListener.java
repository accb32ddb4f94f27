/*
 * Key listener for the item at a fixed position on the search screen that routes D-pad focus out
 * of the result list. It acts only on key-down events. Returning true consumes the key, while
 * false lets the default focus handling run.
 */
package app.support;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gw.razor.R;
import com.lanvefen.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchKeyListener implements View.OnKeyListener {
    public final int position;
    public final SearchActivity activity;

    public SearchKeyListener(int i, SearchActivity searchActivity) {
        this.position = i;
        this.activity = searchActivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() != 0) {
            return false;
        }
        int i2 = this.position;
        SearchActivity searchActivity = this.activity;
        // Key 19 is KEYCODE_DPAD_UP, and positions 0 to 3 move focus up to the search field.
        if (i == 19 && i2 < 4) {
            View editText = searchActivity.etSearch;
            if (editText != null) {
                editText.requestFocus();
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("etSearch");
            throw null;
        } else if (i != 22 || (i2 != 3 && i2 != 10 && i2 != 17 && i2 != 24 && i2 != 30)) {
            return false;
        } else {
            View findViewById = searchActivity.findViewById(R.id.btn_refresh);
            if (findViewById != null && findViewById.isFocusable()) {
                findViewById.requestFocus();
                return true;
            }
            // When the refresh button is absent or not focusable, focus goes to the first child of
            // the results view. With no children, the key is not consumed.
            ViewGroup rvResults = searchActivity.rvResults;
            if (rvResults == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvResults");
                throw null;
            }
            if (rvResults.getChildCount() > 0) {
                ViewGroup rvResults2 = searchActivity.rvResults;
                if (rvResults2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvResults");
                    throw null;
                }
                rvResults2.getChildAt(0).requestFocus();
                return true;
            }
            return false;
        }
    }
}
