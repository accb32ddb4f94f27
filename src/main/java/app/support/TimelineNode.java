package app.support;

/**
 * One link of the list kept in TimelineState (head to tail).
 */
public final class TimelineNode {
}
