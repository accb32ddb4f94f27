package app.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class LineCountWatcher implements TextWatcher {
    public int lastLineCount;
    public final EditText editText;
    public final TextInputLayout layout;


    public LineCountWatcher(TextInputLayout textInputLayout, EditText editText) {
        this.layout = textInputLayout;
        this.editText = editText;
        // Seeded from the field at construction so the first edit compares against the real
        // starting line count.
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
        TextInputLayout textInputLayout = this.layout;
        // Refreshes the layout's state on every edit, then updates the optional features the
        // layout has turned on.
        textInputLayout.w(!textInputLayout.J0, false);
        if (textInputLayout.t) {
            textInputLayout.p(editable);
        }
        if (textInputLayout.B) {
            textInputLayout.x(editable);
        }
        EditText editText = this.editText;
        int lineCount = editText.getLineCount();
        int i = this.lastLineCount;
        if (lineCount != i) {
            // Restore the original minimum height once the text shrinks by a line.
            if (lineCount < i && editText.getMinimumHeight() != textInputLayout.C0) {
                editText.setMinimumHeight(textInputLayout.C0);
            }
            this.lastLineCount = lineCount;
        }
    }
}
