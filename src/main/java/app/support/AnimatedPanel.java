package app.support;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * A panel drawn on view that fades in and out with animator. state is 0 when hidden, 1 while
 * fading in, 2 when shown, 3 while fading out.
 */
public final class AnimatedPanel {
    public final View view;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int state;

    public AnimatedPanel(View view) {
        this.view = view;
        animator.addListener(new AnimatorEndListener(this));
        animator.addUpdateListener(animation -> view.invalidate());
    }

    public void updateVisibility(int newState) {
        if (newState == 2 && state != 2) {
            view.invalidate();
        }
        state = newState;
        if (newState == 0) {
            view.invalidate();
        }
    }
}
