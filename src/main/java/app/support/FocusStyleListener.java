package app.support;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Shows one background while a view has focus and another otherwise; variant 0 is a room row,
 * 1 a screen button.
 */
public final class FocusStyleListener implements View.OnFocusChangeListener {
    public final GradientDrawable focusedBackground;
    public final GradientDrawable normalBackground;
    public final int variant;

    /**
     * focusedBackground is shown while the view holds focus, and normalBackground at all other
     * times.
     */
    public FocusStyleListener(GradientDrawable focusedBackground, GradientDrawable normalBackground, int variant) {
        this.focusedBackground = focusedBackground;
        this.normalBackground = normalBackground;
        this.variant = variant;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Swaps whole backgrounds on each change; the drawables themselves are not modified here.
        view.setBackground(hasFocus ? this.focusedBackground : this.normalBackground);
    }
}
