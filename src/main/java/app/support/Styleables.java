package app.support;

import com.gw.razor.R;

/**
 * Attribute sets read from item elements of state lists.
 */
public final class Styleables {
    /** shapeAppearance, then shapeAppearanceOverlay. */
    public static final int[] SHAPE_APPEARANCE = R.styleable.ShapeAppearanceItem;

    /**
     * Holds constants only, so no instance is ever made.
     */
    private Styleables() {
    }
}
