package app.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

/**
 * Ends a caption change: shows the new caption view when the animation starts; at the end the
 * controller's state becomes captionToShow, the old caption view is hidden, and a hidden error
 * caption loses its text.
 */
public final class CaptionAnimatorListener extends AnimatorListenerAdapter {
    public final IndicatorViewController controller;
    public final int captionToShow;
    public final TextView captionViewToHide;
    public final int captionToHide;
    public final TextView captionViewToShow;

    public CaptionAnimatorListener(IndicatorViewController controller, int captionToShow, TextView captionViewToHide, int captionToHide, TextView captionViewToShow) {
        this.controller = controller;
        this.captionToShow = captionToShow;
        this.captionViewToHide = captionViewToHide;
        this.captionToHide = captionToHide;
        this.captionViewToShow = captionViewToShow;
    }

    /**
     * The new caption is made visible at the start so it can be seen while it animates in.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        if (captionViewToShow != null) {
            captionViewToShow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so state, visibility and the animator
        // field settle either way.
        controller.currentState = captionToShow;
        controller.inAnimator = null;
        if (captionViewToHide != null) {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not jump.
            captionViewToHide.setVisibility(View.INVISIBLE);
            // Caption 1 is the error caption. Only its text is cleared once it is hidden.
            if (captionToHide == 1 && controller.errorView != null) {
                controller.errorView.setText(null);
            }
        }
        if (captionViewToShow != null) {
            // Translation and alpha go back to rest values in case the animation stopped part way.
            captionViewToShow.setTranslationY(0.0f);
            captionViewToShow.setAlpha(1.0f);
        }
    }
}
