package app.support;

import java.util.ArrayList;

/**
 * Places the added widgets from their constraints: a side constrained to another anchor lands at
 * that anchor plus (or minus) the margin; a widget constrained on both sides of an axis is placed
 * in between by its bias. Passes repeat until nothing moves, so constraints on widgets placed
 * later are followed too.
 */
public final class Measurer {
    public final ArrayList<ConstraintWidget> widgets = new ArrayList<>();

    public void reset() {
        widgets.clear();
    }

    public void add(ConstraintWidget widget) {
        // Duplicates are ignored, so a widget is placed once per pass.
        if (!widgets.contains(widget)) {
            widgets.add(widget);
        }
    }

    public void solve() {
        // At most size + 1 passes are made, enough for a chain where each widget follows the
        // previous one. Constraints that never settle stop here instead of looping forever.
        for (int pass = 0; pass <= widgets.size(); pass++) {
            boolean moved = false;
            for (ConstraintWidget widget : widgets) {
                int x = place(widget.left, widget.right, widget.x, widget.width, widget.horizontalBias);
                // A baseline constraint overrides top and bottom, moving the widget so the two
                // baselines line up.
                int y = widget.baseline.target != null
                        ? positionOf(widget.baseline.target) - widget.baselineDistance
                        : place(widget.top, widget.bottom, widget.y, widget.height, widget.verticalBias);
                // A change on either axis counts as movement and triggers another pass.
                if (x != widget.x || y != widget.y) {
                    widget.x = x;
                    widget.y = y;
                    moved = true;
                }
            }
            if (!moved) {
                return;
            }
        }
    }

    private static int place(ConstraintAnchor start, ConstraintAnchor end, int current, int size, float bias) {
        if (start.target != null && end.target != null) {
            int from = positionOf(start.target) + start.getMargin();
            int to = positionOf(end.target) - end.getMargin();
            // Bias 0 puts the widget at from and 1 at to minus size. Example: from 0, to 100, size
            // 20, bias 0.5 gives 40.5, which truncates to 40.
            return (int) (from + (to - from - size) * bias + 0.5f);
        }
        if (start.target != null) {
            return positionOf(start.target) + start.getMargin();
        }
        if (end.target != null) {
            // With only the end constrained, the widget's far edge sits at the anchor minus the
            // margin.
            return positionOf(end.target) - end.getMargin() - size;
        }
        // An unconstrained axis keeps its current position.
        return current;
    }

    /**
     * Where the anchor lies once its widget is placed.
     */
    public static int positionOf(ConstraintAnchor anchor) {
        ConstraintWidget widget = anchor.owner;
        switch (anchor.type) {
            case LEFT:
                return widget.x;
            case RIGHT:
                return widget.x + widget.width;
            case TOP:
                return widget.y;
            case BOTTOM:
                return widget.y + widget.height;
            case BASELINE:
                return widget.y + widget.baselineDistance;
            case CENTER_X:
                return widget.x + widget.width / 2;
            case CENTER_Y:
            // CENTER reports only the vertical center; anchor types not listed give 0.
            case CENTER:
                return widget.y + widget.height / 2;
            default:
                return 0;
        }
    }
}
