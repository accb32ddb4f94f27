package app.support;

/**
 * Tells whether and where an extracted stream can be sought.
 */
public interface SeekIndex {
    boolean isSeekable();

    long getDurationUs();
}
