package app.support;

/**
 * A child source of a ChildPresenterHost with the caller and event forwarder registered on it.
 */
public final class ChildEntry {
    public final BaseSource source;
    public final ChildCaller caller;
    public final ChildEventForwarder listener;

    /**
     * The caller and listener are the objects registered on this source, kept here together with
     * it.
     */
    public ChildEntry(BaseSource source, ChildCaller caller, ChildEventForwarder listener) {
        this.source = source;
        this.caller = caller;
        this.listener = listener;
    }
}
