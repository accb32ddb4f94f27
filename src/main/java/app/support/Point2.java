package app.support;

/**
 * A point of a shape path.
 */
public final class Point2 {
    /**
     * Both coordinates are mutable and start at 0.
     */
    public float x;
    public float y;
}
