package app.support;

import androidx.core.graphics.ColorUtils;

/**
 * Color arithmetic helpers.
 */
public final class ColorHelpers {
    private ColorHelpers() {
    }

    /** The color with its alpha replaced by alpha (0 to 255). */
    public static int withAlpha(int color, int alpha) {
        // The RGB bits are kept. An alpha outside 0 to 255 throws.
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
