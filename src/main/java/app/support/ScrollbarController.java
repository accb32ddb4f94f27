package app.support;

import android.animation.ValueAnimator;

/**
 * Fast-scroll bar state: animationState 0 hidden, 1 showing, 2 shown, 3 hiding; showHideAnimator
 * drives the bar's alpha.
 */
public final class ScrollbarController {
    /**
     * Runs from 0 to 1, and the animated value is the bar's alpha: 0 is hidden, 1 is fully shown.
     */
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState;
}
