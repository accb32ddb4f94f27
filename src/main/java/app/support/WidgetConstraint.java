/*
 * Base for one orientation's layout run of a ConstraintWidget. It holds start and end anchors plus
 * a size anchor. Static helpers find the anchor a constraint points at on the target widget's
 * horizontal or vertical run. The connect methods record dependencies in both directions.
 * applyConstraint works only once both target anchors are resolved. It first fixes the size
 * according to matchMode, then places the start and end anchors using the widget's bias.
 */
package app.support;

public abstract class WidgetConstraint implements ConstraintOwner {
    /**
     * matchMode picks the sizing rule in applyConstraint (0 to 3), which is consulted only while
     * dimensionBehavior is 3.
     */
    public int matchMode;
    public DimensionRule dimensionRule;
    public int dimensionBehavior;
    public final SizeAnchor dimension = new SizeAnchor(this);
    public int priority = 0;
    public boolean resolved = false;
    public final Anchor startAnchor = new Anchor(this);
    public final Anchor endAnchor = new Anchor(this);
    public int weight = 1;
    public ConstraintWidget parent;

    public WidgetConstraint(ConstraintWidget widget) {
        parent = widget;
    }

    public abstract void updateSize();

    public abstract void resolveHorizontal();

    public abstract void resolveVertical();

    public abstract boolean isResolved();

    /**
     * Records the edge on both sides: the dependency lists the dependent among its targets, the
     * dependent lists the dependency, and the offset is stored as the dependency's margin.
     */
    public static void connect(Anchor dependency, Anchor dependent, int offset) {
        dependency.targets.add(dependent);
        dependency.margin = offset;
        dependent.dependents.add(dependency);
    }

    /**
     * Ordinals 1 to 4 of the target's type select the horizontal start, vertical start, horizontal
     * end and vertical end; 5 selects the vertical baseline. Any other type, or a constraint with
     * no target, gives null.
     */
    public static Anchor anchorForType(ConstraintAnchor constraint) {
        ConstraintAnchor target = constraint.target;
        if (target != null) {
            ConstraintWidget targetWidget = target.owner;
            int orientation = StringFormat.ordinal(target.type);
            if (orientation == 1) {
                return targetWidget.horizontalRun.startAnchor;
            }
            if (orientation == 2) {
                return targetWidget.verticalRun.startAnchor;
            }
            if (orientation == 3) {
                return targetWidget.horizontalRun.endAnchor;
            }
            if (orientation == 4) {
                return targetWidget.verticalRun.endAnchor;
            }
            if (orientation == 5) {
                return targetWidget.verticalRun.baseline;
            }
            return null;
        }
        return null;
    }

    /**
     * Unlike anchorForType, the run comes from the orientation argument (0 is horizontal, anything
     * else vertical), and the type only chooses start (1, 2) or end (3, 4). For example, type 2
     * with orientation 0 yields the horizontal start.
     */
    public static Anchor anchorForOrientation(ConstraintAnchor constraint, int orientation) {
        ConstraintAnchor target = constraint.target;
        if (target == null) return null;
        ConstraintWidget widget = target.owner;
        WidgetConstraint select = orientation == 0 ? widget.horizontalRun : widget.verticalRun;
        int type = StringFormat.ordinal(target.type);
        if (type == 1 || type == 2) {
            return select.startAnchor;
        }
        if (type == 3 || type == 4) {
            return select.endAnchor;
        }
        return null;
    }

    /**
     * The dependency targets both the dependent and this run's own size anchor, and stores the
     * offset as a factor with the given size anchor; the dependent and that size anchor each list
     * the dependency back.
     */
    public final void connectWithDimension(Anchor dependency, Anchor dependent, int offset, SizeAnchor dimension) {
        dependency.targets.add(dependent);
        dependency.targets.add(this.dimension);
        dependency.marginFactor = offset;
        dependency.marginDependency = dimension;
        dependent.dependents.add(dependency);
        dimension.dependents.add(dependency);
    }

