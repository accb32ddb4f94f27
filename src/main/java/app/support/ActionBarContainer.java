package app.support;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

/**
 * State of a window's action bar while it is shown or hidden: the bar views, the running
 * animation, and an action mode whose end waits for the hide to finish.
 */
public final class ActionBarContainer {
    public androidx.appcompat.widget.ActionBarContainer actionBarTop;
    public View splitView;
    public boolean isSplit;
    public ActionBarOverlayLayout overlayLayout;
    public Object currentAnimator;
    public BaseActionMode actionMode;
    public ActionModeCallback actionModeCallback;
}
