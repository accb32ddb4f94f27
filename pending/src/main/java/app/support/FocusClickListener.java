package app.support;

import android.view.View;

import com.lanvefen.MainActivity;

/**
 * Gaining focus performs a click, so focusing a view activates it.
 */
public final class FocusClickListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AppLog player = MainActivity.player;
        if (hasFocus) {
            view.performClick();
        }
    }
}
