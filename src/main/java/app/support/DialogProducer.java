package app.support;

/**
 * A deferred action or value: invoke() runs it and returns its result.
 */
public interface DialogProducer {
    /**
     * Callers may ignore the result; DeferredAction drops it.
     */
    Object invoke();
}
