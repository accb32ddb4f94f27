package app.support;

/**
 * A time in microseconds and the index it belongs to.
 */
public final class SeekPoint {
    /**
     * In microseconds: one second is 1,000,000.
     */
    public final long timeUs;
    public final int index;

    public SeekPoint(long timeUs, int index) {
        this.timeUs = timeUs;
        this.index = index;
    }
}
