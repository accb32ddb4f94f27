package app.support;

/**
 * Receives taps from DoubleTapTouchListener. tappedRecently is true when the previous tap came
 * less than 300 ms before the current one, so handleTap can tell a double tap from a single one.
 */
public abstract class TapHandler {
    /**
     * Time of the previous tap, compared with the next tap for the 300 ms window.
     */
    public long lastTapTime;
    public boolean tappedRecently;

    public abstract void handleTap();
}
