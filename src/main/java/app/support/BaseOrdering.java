package app.support;

import java.util.Comparator;

/**
 * Base of the orderings built from other comparators; kind tells the subclasses' variants apart.
 */
public abstract class BaseOrdering implements Comparator<Object> {
    public final int kind;

    protected BaseOrdering(int kind) {
        this.kind = kind;
    }

    @Override
    public abstract int compare(Object left, Object right);
}
