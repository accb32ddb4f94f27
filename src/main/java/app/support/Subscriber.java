package app.support;

/**
 * A listener registered in a subscriber set, notified with each published value.
 */
public interface Subscriber {
    /**
     * Called once for each value published to its set.
     */
    void onPublished(Object value);
}
