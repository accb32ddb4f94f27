package app.support;

/** An output drawn over the screen by the playback side it belongs to. */
public final class ScreenOverlay {
    /**
     * Fixed at construction, so an overlay always stays with the same playback side.
     */
    public final PulseState host;

    public ScreenOverlay(PulseState host) {
        this.host = host;
    }
}
