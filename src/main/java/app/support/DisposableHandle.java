package app.support;

/**
 * A registration that can be undone.
 */
public interface DisposableHandle {
    /**
     * Undoes the registration this handle stands for.
     */
    void dispose();
}
