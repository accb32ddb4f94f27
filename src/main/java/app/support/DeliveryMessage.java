package app.support;

/**
 * A message for a receiver: a type and a payload. Whoever waits for it blocks until it has been
 * processed.
 */
public final class DeliveryMessage {

    /** Handles delivered messages. */
    public interface Receiver {
        void deliver(int messageType, Object payload) throws DeliveryException;
    }

    public final Receiver receiver;
    public final int firstArg;
    public final Object secondArg;
    private boolean processed;
    private boolean delivered;

    public DeliveryMessage(Receiver receiver, int messageType, Object payload) {
        this.receiver = receiver;
        this.firstArg = messageType;
        this.secondArg = payload;
    }

    public synchronized void markProcessed(boolean isDelivered) {
        // The OR keeps delivered true once any call has reported delivery.
        delivered |= isDelivered;
        processed = true;
        // Wakes every thread waiting in blockUntilDelivered.
        notifyAll();
    }

    /** Waits until the message was processed; true when it reached the receiver. */
    public synchronized boolean blockUntilDelivered() throws InterruptedException {
        // The loop guards against spurious wakeups: the flag decides, not the wakeup.
        while (!processed) {
            wait();
        }
        return delivered;
    }
}
