package app.support;

import java.util.Comparator;

/**
 * Orders timed cues by start time.
 */
public final class MultiComparator implements Comparator {
    public final int kind;

    public MultiComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        // kind is not consulted. Long.compare avoids the overflow of subtracting two longs.
        // Arguments that are not TimedCue throw ClassCastException.
        return Long.compare(((TimedCue) left).startTime, ((TimedCue) right).startTime);
    }
}
