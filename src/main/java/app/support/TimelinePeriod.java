package app.support;

/**
 * One period of a timeline: the window it belongs to and its offset in microseconds from the
 * start of that window.
 */
public final class TimelinePeriod {
    /**
     * Matched with equals when Timeline.fillPeriod looks up a period.
     */
    public Object uid;
    public int windowIndex;
    public long offset;
}