    /**
     * Compares the desired size with the widget's min and max width (orientation 0) or height; a
     * max of 0 or less is not applied. For example, desired 50 with minWidth 80 and maxWidth 0
     * gives 80.
     */
    public final int getLimitedSize(int desired, int orientation) {
        ConstraintWidget widget = parent;
        int result;
        if (orientation == 0) {
            int maxWidth = widget.maxWidth;
            result = Math.max(widget.minWidth, desired);
            if (maxWidth > 0) {
                result = Math.min(maxWidth, desired);
            }
            if (result != desired) return result;
        } else {
            int maxHeight = widget.maxHeight;
            result = Math.max(widget.minHeight, desired);
            if (maxHeight > 0) {
                result = Math.min(maxHeight, desired);
            }
            if (result != desired) return result;
        }
        return desired;
    }

    /**
     * Reads 0 until the size anchor is resolved.
     */
    public long getResolvedValue() {
        SizeAnchor anchor = dimension;
        return anchor.resolved ? anchor.value : 0L;
    }

    public final void applyConstraint(ConstraintAnchor startConstraint, ConstraintAnchor endConstraint, int orientation) {
        Anchor startTarget = anchorForType(startConstraint);
        Anchor endTarget = anchorForType(endConstraint);
        // Nothing changes until both target anchors have resolved values.
        if (!startTarget.resolved || !endTarget.resolved) return;

        // Margins move the start inward and the end back. For example, targets at 0 and 300 with
        // margins 8 give start 8, end 292 and available 284.
        int start = startTarget.value + startConstraint.getMargin();
        int end = endTarget.value - endConstraint.getMargin();
        int available = end - start;

        // The size is computed here only when it is still unresolved and dimensionBehavior is 3.
        if (!dimension.resolved && dimensionBehavior == 3) {
            switch (matchMode) {
                case 0:
                    // Takes all the space between the margins, clamped by the widget limits.
                    dimension.resolve(getLimitedSize(available, orientation));
                    break;
                case 1:
                    // Uses the clamped wrap size, but never more than the available space.
                    dimension.resolve(Math.min(getLimitedSize(dimension.wrapValue, orientation), available));
                    break;
                case 2:
                    ConstraintWidget ownerWidget = parent;
                    ConstraintWidget parentWidget = ownerWidget.parent;
                    if (parentWidget != null) {
                        Anchor parentDimension = orientation == 0 ? parentWidget.horizontalRun.dimension : parentWidget.verticalRun.dimension;
                        if (parentDimension.resolved) {
                            float scale = orientation == 0 ? ownerWidget.percentWidth : ownerWidget.percentHeight;
                            // A percentage of the parent's resolved size, rounded; for example,
                            // parent 400 with scale 0.25 gives 100.
                            dimension.resolve(getLimitedSize((int) (parentDimension.value * scale + 0.5f), orientation));
                        }
                    }
                    break;
                case 3:
                    ConstraintWidget o = parent;
                    // The ratio rule is skipped when both orientations use behavior 3 with match
                    // mode 3. Otherwise width is ratio times height and height is width divided by
                    // ratio; for example, ratio 2 and height 50 give width 100.
                    if (o.horizontalRun.dimensionBehavior != 3 || o.horizontalRun.matchMode != 3 || o.verticalRun.dimensionBehavior != 3 || o.verticalRun.matchMode != 3) {
                        Anchor refDimension = orientation == 0 ? o.verticalRun.dimension : o.horizontalRun.dimension;
                        if (refDimension.resolved) {
                            float ratio = o.dimensionRatio;
                            dimension.resolve(orientation == 1 ? (int) ((float) refDimension.value / ratio + 0.5f) : (int) (ratio * (float) refDimension.value + 0.5f));
                        }
                    }
                    break;
            }
        }
        if (dimension.resolved) {
            int wrap = dimension.value;
            // A size equal to the available space pins the anchors exactly to start and end.
            if (wrap == available) {
                this.startAnchor.resolve(start);
                this.endAnchor.resolve(end);
            } else {
                float bias = orientation == 0 ? parent.horizontalBias : parent.verticalBias;
                // When both sides point at the same anchor, the run is centered on it and the
                // margins are dropped.
                if (startTarget == endTarget) {
                    bias = 0.5f;
                    start = startTarget.value;
                    end = endTarget.value;
                }
                // Spreads the leftover space by bias. For example, start 8, end 292, size 100 and
                // bias 0.5 give 184 × 0.5 + 8.5 = 100.5, truncated to 100, so the end is 200.
                int newStart = (int) ((end - start - wrap) * bias + (start + 0.5f));
                this.startAnchor.resolve(newStart);
                this.endAnchor.resolve(this.startAnchor.value + dimension.value);
            }
        }
    }
}
