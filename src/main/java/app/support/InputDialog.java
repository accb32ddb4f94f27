package app.support;

import android.view.View;
import android.widget.EditText;

/**
 * A text input with a clear button (ActionClickListener3 1): after clearing, the button hides
 * and the input takes the focus again.
 */
public final class InputDialog {
    public final EditText input;
    public final View clearButton;

    public InputDialog(EditText input, View clearButton) {
        this.input = input;
        this.clearButton = clearButton;
    }

    public void updateState() {
        boolean empty = this.input.getText().length() == 0;
        // GONE collapses the button's space rather than leaving a gap.
        this.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        this.input.requestFocus();
    }
}
