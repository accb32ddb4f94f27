package app.support;

/**
 * Told when a child is cancelled; true when the cancellation was handled here.
 */
public interface ChildCancelHandler {
    /**
     * cause is what the child was cancelled with.
     */
    boolean childCancelled(Throwable cause);
}
