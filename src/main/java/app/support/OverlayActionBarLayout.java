package app.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

/**
 * Layout that lays the action bar over its content and slides the bar (actionBarTop) out of view
 * and back; only one slide animation runs at a time.
 */
public class OverlayActionBarLayout extends FrameLayout {
    public View actionBarTop;
    public ViewPropertyAnimator currentActionBarTopAnimator;
    /**
     * Forgets the running animation once it ends or is cancelled.
     */
    public final AnimatorListenerAdapter topAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Clearing the field lets the next halt skip cancel once nothing is running.
            currentActionBarTopAnimator = null;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            currentActionBarTopAnimator = null;
        }
    };

    public OverlayActionBarLayout(Context context) {
        super(context);
    }

    /**
     * Stops a slide that is still running, so a new one can start from the current place.
     */
    public void haltActionBarHideOffsetAnimations() {
        // Copied to a local because cancel fires onAnimationCancel, which nulls the field during
        // the call.
        ViewPropertyAnimator animator = currentActionBarTopAnimator;
        if (animator != null) {
            // Cancelling leaves the bar where the slide stopped, so the next slide starts from
            // there.
            animator.cancel();
        }
    }
}
