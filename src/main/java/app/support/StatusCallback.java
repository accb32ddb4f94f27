package app.support;

/** Told whether an action worked, with the panel's message when it did not. */
public interface StatusCallback {
    /**
     * The message matters only when success is false.
     */
    void onResult(Boolean success, String message);
}
