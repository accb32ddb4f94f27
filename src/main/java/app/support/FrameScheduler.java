package app.support;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Choreographer;

import java.util.ArrayList;

/**
 * Steps every running spring animation once per display frame (TaskRunner kind 1); holder and
 * frameTask are that frame task. Follows the system animator duration scale.
 */
public final class FrameScheduler {
    public final ArrayList animations = new ArrayList();
    public final AnimationMap pending = new AnimationMap();
    public final TaskRunner frameTask = new TaskRunner(this, 1);
    /**
     * The same object as frameTask.
     */
    public final TaskRunner holder = frameTask;
    public final ActionMode choreographerHolder = new ActionMode(Choreographer.getInstance(), 0);
    public final ActionMode durationScaleHolder = new ActionMode(1);
    public float durationScale = 1.0f;
    public boolean dirty;

    public void add(SpringAnimation animation) {
        // Only the first animation posts the frame callback and registers the scale listener;
        // later ones join the running loop.
        if (animations.size() == 0) {
            ((Choreographer) choreographerHolder.value).postFrameCallback(new FrameCallback(frameTask, 0));
            // Before API 33 the scale is not read here, so durationScale keeps its value of 1.
            if (Build.VERSION.SDK_INT >= 33) {
                durationScale = ValueAnimator.getDurationScale();
                DurationScaleListener listener = new DurationScaleListener(this);
                durationScaleHolder.value = listener;
                ValueAnimator.registerDurationScaleChangeListener(listener);
            }
        }
        // Adding an animation that is already running has no further effect.
        if (!animations.contains(animation)) {
            animations.add(animation);
        }
    }
}
