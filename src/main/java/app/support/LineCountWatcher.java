/*
 * Keeps a TextFieldLayout in step with its EditText as the text changes. After each edit it
 * refreshes the layout's label, counter and placeholder. It then tracks the line count so the
 * field's minimum height goes back to the layout's original value when the text loses lines.
 */
package app.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class LineCountWatcher implements TextWatcher {
    public int lastLineCount;
    public final EditText editText;
    public final TextFieldLayout layout;


    public LineCountWatcher(TextFieldLayout textInputLayout, EditText editText) {
        this.layout = textInputLayout;
        this.editText = editText;
        // The starting count is taken here so that the first edit is compared against the text
        // already present.
        this.lastLineCount = editText.getLineCount();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextFieldLayout textInputLayout = this.layout;
        // The label is not animated while the layout is restoring saved state.
        textInputLayout.updateLabelState(!textInputLayout.restoringSavedState, false);
        if (textInputLayout.counterEnabled) {
            textInputLayout.updateCounter(editable);
        }
        if (textInputLayout.placeholderEnabled) {
            textInputLayout.updatePlaceholderText(editable);
        }
        EditText editText = this.editText;
        int lineCount = editText.getLineCount();
        int i = this.lastLineCount;
        if (lineCount != i) {
            // Restore the original minimum height once the text shrinks by a line.
            if (lineCount < i && editText.getMinimumHeight() != textInputLayout.originalEditTextMinimumHeight) {
                editText.setMinimumHeight(textInputLayout.originalEditTextMinimumHeight);
            }
            // The count is stored whether lines were added or removed, so the next edit is
            // compared against this one.
            this.lastLineCount = lineCount;
        }
    }
}
