package app.support;

import android.animation.ValueAnimator;

/** Keeps the frame scheduler's duration scale in step with the system setting (API 33+). */
public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    private final FrameScheduler scheduler;

    public DurationScaleListener(FrameScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onChanged(float scale) {
        // Each change overwrites the scheduler's scale; the scheduler reads this field for later
        // frames.
        scheduler.durationScale = scale;
    }
}
