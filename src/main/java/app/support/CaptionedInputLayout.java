package app.support;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A vertical text field layout: the edit text, its label, and caption rows added below it (error
 * and helper text). The update methods refresh the parts after a caption change.
 */
public class CaptionedInputLayout extends LinearLayout {
    public EditText editText;

    public CaptionedInputLayout(Context context) {
        super(context);
        // Caption rows are stacked below the edit text, so the layout must be vertical.
        setOrientation(VERTICAL);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Redraws the edit text background so it shows the current (error) state.
     */
    public void updateEditTextBackground() {
        // editText may still be unset, and then there is nothing to redraw.
        if (editText != null) {
            editText.refreshDrawableState();
            editText.invalidate();
        }
    }

    /**
     * Lays the label out again for the current state; animate is kept for callers that animate
     * the change, force relayouts even when nothing changed.
     */
    public void updateLabelState(boolean animate, boolean force) {
        // isLaidOut is false before the first layout pass, so without force no layout is requested
        // then.
        if (force || isLaidOut()) {
            requestLayout();
        }
    }

    /**
     * Redraws the box (outline and background) in the current state.
     */
    public void updateTextInputBoxState() {
        refreshDrawableState();
        invalidate();
    }
}
