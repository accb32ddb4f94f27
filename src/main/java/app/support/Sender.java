package app.support;

/** Sends reload requests to the playlist tracker behind source. */
public final class Sender {
    /**
     * Fixed at construction, so a Sender always talks to the same tracker.
     */
    public final FilterPlayerOutput source;

    public Sender(FilterPlayerOutput source) {
        this.source = source;
    }
}
