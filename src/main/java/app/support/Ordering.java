/*
 * An abstract chained comparison: each compare method returns an Ordering to continue from, and
 * getResult yields the final int. NATURAL is a CompareResults, while LESS and GREATER are
 * SettledOrderings built with -1 and 1.
 */
package app.support;

import java.util.Comparator;

public abstract class Ordering {
    public static final CompareResults NATURAL = new CompareResults();
    public static final SettledOrdering LESS = new SettledOrdering(-1);
    public static final SettledOrdering GREATER = new SettledOrdering(1);

    public abstract Ordering compareWith(final Object p0, final Object p1, final Comparator p2);

    public abstract Ordering compareInts(final int p0, final int p1);

    public abstract Ordering compareBooleans(final boolean p0, final boolean p1);

    public abstract Ordering compareBooleansReversed(final boolean p0, final boolean p1);

    public abstract int getResult();
}
