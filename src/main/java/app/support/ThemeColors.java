/*
 * Static helpers that turn theme attributes into colors and color state lists, including a
 * disabled variant. Resolution goes through Context.obtainStyledAttributes with a one-element
 * array shared across calls. Each TypedArray is recycled in a finally block, so early returns
 * recycle it too.
 */
package app.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeColors {
    public static final ThreadLocal typedValueCache = new ThreadLocal<>();
    /**
     * A negative attribute in a state set means that state must be absent, so this selects the
     * not-enabled color.
     */
    public static final int[] disabledStateSet = {-android.R.attr.state_enabled};
    public static final int[] focusedStateSet = {android.R.attr.state_focused};
    public static final int[] pressedStateSet = {android.R.attr.state_pressed};
    public static final int[] checkedStateSet = {android.R.attr.state_checked};
    public static final int[] emptyStateSet = new int[0];
    public static final int[] scratchStateSet = new int[1];

    public static void checkViewStyle(View view, Context context) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(MaterialStyleables.themeAttrs);
        try {
            if (typedArrayObtainStyledAttributes.hasValue(117)) {
                return;
            }
            view.getClass().toString();
        } finally {
            typedArrayObtainStyledAttributes.recycle();
        }
    }

    /**
     * A stateful color list answers directly with its disabled-state color. Otherwise the plain
     * color's alpha is scaled by the theme's disabledAlpha: alpha 255 with disabledAlpha 0.38
     * gives round(96.9) = 97.
     */
    public static int resolveDisabledColor(Context context, int i) {
        ColorStateList colorStateListResolveColorStateList = resolveColorStateList(context, i);
        if (colorStateListResolveColorStateList != null && colorStateListResolveColorStateList.isStateful()) {
            return colorStateListResolveColorStateList.getColorForState(disabledStateSet, colorStateListResolveColorStateList.getDefaultColor());
        }
        ThreadLocal threadLocal = typedValueCache;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
        float disabledAlpha = typedValue.getFloat();
        int color = resolveColor(context, i);
        return ColorHelpers.withAlpha(color, Math.round(Color.alpha(color) * disabledAlpha));
    }

    public static int resolveColor(Context context, int i) {
        int[] iArr = scratchStateSet;
        // The attribute goes into the shared one-element array so it is read back at index 0. An
        // unset attribute gives color 0, which is fully transparent.
        iArr[0] = i;
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(null, iArr);
        try {
            return typedArrayObtainStyledAttributes.getColor(0, 0);
        } finally {
            typedArrayObtainStyledAttributes.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int i) {
        int[] iArr = scratchStateSet;
        iArr[0] = i;
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(null, iArr);
        try {
            // A referenced color resource is loaded through ResourceHelpers first. Without an id,
            // or when that lookup gives null, the TypedArray's own list is returned, which is null
            // for an unset attribute.
            if (typedArrayObtainStyledAttributes.hasValue(0)) {
                int resourceId = typedArrayObtainStyledAttributes.getResourceId(0, 0);
                if (resourceId != 0) {
                    ColorStateList colorStateList = ResourceHelpers.getColorStateList(context, resourceId);
                    if (colorStateList != null) {
                        return colorStateList;
                    }
                }
            }
            return typedArrayObtainStyledAttributes.getColorStateList(0);
        } finally {
            typedArrayObtainStyledAttributes.recycle();
        }
    }
}
