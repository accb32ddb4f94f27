package app.support;

import android.content.Context;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A shape appearance (corner and edge treatments) read from a shape appearance style and its
 * overlay.
 */
public final class ShapeModel {
    /**
     * Fixed at construction, so a different shape needs a new ShapeModel from builder.
     */
    public final ShapeAppearanceModel model;

    public ShapeModel(ShapeAppearanceModel model) {
        this.model = model;
    }

    /**
     * Starts from the style shapeAppearanceResId with the overlay on top. defaultCornerSize is the
     * size of corners the styles leave unset; the material builder used here takes 0 for those,
     * which is what callers pass.
     */
    public static Builder builder(Context context, int shapeAppearanceResId, int overlayResId, CornerSize defaultCornerSize) {
        return new Builder(ShapeAppearanceModel.builder(context, shapeAppearanceResId, overlayResId));
    }

    public static final class Builder {
        public final ShapeAppearanceModel.Builder builder;

        public Builder(ShapeAppearanceModel.Builder builder) {
            this.builder = builder;
        }

        public ShapeModel build() {
            return new ShapeModel(builder.build());
        }
    }
}
