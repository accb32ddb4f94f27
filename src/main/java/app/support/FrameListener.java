package app.support;

/**
 * Told when the device orientation changes: the rotation matrix and the device roll.
 */
public interface FrameListener {
    /**
     * Called on every orientation change; matrix and angle describe the same moment.
     */
    void updateRotation(float[] matrix, float angle);
}
