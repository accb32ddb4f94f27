package app.support;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvefen.SearchActivity;

import java.util.List;

/**
 * One key of the on-screen keyboard: a click types the key's label into the search field. The
 * key shows alphabet[index] or numbers[index], whichever set the grid shows.
 */
public final class KeyboardClickListener implements View.OnClickListener {
    public final View button;
    public final SearchActivity activity;
    public final List<String> numbers;
    public final List<String> alphabet;
    public final int index;

    public KeyboardClickListener(View button, SearchActivity activity, List<String> numbers, List<String> alphabet, int index) {
        this.button = button;
        this.activity = activity;
        this.numbers = numbers;
        this.alphabet = alphabet;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // The label the button shows wins, so a key showing a digit types that digit. A key that
        // is not a TextView, or has a blank label, falls back to alphabet[index].
        CharSequence label = this.button instanceof TextView ? ((TextView) this.button).getText() : null;
        if (label == null || label.length() == 0) {
            label = this.alphabet.get(this.index);
        }
        // append keeps the text already typed and adds the label at the end.
        EditText field = this.activity.etSearch;
        // The text watcher on the field starts the search.
        field.append(label);
    }
}
