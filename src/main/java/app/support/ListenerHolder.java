package app.support;

/**
 * One registered listener.
 */
public class ListenerHolder {
    /**
     * Callers cast it to the type of listener they expect.
     */
    public Object listener;
}
