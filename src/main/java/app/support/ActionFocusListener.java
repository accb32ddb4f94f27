package app.support;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Outlines a row's action button in white while it has focus.
 */
public final class ActionFocusListener implements View.OnFocusChangeListener {
    public final float density;

    public ActionFocusListener(float density) {
        this.density = density;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setStroke(hasFocus ? (int) (2.0f * this.density) : 0, Color.WHITE);
        }
    }
}
