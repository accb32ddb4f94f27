package app.support;

/**
 * Told once the size of a view is known.
 */
public interface SizeReadyListener {
    /**
     * Called once both the width and the height of the view are known.
     */
    void onSizeReady(int width, int height);
}
