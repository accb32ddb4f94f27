package app.support;

import com.gw.razor.R;

/**
 * Attribute sets of the layout variant XML elements.
 */
public final class StyleableAttrs {
    /** Layout reference, then the height below/above and width below/above bounds. */
    public static final int[] LAYOUT_ATTRS = R.styleable.LayoutVariant;

    /**
     * Holds constants only, so no instance is ever made.
     */
    private StyleableAttrs() {
    }
}
