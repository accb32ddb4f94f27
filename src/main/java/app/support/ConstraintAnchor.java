package app.support;

/** One side of a widget that may be constrained to a side of another widget. */
public class ConstraintAnchor {

    public enum Type {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y
    }

    public final ConstraintWidget owner;
    public final Type type;
    public ConstraintAnchor target;
    public int margin;

    public ConstraintAnchor(ConstraintWidget owner, Type type) {
        this.owner = owner;
        this.type = type;
    }

    public int getMargin() {
        // The margin counts only while the anchor has a target; without one it is 0, whatever
        // margin holds.
        return target == null ? 0 : margin;
    }
}
