package app.support;

/** Something told when a node it waits on has been resolved. */
public interface ConstraintOwner {
    /**
     * Receives the node that was just resolved.
     */
    void update(ConstraintOwner node);
}
