package app.support;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.pribenia.flix.NativeGameActivity;

/**
 * Holds one button slot down while the view is touched and lights its background; type 0 is the
 * SELECT/START row, 1 the shoulder buttons.
 */
public final class TabTouchListener implements View.OnTouchListener {
    public final NativeGameActivity activity;
    public final int slot;
    public final GradientDrawable background;
    public final int type;

    public TabTouchListener(NativeGameActivity activity, int slot, GradientDrawable background, int type) {
        this.activity = activity;
        this.slot = slot;
        this.background = background;
        this.type = type;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Every action is consumed, so the view keeps receiving this gesture's later events,
        // including UP or CANCEL.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.setButton(this.slot, true);
                // The background is lit red while held; the release branch restores the dim
                // translucent background.
                this.background.setColor(Color.parseColor("#AAEF4444"));
                return true;
            case MotionEvent.ACTION_UP:
            // CANCEL releases the slot too, or a gesture taken over by a parent would leave the
            // button held.
            case MotionEvent.ACTION_CANCEL:
                this.activity.setButton(this.slot, false);
                this.background.setColor(Color.parseColor("#44000000"));
                return true;
            default:
                return true;
        }
    }
}
