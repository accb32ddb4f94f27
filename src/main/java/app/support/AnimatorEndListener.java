/*
 * Animator listener for an AnimatedPanel. An end that follows a cancel is skipped; otherwise the
 * panel's state is set from the value the animator stopped at.
 */
package app.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public boolean cancelled = false;
    public final AnimatedPanel owner;

    public AnimatorEndListener(AnimatedPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.cancelled) {
            // The flag is cleared here, so the next run that is not cancelled is handled normally.
            this.cancelled = false;
            return;
        }
        AnimatedPanel animatedPanel = this.owner;
        // An end value of exactly 0 marks the panel as state 0 and updates its visibility; any
        // other value sets state 2 and redraws the view.
        if (((Float) animatedPanel.animator.getAnimatedValue()).floatValue() == 0.0f) {
            animatedPanel.state = 0;
            animatedPanel.updateVisibility(0);
            return;
        }
        animatedPanel.state = 2;
        animatedPanel.view.invalidate();
    }
}
