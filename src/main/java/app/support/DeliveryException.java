package app.support;

/** A message receiver failed to handle a message. */
public final class DeliveryException extends Exception {
    /**
     * Checked, so every caller of deliver must handle a failing receiver.
     */
    public DeliveryException(String message, Throwable cause) {
        super(message, cause);
    }
}
