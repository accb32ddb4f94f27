package app.support;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarRunnable implements Runnable {
    public final int mode;
    public final ActionBarOverlayLayout layout;

    public ActionBarRunnable(ActionBarOverlayLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    // Mode 0 slides the bar back to its place; any other mode moves it up by its own height.
    @Override
    public final void run() {
        int mode = this.mode;
        ActionBarOverlayLayout layout = this.layout;
        switch (mode) {
            case 0:
                layout.h();
                layout.E = layout.l.animate().translationY(0.0F).setListener(layout.F);
                return;
            default:
                layout.h();
                // The translation is the negated full height, so a 56 px bar ends at -56.
                layout.E = layout.l.animate().translationY(-layout.l.getHeight()).setListener(layout.F);
                return;
        }
    }
}
