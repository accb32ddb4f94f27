package app.support;

import android.view.View;

/** The view that should take focus. */
public final class FocusHolder {
    /**
     * Final, so the holder always refers to the same view.
     */
    public final View view;

    public FocusHolder(View view) {
        this.view = view;
    }
}
