/*
 * TextWatcher with two modes. Mode 0 targets a WatchedTextView and passes before-change and
 * after-change notices to its change handler. Any other mode targets a SearchActivity and starts a
 * search with the full current text on each change. The target is cast when each callback runs, so
 * it must match the mode given to the constructor or a ClassCastException follows.
 */
package app.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.lanvefen.SearchActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    public final KeyEvent.Callback target;

    public SearchTextWatcher(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private final void ignoreAfterChange(Editable editable) {}

    private final void ignoreBeforeChange(int start, int count, int after, CharSequence text) {}

    private final void ignoreTextChange(int start, int before, int count, CharSequence text) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            // Mode 0 reacts only before and after a change; its onTextChanged does nothing.
            case 0:
                ((WatchedTextView) target).getChangeHandler().afterChange();
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.mode) {
            case 0:
                ((WatchedTextView) target).getChangeHandler().beforeChange();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                break;
            default:
                {
                    // Example: typing 'b' after 'a' calls startSearch("ab"), so every keystroke
                    // starts a search for the whole text.
                    SearchActivity searchActivity = (SearchActivity) this.target;
                    String query;
                    // Null text becomes an empty query, so startSearch is never given null.
                    if (s != null) {
                        query = s.toString();
                    } else {
                        query = null;
                    }
                    if (query == null) {
                        query = "";
                    }
                    // startSearch cancels the previous search before a new one starts, so only the
                    // latest query's results arrive.
                    searchActivity.startSearch(query);
                    break;
                }
        }
    }
}
