package app.support;

import java.util.List;

/**
 * Cues that change at a sorted list of event times.
 */
public interface EventTimeline {
    /** Index of the first event time at or after time, or -1 when there is none. */
    int indexOfTime(long time);

    /**
     * Valid indices for timeAt run from 0 to this count minus 1.
     */
    int getEventTimeCount();

    long timeAt(int index);

    List getCuesAtTime(long time);
}
