package app.support;

/**
 * A running transition that listeners can be detached from.
 */
public interface TransitionValues2 {
    /**
     * Called with a listener of type PlayerListener2 on this running transition.
     */
    void removeListener(PlayerListener2 listener);
}
