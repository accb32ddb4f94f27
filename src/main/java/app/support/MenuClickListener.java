package app.support;

import android.view.View;

import com.pribenia.flix.NativeGameActivity;

/**
 * Opens the pause menu from the on-screen MENU button; overlay 0 is the full gamepad, 1 the
 * menu-only overlay.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final NativeGameActivity activity;
    public final int overlay;

    public MenuClickListener(NativeGameActivity activity, int overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        // Both overlays open the same pause menu; the overlay value does not change what happens.
        this.activity.showPauseMenu();
    }
}
