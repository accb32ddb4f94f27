/*
 * Sends each finger-up event to a TapHandler and records when the last tap happened.
 */
package app.support;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class DoubleTapTouchListener implements View.OnTouchListener {

    public final TapHandler handler;

    public DoubleTapTouchListener(TapHandler tapHandler) {
        this.handler = tapHandler;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP, so only finger lifts count as taps.
        if (motionEvent.getAction() == 1) {
            long uptimeMillis = SystemClock.uptimeMillis();
            TapHandler tapHandler = this.handler;
            long j = uptimeMillis - tapHandler.lastTapTime;
            // A gap over 300 ms, or a negative one, clears tappedRecently before handleTap runs.
            // For example, taps 200 ms apart leave it true.
            if (j < 0 || j > 300) {
                tapHandler.tappedRecently = false;
            }
            tapHandler.handleTap();
            tapHandler.tappedRecently = true;
            tapHandler.lastTapTime = SystemClock.uptimeMillis();
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
