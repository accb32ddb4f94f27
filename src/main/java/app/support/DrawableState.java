/*
 * Constant state for a ShapedDrawable, holding shape appearance, shadow, colors, tint mode, alpha,
 * scale, stroke, padding and paint style. newDrawable wraps this same state in a new
 * ShapedDrawable with both path flags marked dirty. The copy constructor produces a second state
 * from an existing one.
 */
package app.support;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.shadow.ShadowRenderer;
import com.google.android.material.shape.ShapeAppearanceModel;

public class DrawableState extends Drawable.ConstantState {
    public float cornerRadius;
    public int gravity;
    public int level;
    public float scaleX;
    public float scaleY;
    public float strokeWidth;
    public float fillAlpha;
    public ColorStateList fillColor = null;
    public ColorStateList strokeColor = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public ColorStateList rippleColor = null;
    public Rect padding = null;
    public int alpha = 255;
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;
    public ShapeAppearanceModel shapeAppearance;
    public ShadowRenderer shadow;
    public StateListInflater shapeModel;

    public DrawableState(DrawableState other) {
        // Object fields are shared with the source state; only padding gets its own Rect below, so
        // editing it leaves the source untouched.
        this.shapeAppearance = other.shapeAppearance;
        this.shapeModel = other.shapeModel;
        this.shadow = other.shadow;
        this.fillAlpha = other.fillAlpha;
        this.fillColor = other.fillColor;
        this.strokeColor = other.strokeColor;
        this.tintMode = other.tintMode;
        this.rippleColor = other.rippleColor;
        this.alpha = other.alpha;
        this.scaleX = other.scaleX;
        this.level = other.level;
        this.scaleY = other.scaleY;
        this.strokeWidth = other.strokeWidth;
        this.cornerRadius = other.cornerRadius;
        this.gravity = other.gravity;
        this.paintStyle = other.paintStyle;
        if (other.padding != null) {
            this.padding = new Rect(other.padding);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Returns 0, so no configuration change is reported as affecting this state.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        ShapedDrawable drawable = new ShapedDrawable(this);
        drawable.pathDirty = true;
        drawable.strokePathDirty = true;
        return drawable;
    }

    /**
     * Starts at unit scale, full alpha, no stroke width or corner radius and no shadow; fillAlpha
     * is left at 0 and shapeModel at null.
     */
    public DrawableState(ShapeAppearanceModel shapeAppearanceModel) {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 255;
        this.strokeWidth = 0.0f;
        this.cornerRadius = 0.0f;
        this.gravity = 0;
        this.level = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeAppearance = shapeAppearanceModel;
        this.shadow = null;
    }
}
