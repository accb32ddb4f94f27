/*
 * Draws a gradient band along the segment from the pivot (x, y) to end. The canvas is turned so
 * that the segment lies on the local x-axis, then a rect as long as the segment and scaleOffset
 * tall is filled, shaded across its height with the style's three colors.
 */
package app.support;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientLine extends ShaderDrawable {

    public final Point2 end;
    public final float x;
    public final float y;

    public GradientLine(Point2 end, float pivotX, float pivotY) {
        this.end = end;
        x = pivotX;
        this.y = pivotY;
    }

    public final float getAngle() {
        Point2 point = end;
        // Angle of the segment from atan of its slope. For example, pivot (0, 0) and end (3, 3)
        // give 45°. A vertical segment (dx 0) gives an infinite slope, so ±90°.
        return (float) Math.toDegrees(Math.atan((point.y - y) / (point.x - x)));
    }

    @Override
    public final void draw(Matrix matrix, GradientStyle gradientStyle, int scaleOffset, Canvas canvas) {
        Point2 point = end;
        float q = point.x;
        float f = x;
        float dx = q - f;
        float q2 = point.y;
        float f2 = y;
        // Segment length, for example 5 for pivot (0, 0) and end (3, 4).
        float length = (float) Math.hypot(q2 - f2, dx);
        RectF rectf = new RectF(0.0F, 0.0F, length, 0.0F);
        Matrix shaderMatrix = transform;
        shaderMatrix.set(matrix);
        // Pre-concatenation means points are rotated first, then moved to the pivot, then mapped
        // by the caller's matrix.
        shaderMatrix.preTranslate(f, f2);
        shaderMatrix.preRotate(getAngle());
        // Together these make the rect span y from -scaleOffset to 0, for example -4 to 0 for an
        // offset of 4, so the band sits on one side of the line.
        rectf.bottom += (float) scaleOffset;
        rectf.offset(0.0F, -scaleOffset);
        // The shared static color array is overwritten on every call; the reversed order puts
        // startColor at the bottom edge, which is the segment itself.
        int[] colors = GradientStyle.edgeColors;
        colors[0] = gradientStyle.endColor;
        colors[1] = gradientStyle.middleColor;
        colors[2] = gradientStyle.startColor;
        Paint paint = gradientStyle.paint;
        LinearGradient linearGradient = new LinearGradient(rectf.left, rectf.top, rectf.left, rectf.bottom, colors, GradientStyle.edgePositions, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.save();
        canvas.concat(shaderMatrix);
        canvas.drawRect(rectf, paint);
        canvas.restore();
    }
}
