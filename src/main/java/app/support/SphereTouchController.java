/*
 * Turns touch drags into rotation of a rendered sphere. onDown records the touch point. Each
 * onScroll turns the pixel movement since the last point into degrees and rotates that movement by
 * angleXZ. It adds the result to an unbounded yaw in rotation.x and a pitch in rotation.y kept
 * between -45 and 45. It then rebuilds the renderer's rotation matrices under the renderer's lock.
 * Single taps are passed to the renderer's drawer as a click.
 */
package app.support;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

//SphereTouchController
public final class SphereTouchController extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, FrameListener {
    public volatile float angleXZ;
    public final PointF lastTouch;
    public final GestureDetector mDetector;
    public final SceneRenderer renderer;
    public final PointF rotation;
    /**
     * Pixels per degree. A 50-pixel drag turns the view by 2 degrees.
     */
    public final float speed;

    public SphereTouchController(Context context, SceneRenderer renderer) {
        this.lastTouch = new PointF();
        this.rotation = new PointF();
        this.renderer = renderer;
        this.speed = 25.0f;
        this.mDetector = new GestureDetector(context, this);
        // Starts at pi. updateRotation replaces it with the negated yaw. It is volatile because it is
        // written there and read in onScroll.
        this.angleXZ = 3.1415927f;
    }

    @Override // app.support.FrameListener
    public final void updateRotation(float[] fArr, float yaw) {
        this.angleXZ = -yaw;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent e) {
        this.lastTouch.set(e.getX(), e.getY());
        // Returning true keeps GestureDetector tracking the gesture, so the later scroll events
        // arrive.
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float get_yaw = (e2.getX() - this.lastTouch.x) / this.speed;
        float get_pitch = (e2.getY() - this.lastTouch.y) / this.speed;
        // Stores the current point so the next scroll measures only the new movement.
        this.lastTouch.set(e2.getX(), e2.getY());
        double angle = this.angleXZ;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        PointF pointF = this.rotation;
        // At angleXZ 0, a horizontal drag lowers x and a vertical drag raises y. At pi both signs
        // flip. Example: a 25-pixel rightward drag at pi adds 1 degree to x.
        pointF.x -= cos * get_yaw - sin * get_pitch;
        // The accumulated pitch is clamped to -45..45 degrees. Yaw has no limit.
        pointF.y = Math.max(-45f, Math.min(45f, pointF.y + (sin * get_yaw + cos * get_pitch)));
        SceneRenderer sphereRenderer = this.renderer;
        PointF current = this.rotation;
        // Apply the new orientation to the renderer under its lock
        synchronized (sphereRenderer) {
            float pitch = sphereRenderer.pitch = current.y;
            // Pitch turns about the axis (cos roll, sin roll, 0) and yaw about the Y axis. Both
            // use negated angles in degrees, as Matrix.setRotateM expects.
            Matrix.setRotateM(sphereRenderer.pitchMatrix, 0, -pitch, (float) Math.cos(sphereRenderer.roll), (float) Math.sin(sphereRenderer.roll), 0.0F);
            Matrix.setRotateM(sphereRenderer.baseMatrix, 0, -current.x, 0.0F, 1.0F, 0.0F);
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent e) {
        // Consumes the tap only if the drawer's performClick reports it was handled.
        return this.renderer.drawer.performClick();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        // All touch events go through the detector, which calls back the gesture methods above.
        return this.mDetector.onTouchEvent(event);
    }
}
