package app.support;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Resource loading that also understands color selectors on every API level.
 */
public final class ResourceHelpers {
    private ResourceHelpers() {
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        // AppCompat's loader resolves theme attributes inside selectors on older API levels too.
        return AppCompatResources.getColorStateList(context, resId);
    }
}
