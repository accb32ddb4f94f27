package app.support;

/** The parental PIN prompt; target is the action waiting for the PIN, cleared once it runs. */
public final class UParentPin {
    /**
     * Mutable so it can be cleared once the waiting action runs.
     */
    public Object target;

    public UParentPin(Object target) {
        this.target = target;
    }
}
