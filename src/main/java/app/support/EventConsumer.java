package app.support;

/** Receives events. */
public interface EventConsumer {
    /**
     * Called once for each event delivered.
     */
    void accept(Event event);
}
