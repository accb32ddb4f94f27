package app.support;

import java.util.Comparator;

/**
 * A comparison chain whose result is already decided: every further comparison is skipped.
 */
public final class SettledOrdering extends Ordering {
    public final int result;

    public SettledOrdering(int result) {
        this.result = result;
    }

    @Override
    public Ordering compareWith(Object left, Object right, Comparator comparator) {
        // The arguments are ignored and the comparator is never called, so later steps cannot
        // change the decided result.
        return this;
    }

    @Override
    public Ordering compareInts(int left, int right) {
        return this;
    }

    @Override
    public Ordering compareBooleans(boolean left, boolean right) {
        return this;
    }

    @Override
    public Ordering compareBooleansReversed(boolean left, boolean right) {
        return this;
    }

    @Override
    public int getResult() {
        return result;
    }
}
