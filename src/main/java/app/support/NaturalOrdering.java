/*
 * Comparator over Comparable values with two shared instances: mode 0 compares naturally and any
 * other mode compares in reverse. reversed() flips between them.
 */
package app.support;

import java.util.Comparator;

public final class NaturalOrdering implements Comparator {
    public static final NaturalOrdering NATURAL = new NaturalOrdering(0);
    public static final NaturalOrdering REVERSE = new NaturalOrdering(1);
    public final int mode;

    public NaturalOrdering(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        // Both arguments must be non-null Comparables; getClass() turns a null into
        // NullPointerException. Reverse mode swaps the operands: compare(1, 2) gives a negative
        // result in NATURAL and a positive one in REVERSE.
        switch (mode) {
            case 0:
                Comparable comparable1 = (Comparable) obj1;
                Comparable comparable2 = (Comparable) obj2;
                comparable1.getClass();
                comparable2.getClass();
                return comparable1.compareTo(comparable2);
            default:
                Comparable comparable3 = (Comparable) obj1;
                Comparable comparable4 = (Comparable) obj2;
                comparable3.getClass();
                comparable4.getClass();
                return comparable4.compareTo(comparable3);
        }
    }

    @Override
    public final Comparator reversed() {
        // Any non-zero mode counts as reverse, so it returns NATURAL.
        switch (mode) {
            case 0:
                return REVERSE;
            default:
                return NATURAL;
        }
    }
}
