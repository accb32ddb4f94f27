package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;

/**
 * Loads drawable resources, vector drawables included, with a given theme.
 */
public final class DrawableLoader {
    private DrawableLoader() {
    }

    /**
     * Loads id from targetContext with theme (or targetContext's own theme when null); falls back
     * to the plain resources loader when AppCompat can not load it.
     */
    public static Drawable loadDrawable(Context ourContext, Context targetContext, int id, Resources.Theme theme) {
        try {
            // The wrapper applies the theme for this load only; targetContext itself is left
            // unchanged.
            Context context = theme != null ? new ContextThemeWrapper(targetContext, theme) : targetContext;
            return AppCompatResources.getDrawable(context, id);
        } catch (IllegalStateException | Resources.NotFoundException e) {
            // The same theme choice as the AppCompat path, so both loaders resolve themed
            // attributes alike.
            Resources.Theme useTheme = theme != null ? theme : targetContext.getTheme();
            return ResourcesCompat.getDrawable(targetContext.getResources(), id, useTheme);
        }
    }
}
