package app.support;

import com.gw.razor.R;

/**
 * Attribute sets read with obtainStyledAttributes.
 */
public final class Styleable {
    /**
     * Read by AttributeParser; index i is attribute ap&lt;i&gt;.
     */
    public static final int[] ATTRIBUTES = R.styleable.AttributeParser;

    /**
     * Holds constants only, so no instance is ever made.
     */
    private Styleable() {
    }
}
