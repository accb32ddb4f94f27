/*
 * Animator update listener that copies a ValueAnimator's current value onto the target's view:
 * kind 0 sets alpha, and every other kind sets scale X and Y to the same value. The animated value
 * is cast to Float, so the animator must produce floats, as ValueAnimator.ofFloat does.
 */
package app.support;

import android.animation.ValueAnimator;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final FadeScaleViewDelegate target;

    public AnimationUpdater(FadeScaleViewDelegate animatableView, int i) {
        this.kind = i;
        this.target = animatableView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        AnimatedViewDelegate delegate = this.target;
        switch (i) {
            case 0:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                delegate.targetView.setAlpha(floatValue2);
                return;
            default:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                delegate.targetView.setScaleX(floatValue);
                delegate.targetView.setScaleY(floatValue);
                return;
        }
    }
}
