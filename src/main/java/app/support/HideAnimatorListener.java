/*
 * Runs the cleanup when an ActionBarContainer animation ends, and the mode picks the path. Mode 0
 * handles a hidden bar: it resets split-mode translations, takes the top bar out of layout, ends
 * its transition, tears down any pending action mode and asks the overlay layout to reapply window
 * insets. Every other mode only drops the finished animator and requests a new layout of the top
 * bar.
 */
package app.support;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class HideAnimatorListener extends AnimatorListenerBase {
    public final int mode;
    public final ActionBarContainer container;

    public HideAnimatorListener(ActionBarContainer actionBarContainer, int mode) {
        super(0);
        this.mode = mode;
        this.container = actionBarContainer;
    }

    @Override // app.support.AnimatorListenerBase
    public final void onAnimationEnd() {
        switch (this.mode) {
            case 0:
                ActionBarContainer actionBarContainer = this.container;
                // Translations are reset only in split mode when a split view exists, and the
                // split view and the top bar both go back to zero.
                if (actionBarContainer.isSplit) {
                    View view = actionBarContainer.splitView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        actionBarContainer.actionBarTop.setTranslationY(0.0f);
                    }
                }
                // The hidden bar takes no layout space.
                actionBarContainer.actionBarTop.setVisibility(View.GONE);
                actionBarContainer.actionBarTop.setTransitioning(false);
                // A null animator marks the container as having no animation running.
                actionBarContainer.currentAnimator = null;
                ActionModeCallback callback = actionBarContainer.actionModeCallback;
                // The callback is notified and then cleared together with its mode, so a later end
                // of the animation cannot destroy the same action mode twice.
                if (callback != null) {
                    callback.onDestroyActionMode(actionBarContainer.actionMode);
                    actionBarContainer.actionModeCallback = null;
                    actionBarContainer.actionMode = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = actionBarContainer.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    WeakHashMap viewMap = ViewHelper.viewMap;
                    ViewCompat.requestApplyInsets(actionBarOverlayLayout);
                }
                return;
            default:
                ActionBarContainer shownContainer = this.container;
                shownContainer.currentAnimator = null;
                shownContainer.actionBarTop.requestLayout();
                return;
        }
    }
}
