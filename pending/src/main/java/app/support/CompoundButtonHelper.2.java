package app.support;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

/**
 * Returns the button's current drawable through the platform getter.
 */
public abstract class CompoundButtonHelper {
    public static Drawable getButtonDrawable(CompoundButton compoundButton) {
        return compoundButton.getButtonDrawable();
    }
}
