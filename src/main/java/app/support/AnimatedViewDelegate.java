package app.support;

import android.view.View;

/**
 * Animates properties of targetView on behalf of a component.
 */
public abstract class AnimatedViewDelegate {
    public final View targetView;

    protected AnimatedViewDelegate(View targetView) {
        this.targetView = targetView;
    }
}
