/*
 * Turns the sign of an int comparison into one of three Ordering constants for each compare
 * method.
 */
package app.support;

import java.util.Comparator;

public final class CompareResults extends Ordering {
    @Override
    public final int getResult() {
        return 0;
    }

    /**
     * Only the sign counts: -7 gives LESS, 0 gives NATURAL, 3 gives GREATER.
     */
    public static Ordering ofSign(int sign) {
        if (sign < 0) {
            return Ordering.LESS;
        }
        return sign > 0 ? Ordering.GREATER : Ordering.NATURAL;
    }

    @Override
    public final Ordering compareInts(int left, int right) {
        return ofSign(Integer.compare(left, right));
    }

    @Override
    public final Ordering compareWith(Object left, Object right, Comparator comparator) {
        return ofSign(comparator.compare(left, right));
    }

    @Override
    public final Ordering compareBooleans(boolean left, boolean right) {
        return ofSign(Boolean.compare(left, right));
    }

    /**
     * Arguments are swapped so true sorts first: (true, false) compares false to true, giving -1
     * and so LESS.
     */
    @Override
    public final Ordering compareBooleansReversed(boolean left, boolean right) {
        return ofSign(Boolean.compare(right, left));
    }
}
