package app.support;

import java.util.ArrayList;
import java.util.List;

/**
 * One position of a layout run (start, end, baseline). It follows the nodes in targets, offset by
 * margin (or by marginFactor times a resolved dimension), and tells its dependents once resolved.
 */
public class Anchor implements ConstraintOwner {
    public final WidgetConstraint run;
    public final List<ConstraintOwner> targets = new ArrayList<>();
    public final List<ConstraintOwner> dependents = new ArrayList<>();
    public int value;
    public boolean resolved;
    public int margin;
    public int marginFactor = 1;
    public SizeAnchor marginDependency;

    public Anchor(WidgetConstraint run) {
        this.run = run;
    }

    public void resolve(int value) {
        if (resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        for (ConstraintOwner dependent : new ArrayList<>(dependents)) {
            dependent.update(this);
        }
    }

    @Override
    public void update(ConstraintOwner node) {
        Anchor first = null;
        for (ConstraintOwner target : targets) {
            if (target instanceof Anchor) {
                Anchor anchor = (Anchor) target;
                if (!anchor.resolved) {
                    return;
                }
                if (first == null && !(anchor instanceof SizeAnchor)) {
                    first = anchor;
                }
            }
        }
        if (first == null) {
            return;
        }
        if (marginDependency != null) {
            if (!marginDependency.resolved) {
                return;
            }
            resolve(first.value + marginFactor * marginDependency.value);
        } else {
            resolve(first.value + margin);
        }
    }
}
