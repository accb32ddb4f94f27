package app.support;

/** Event of the given kind sent to analytics listeners. */
public final class EventSupplier {
    public final int kind;

    /**
     * Which kind of event is sent depends on kind.
     */
    public EventSupplier(int kind) {
        this.kind = kind;
    }
}
