package app.support;

import android.graphics.Paint;

/**
 * Colours of a shadow gradient (start at the shape edge, fading to end) and the paint it is
 * drawn with. edgeColors is scratch space shared by the drawers.
 */
public final class GradientStyle {
    /**
     * It is static, so every style and drawer writes the same three slots. Fill it just before
     * use.
     */
    public static final int[] edgeColors = new int[3];
    public static final float[] edgePositions = {0.0f, 0.5f, 1.0f};

    public final Paint paint = new Paint();
    public int startColor;
    public int middleColor;
    public int endColor;

    public GradientStyle(int color) {
        setShadowColor(color);
    }

    /**
     * Start at alpha 68, middle at 20, end fully transparent, all of the given colour.
     */
    public void setShadowColor(int color) {
        // Keeps the RGB and replaces the alpha. For example, 0xFF112233 gives start 0x44112233,
        // middle 0x14112233 and end 0x00112233.
        startColor = (color & 16777215) | (68 << 24);
        middleColor = (color & 16777215) | (20 << 24);
        endColor = color & 16777215;
        paint.setColor(startColor);
    }
}
