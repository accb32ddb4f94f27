/*
 * Orders values with its two comparators in turn and returns the first non-zero result, so the
 * second comparator only breaks ties of the first. Equality, hash code and text form all follow
 * the array's contents.
 */
package app.support;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class CompoundOrdering extends BaseOrdering implements Serializable {
    public final Comparator[] comparators;

    public CompoundOrdering(KeyComparator first, KeyComparator second) {
        super(0);
        comparators = new Comparator[]{first, second};
    }

    @Override
    public final int compare(Object left, Object right) {
        int i = 0;
        while (true) {
            Comparator[] comparatorArr = comparators;
            if (i >= comparatorArr.length) {
                // The result is zero only when every comparator ties, for example when both the
                // first and the second keys are equal.
                return 0;
            }
            int result = comparatorArr[i].compare(left, right);
            if (result != 0) {
                return result;
            }
            i++;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof CompoundOrdering) {
            // Two orderings are equal when their comparators match pairwise and in the same order.
            return Arrays.equals(comparators, ((CompoundOrdering) object).comparators);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(comparators);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Ordering.compound(");
        return StringFormat.concat(sb, Arrays.toString(comparators), ")");
    }
}
