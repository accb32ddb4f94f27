package app.support;

import android.view.View;

/**
 * Delegate whose target view is faded (alpha) or scaled (both axes) by an AnimationUpdater.
 */
public final class FadeScaleViewDelegate extends AnimatedViewDelegate {
    /**
     * All behaviour lives in AnimatedViewDelegate; this only passes the target view on.
     */
    public FadeScaleViewDelegate(View targetView) {
        super(targetView);
    }
}
