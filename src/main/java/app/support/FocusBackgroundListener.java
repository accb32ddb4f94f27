/*
 * Focus listener that switches a view between two GradientDrawable backgrounds. When a button is
 * supplied, it also recolours that button's text to match. A null button selects the
 * background-only path; otherwise variant picks the colour used for unfocused text.
 */
package app.support;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/** Swaps the background of a focused view and the text color of a button on focus changes. */
public final class FocusBackgroundListener implements View.OnFocusChangeListener {

  /**
   * Read only when actionButton is non-null. 0 selects the parsed hex colour for unfocused text,
   * and any other value selects black.
   */
  public final int variant;
    public final GradientDrawable focusedBackground;
    public final Button actionButton;
    public final GradientDrawable unfocusedBackground;

    public FocusBackgroundListener(GradientDrawable focusedBackground, Button actionButton, GradientDrawable unfocusedBackground, int variant) {
        this.variant = variant;
        this.focusedBackground = focusedBackground;
        this.actionButton = actionButton;
        this.unfocusedBackground = unfocusedBackground;
    }

    /** For a view that changes only its own background on focus; its text colour is left alone. */
    public FocusBackgroundListener(TextView view, GradientDrawable focusedBackground, GradientDrawable unfocusedBackground, int variant) {
        // The view argument is not stored; the listener acts on whichever view it is registered
        // with. Passing a null button sends onFocusChange down the background-only branch.
        this(focusedBackground, (Button) null, unfocusedBackground, variant);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Without a button only the background changes, so variant is ignored here.
        if (this.actionButton == null) {
            view.setBackground(hasFocus ? this.focusedBackground : this.unfocusedBackground);
            return;
        }
        int variant = this.variant;
        GradientDrawable gradientDrawable = this.unfocusedBackground;
        TextView textView = this.actionButton;
        GradientDrawable gradientDrawable3 = this.focusedBackground;
        switch (variant) {
            case 0:
                if (hasFocus) {
                    view.setBackground(gradientDrawable3);
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white, used for focused text in both
                    // variants.
                    textView.setTextColor(-1);
                    return;
                } else {
                    view.setBackground(gradientDrawable);
                    textView.setTextColor(Color.parseColor("#B0B3C6"));
                    return;
                }
            default:
                if (hasFocus) {
                    view.setBackground(gradientDrawable3);
                    textView.setTextColor(-1);
                    return;
                } else {
                    view.setBackground(gradientDrawable);
                    // -16777216 is 0xFF000000, opaque black.
                    textView.setTextColor(-16777216);
                    return;
                }
        }
    }
}
