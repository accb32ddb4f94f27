package app.support;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Auto-hide and overflow animations of the player controls: a click restarts the hide timer, the
 * overflow buttons slide the extra controls in or out.
 */
public final class ControlsLayoutManager {
    public final View controls;
    public final long hideDelayMs;
    public final ValueAnimator overflowShowAnimator;
    public final ValueAnimator overflowHideAnimator;
    private final Runnable hideTask;

    public ControlsLayoutManager(View controls, View overflow, long hideDelayMs) {
        this.controls = controls;
        this.hideDelayMs = hideDelayMs;
        // A single Runnable is kept so that removeCallbacks can find the pending hide.
        this.hideTask = () -> controls.setVisibility(View.GONE);
        this.overflowShowAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Both animators only set the overflow's alpha. Their duration and start are up to
        // callers.
        this.overflowShowAnimator.addUpdateListener(a -> overflow.setAlpha((float) a.getAnimatedValue()));
        this.overflowHideAnimator = ValueAnimator.ofFloat(1f, 0f);
        this.overflowHideAnimator.addUpdateListener(a -> overflow.setAlpha((float) a.getAnimatedValue()));
    }

    public void resetHideTimer() {
        // A pending hide is removed first, so each click pushes the hide back instead of adding
        // another. Example: with a 3 s delay, clicks at 0 s and 2 s hide the controls at 5 s.
        this.controls.removeCallbacks(this.hideTask);
        this.controls.setVisibility(View.VISIBLE);
        this.controls.postDelayed(this.hideTask, this.hideDelayMs);
    }
}
