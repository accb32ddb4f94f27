package app.support;

/** Hands a stored value to the given receiver. */
public interface Releasable {
    /**
     * The receiver's type is left to each implementation.
     */
    void applyTo(Object receiver);
}
