package app.support;

/** An analytics event of the given kind. */
public final class CollectorEvent {
    public final int kind;

    public CollectorEvent(int kind) {
        this.kind = kind;
    }
}
