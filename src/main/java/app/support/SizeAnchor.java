package app.support;

/** The size node of a layout run; wrapValue is the measured wrap-content size. */
public class SizeAnchor extends Anchor {
    /**
     * Stays 0 until a measurement stores the wrap-content size.
     */
    public int wrapValue;

    public SizeAnchor(WidgetConstraint run) {
        super(run);
    }
}
