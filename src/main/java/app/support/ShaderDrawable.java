package app.support;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A shadow part of a shape path, drawn with the given transform, style and elevation offset;
 * transform is scratch space for draw.
 */
public abstract class ShaderDrawable {
    /**
     * Reused by each draw instead of allocating a Matrix per frame. Its contents between draws
     * mean nothing.
     */
    public final Matrix transform = new Matrix();

    public abstract void draw(Matrix matrix, GradientStyle gradientStyle, int scaleOffset, Canvas canvas);
}
