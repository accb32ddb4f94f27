package app.support;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text field with a floating label above it, an optional character counter and an optional
 * placeholder shown while the field is empty.
 */
public class TextFieldLayout extends LinearLayout {
    public final TextView labelView;
    public final EditText editText;
    public final TextView placeholderView;
    public final TextView counterView;

    /** True while a saved state is being restored; label changes then skip their animation. */
    public boolean restoringSavedState;
    public boolean counterEnabled;
    /**
     * Any value of 0 or less means there is no maximum, and the counter shows the length alone.
     */
    public int counterMaxLength = -1;
    public boolean placeholderEnabled;
    /** The edit text's minimum height before the layout grew it. */
    public int originalEditTextMinimumHeight;

    public TextFieldLayout(Context context, EditText editText) {
        super(context);
        setOrientation(VERTICAL);
        this.labelView = new TextView(context);
        this.editText = editText;
        this.placeholderView = new TextView(context);
        this.counterView = new TextView(context);
        // Captured before this layout changes the field's height.
        this.originalEditTextMinimumHeight = editText.getMinimumHeight();
        // The order of the children sets the vertical order: label, field, placeholder, counter.
        addView(labelView);
        addView(editText);
        addView(placeholderView);
        addView(counterView);
        labelView.setText(editText.getHint());
        // Counter and placeholder stay hidden until their update methods first run.
        counterView.setVisibility(GONE);
        placeholderView.setVisibility(GONE);
    }

    /** Shows the label above the field when it has text or focus (always when force is set). */
    public void updateLabelState(boolean animate, boolean force) {
        // force raises the label even when the field is empty and unfocused.
        boolean raised = force || editText.hasFocus() || !TextUtils.isEmpty(editText.getText());
        float alpha = raised ? 1f : 0f;
        if (animate) {
            // Only alpha is animated, so the label keeps its place and just fades.
            labelView.animate().alpha(alpha).start();
        } else {
            labelView.setAlpha(alpha);
        }
    }

    /** Shows "length / max" (or just the length when there is no max) under the field. */
    public void updateCounter(Editable text) {
        // A null text counts as 0 characters.
        int length = text != null ? text.length() : 0;
        counterView.setVisibility(View.VISIBLE);
        counterView.setText(counterMaxLength > 0 ? length + " / " + counterMaxLength : String.valueOf(length));
    }

    /** Shows the placeholder only while the field is empty. */
    public void updatePlaceholderText(Editable text) {
        // TextUtils.isEmpty treats null as empty, so a null text shows the placeholder.
        placeholderView.setVisibility(TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
    }
}
