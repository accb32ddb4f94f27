package app.support;

/**
 * A widget of a constraint layout: its box (x, y, width, height), the anchors of its sides that
 * may be constrained to other widgets' anchors, its size bounds and biases, and one run per axis
 * used when the layout is resolved by dependencies.
 */
public class ConstraintWidget {
    public ConstraintWidget parent;
    public final ConstraintAnchor left = new ConstraintAnchor(this, ConstraintAnchor.Type.LEFT);
    public final ConstraintAnchor top = new ConstraintAnchor(this, ConstraintAnchor.Type.TOP);
    public final ConstraintAnchor right = new ConstraintAnchor(this, ConstraintAnchor.Type.RIGHT);
    public final ConstraintAnchor bottom = new ConstraintAnchor(this, ConstraintAnchor.Type.BOTTOM);
    public final ConstraintAnchor baseline = new ConstraintAnchor(this, ConstraintAnchor.Type.BASELINE);
    public final AxisRun horizontalRun = new AxisRun(this, 0);
    public final AxisRun verticalRun = new AxisRun(this, 1);
    public int x;
    public int y;
    public int width;
    public int height;
    public int baselineDistance;
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    /**
     * A bias of 0.5 centres the widget between its two constraints.
     */
    public float horizontalBias = 0.5f;
    public float verticalBias = 0.5f;
    public float percentWidth = 1.0f;
    public float percentHeight = 1.0f;
    public float dimensionRatio;
    public int horizontalGroup = -1;
    public int verticalGroup = -1;
    public String debugName;

    /**
     * Registers this widget with the measurer, which places it on solve.
     */
    public void addTo(Measurer measurer, boolean optimize) {
        // Only adds the widget to the measurer; placement happens when the measurer solves.
        measurer.add(this);
    }

    @Override
    public String toString() {
        // Example: "id: btn (10, 20) - (100 x 40)". Without a debug name the "id:" part is left
        // out.
        return (debugName != null ? "id: " + debugName + " " : "") + "(" + x + ", " + y + ") - (" + width + " x " + height + ")";
    }
}
