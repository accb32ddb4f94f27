/*
 * Mutable holder of a flag, a count, a time value and head and tail TimelineNode references.
 */
package app.support;

public final class TimelineState {
    public boolean flag;
    public TimelineNode head;
    public int count;
    public TimelineNode tail;
    public long time;
}
