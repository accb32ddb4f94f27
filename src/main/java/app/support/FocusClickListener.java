/*
 * Makes gaining focus act as a click: a view that receives focus performs its click, while losing
 * focus does nothing.
 */
package app.support;

import androidx.media3.exoplayer.ExoPlayer;
import android.view.View;

import com.lanvefen.MainActivity;

public final class FocusClickListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ExoPlayer player = MainActivity.player;
        if (hasFocus) {
            view.performClick();
        }
    }
}
