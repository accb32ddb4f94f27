package app.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.List;

/**
 * Moves focus through the four PIN fields: a typed digit goes on to the next field, clearing a
 * field goes back to the previous one. The mode (1 settings, 2 TV player) does not change this.
 */
public final class PinTextWatcher implements TextWatcher {
    /**
     * index is this watcher's own field's place in fields, which must be in focus order.
     */
    public final int index;
    public final int mode;
    public final List<EditText> fields;

    public PinTextWatcher(int index, int mode, List<EditText> fields) {
        this.index = index;
        this.mode = mode;
        this.fields = fields;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text moves on, not only a single digit. The last field keeps focus once
        // filled, and the first keeps focus when cleared.
        if (s.length() >= 1 && index < fields.size() - 1) {
            fields.get(index + 1).requestFocus();
        } else if (s.length() == 0 && index > 0) {
            fields.get(index - 1).requestFocus();
        }
    }
}
