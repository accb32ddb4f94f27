/*
 * Renders a VideoScene with a camera driven by rotation updates. updateRotation stores the
 * orientation and builds a pitch rotation about an axis set by the roll angle. onSurfaceChanged
 * sets the perspective projection, and onDrawFrame combines projection × pitch × orientation ×
 * base into one MVP matrix for the scene. updateRotation and the view-matrix step share the
 * renderer's lock, so a frame never reads half-written rotation matrices.
 */
package app.support;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class SceneRenderer implements GLSurfaceView.Renderer, FrameListener {

    public float pitch;
    public final VideoSurfaceHost drawer;
    public final float[] projectionMatrix;
    public final float[] viewMatrix;
    public final float[] orientationMatrix;
    public final float[] pitchMatrix;
    public final float[] baseMatrix;
    public final float[] tempMatrix;
    public final float[] mvpMatrix;
    public final VideoScene scene;
    public float roll;

    public SceneRenderer(VideoSurfaceHost host, VideoScene scene) {
        this.drawer = host;
        this.projectionMatrix = new float[16];
        this.viewMatrix = new float[16];
        this.orientationMatrix = new float[16];
        this.pitchMatrix = new float[16];
        this.baseMatrix = new float[16];
        this.tempMatrix = new float[16];
        this.mvpMatrix = new float[16];
        this.scene = scene;
        Matrix.setIdentityM(this.orientationMatrix, 0);
        Matrix.setIdentityM(this.pitchMatrix, 0);
        Matrix.setIdentityM(this.baseMatrix, 0);
        // The initial roll is π, so the axis direction starts at (cos π, sin π) = (-1, 0) once a
        // rotation is built.
        this.roll = 3.1415927f;
    }

    @Override
    public final synchronized void updateRotation(float[] matrix, float angle) {
        System.arraycopy(matrix, 0, this.orientationMatrix, 0, this.orientationMatrix.length);
        // The angle is negated before use. The pitch axis lies in the xy-plane: with angle 0, the
        // axis is (1, 0, 0), a rotation about x by -pitch.
        float newAngle = -angle;
        this.roll = newAngle;
        Matrix.setRotateM(this.pitchMatrix, 0, -this.pitch, (float) Math.cos(newAngle), (float) Math.sin(this.roll), 0.0f);
    }

    @Override
    public final synchronized void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        VideoSurfaceHost host = this.drawer;
        // The texture is made on the GL thread and posted to the host's mainHandler, wrapped in
        // DispatchTask code 23.
        SurfaceTexture texture = this.scene.createSurfaceTexture();
        host.mainHandler.post(new DispatchTask(host, 23, texture));
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Keeps a 90° horizontal view in landscape. For 1920×1080, the aspect is 1.778 and the
        // vertical FOV is 2·atan(1/1.778) ≈ 58.7°. Square and portrait surfaces use 90° vertical.
        float width2 = ((float) width) / ((float) height);
        float toDegrees = width2 > 1.0f ? (float) (Math.toDegrees(Math.atan(Math.tan(Math.toRadians(45.0d)) / ((double) width2))) * 2.0d) : 90.0f;
        Matrix.perspectiveM(this.projectionMatrix, 0, toDegrees, width2, 0.1f, 100.0f);
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
        synchronized (this) {
            // Orientation is applied after base and before pitch, so view = pitch × orientation ×
            // base.
            Matrix.multiplyMM(this.tempMatrix, 0, this.orientationMatrix, 0, this.baseMatrix, 0);
            Matrix.multiplyMM(this.viewMatrix, 0, this.pitchMatrix, 0, this.tempMatrix, 0);
        }
        // The projection step runs outside the lock: it is written only in onSurfaceChanged, which
        // GLSurfaceView calls on the same GL thread as onDrawFrame.
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
        this.scene.drawFrame(this.mvpMatrix);
    }
}
