package app.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws the rounded rectangle its DrawableState describes: fill colour, stroke colour and width,
 * corner radius and alpha. The paths are rebuilt when marked dirty or when the bounds change.
 */
public class ShapedDrawable extends Drawable {
    public DrawableState drawableState;
    public boolean pathDirty;
    public boolean strokePathDirty;
    public final Path path = new Path();
    public final Path strokePath = new Path();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ShapedDrawable(DrawableState drawableState) {
        this.drawableState = drawableState;
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public ConstantState getConstantState() {
        return drawableState;
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        // Both paths depend on the bounds, so a resize marks both dirty and draw rebuilds them
        // lazily.
        pathDirty = true;
        strokePathDirty = true;
        super.onBoundsChange(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        DrawableState state = drawableState;
        int[] drawableStateSet = getState();
        if (pathDirty) {
            rect.set(getBounds());
            path.reset();
            path.addRoundRect(rect, state.cornerRadius, state.cornerRadius, Path.Direction.CW);
            pathDirty = false;
        }
        // A STROKE-only style skips the fill, while FILL_AND_STROKE draws both.
        if (state.fillColor != null && state.paintStyle != Paint.Style.STROKE) {
            fillPaint.setColor(state.fillColor.getColorForState(drawableStateSet, state.fillColor.getDefaultColor()));
            // setColor just reset the alpha to the colour's own, so the scaling never compounds
            // across draws. For example, colour alpha 255 with state alpha 128 gives 128.
            fillPaint.setAlpha(fillPaint.getAlpha() * state.alpha / 255);
            canvas.drawPath(path, fillPaint);
        }
        if (state.strokeColor != null && state.strokeWidth > 0 && state.paintStyle != Paint.Style.FILL) {
            if (strokePathDirty) {
                // Insetting by half the width keeps the centred stroke inside the bounds. For
                // example, width 4 and radius 10 give inset 2 and radius 8, and the radius never
                // goes below 0.
                float inset = state.strokeWidth / 2;
                rect.set(getBounds());
                rect.inset(inset, inset);
                strokePath.reset();
                float radius = Math.max(0, state.cornerRadius - inset);
                strokePath.addRoundRect(rect, radius, radius, Path.Direction.CW);
                strokePathDirty = false;
            }
            strokePaint.setStrokeWidth(state.strokeWidth);
            strokePaint.setColor(state.strokeColor.getColorForState(drawableStateSet, state.strokeColor.getDefaultColor()));
            strokePaint.setAlpha(strokePaint.getAlpha() * state.alpha / 255);
            canvas.drawPath(strokePath, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawableState.alpha != alpha) {
            drawableState.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners and alpha leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
