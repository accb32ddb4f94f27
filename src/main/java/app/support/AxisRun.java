package app.support;

/**
 * The run of one axis of a widget (orientation 0 horizontal, 1 vertical): its start and end
 * anchors and size resolve once the anchors it is constrained to are resolved. The vertical run
 * also resolves the baseline.
 */
public final class AxisRun extends WidgetConstraint {
    public final int orientation;
    public final Anchor baseline = new Anchor(this);

    public AxisRun(ConstraintWidget widget, int orientation) {
        super(widget);
        this.orientation = orientation;
    }

    @Override
    public void updateSize() {
        if (!dimension.resolved && dimensionBehavior != 3) {
            dimension.resolve(getLimitedSize(orientation == 0 ? parent.width : parent.height, orientation));
        }
    }

    @Override
    public void resolveHorizontal() {
        resolve(parent.left, parent.right);
    }

    @Override
    public void resolveVertical() {
        resolve(parent.top, parent.bottom);
        if (startAnchor.resolved) {
            baseline.resolve(startAnchor.value + parent.baselineDistance);
        }
    }

    private void resolve(ConstraintAnchor start, ConstraintAnchor end) {
        if (start.target != null && end.target != null) {
            applyConstraint(start, end, orientation);
            return;
        }
        if (!dimension.resolved) {
            return;
        }
        if (start.target != null) {
            Anchor target = anchorForOrientation(start, orientation);
            if (target != null && target.resolved) {
                startAnchor.resolve(target.value + start.getMargin());
                endAnchor.resolve(startAnchor.value + dimension.value);
            }
        } else if (end.target != null) {
            Anchor target = anchorForOrientation(end, orientation);
            if (target != null && target.resolved) {
                endAnchor.resolve(target.value - end.getMargin());
                startAnchor.resolve(endAnchor.value - dimension.value);
            }
        }
    }

    @Override
    public boolean isResolved() {
        return startAnchor.resolved && endAnchor.resolved && dimension.resolved;
    }

    @Override
    public void update(ConstraintOwner node) {
        updateSize();
        if (orientation == 0) {
            resolveHorizontal();
        } else {
            resolveVertical();
        }
    }
}
