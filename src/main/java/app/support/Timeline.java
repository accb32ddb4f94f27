package app.support;

import java.util.ArrayList;
import java.util.List;

/**
 * The periods of what is being played, in order: each has a uid, the window it belongs to and
 * its offset in that window (µs).
 */
public class Timeline {
    public final List<TimelinePeriod> periods = new ArrayList<>();

    public boolean isEmpty() {
        return periods.isEmpty();
    }

    /** Copies the period with this uid into period; throws when there is none. */
    public TimelinePeriod fillPeriod(Object uid, TimelinePeriod period) {
        // Linear search; the first period with an equal uid wins.
        for (TimelinePeriod p : periods) {
            // equals is called on the stored uid, so stored uids must not be null; a null argument
            // never matches.
            if (p.uid.equals(uid)) {
                period.uid = p.uid;
                period.windowIndex = p.windowIndex;
                period.offset = p.offset;
                return period;
            }
        }
        throw new IllegalArgumentException("No period with uid " + uid);
    }
}
