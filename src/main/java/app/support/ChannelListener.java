package app.support;

/**
 * Callback that receives one result (a reply body, a row, a click target) and returns a value.
 */
public interface ChannelListener {
    /**
     * Implementations cast obj to the type they expect; a wrong type fails with
     * ClassCastException.
     */
    Object invoke(Object obj);
}
