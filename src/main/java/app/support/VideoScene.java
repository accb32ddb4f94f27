package app.support;

import android.graphics.SurfaceTexture;

/**
 * Draws the video frames of a 360° scene with OpenGL.
 */
public interface VideoScene {
    SurfaceTexture createSurfaceTexture();

    /**
     * Gets the view and projection combined into one matrix.
     */
    void drawFrame(float[] viewProjectionMatrix);
}
