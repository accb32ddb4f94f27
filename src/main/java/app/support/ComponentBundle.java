package app.support;

/**
 * A player component given together with the component it replaces; primary is the one used.
 */
public final class ComponentBundle {
    public final Object primary;
    public final Object fallback;

    /**
     * Both are kept, so the replaced component stays reachable next to the one in use.
     */
    public ComponentBundle(Object primary, Object fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }
}
