/*
 * Runnable that restarts the layout's top-bar translation animation. Each run first stops any
 * running hide-offset animation, then starts a new one, keeps it in currentActionBarTopAnimator
 * and attaches the layout's shared top listener.
 */
package app.support;

public final class ActionBarRunnable implements Runnable {
    public final int mode;
    public final OverlayActionBarLayout layout;

    public ActionBarRunnable(OverlayActionBarLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    // Mode 0 slides the bar back to its place; any other mode moves it up by its own height.
    @Override
    public final void run() {
        int mode = this.mode;
        OverlayActionBarLayout layout = this.layout;
        switch (mode) {
            case 0:
                layout.haltActionBarHideOffsetAnimations();
                layout.currentActionBarTopAnimator = layout.actionBarTop.animate().translationY(0.0F).setListener(layout.topAnimatorListener);
                return;
            default:
                layout.haltActionBarHideOffsetAnimations();
                // Example: a bar 56 px tall is animated to translationY -56, which moves it fully
                // above its resting position.
                layout.currentActionBarTopAnimator = layout.actionBarTop.animate().translationY(-layout.actionBarTop.getHeight()).setListener(layout.topAnimatorListener);
                return;
        }
    }
}
