package app.support;

/**
 * A continuation delegate that may hold back a cancellation (true) while it is reused.
 */
public interface ParentJob {
    /**
     * True keeps the cancellation pending instead of applying it now.
     */
    boolean postponeCancellation(Throwable cause);
}
