package app.support;

/**
 * A mutable point shared by a drag listener across the events of one gesture.
 */
public final class TouchState {
    /**
     * Kept between events so each move can be measured against the previous point.
     */
    public float x;
    public float y;
}
