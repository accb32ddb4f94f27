package app.support;

/**
 * An action applied to one object, e.g. a listener that receives an event.
 */
public interface Loadable {
    /**
     * Called once for each object the action applies to.
     */
    void accept(Object obj);
}
