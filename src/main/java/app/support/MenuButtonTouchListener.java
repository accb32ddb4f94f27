package app.support;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.pribenia.flix.NativeGameActivity;

/**
 * Lets the player drag a group of on-screen controls and keeps its offset in the preferences
 * (group 0 center row, 1 left top row, 2 right top row, 3 and 4 the MENU button). A touch that
 * does not move is a plain tap and clicks the view.
 */
public final class MenuButtonTouchListener implements View.OnTouchListener {
    public final NativeGameActivity activity;
    public final TouchState downPoint;
    public final TouchState startTranslation;
    public final SharedPreferences prefs;
    public final int group;
    private boolean dragging;

    public MenuButtonTouchListener(NativeGameActivity activity, TouchState downPoint, TouchState startTranslation, SharedPreferences prefs, int group) {
        this.activity = activity;
        this.downPoint = downPoint;
        this.startTranslation = startTranslation;
        this.prefs = prefs;
        this.group = group;
    }

    private String key() {
        switch (this.group) {
            case 0:
                return "center";
            case 1:
                return "left_top";
            case 2:
                return "right_top";
            default:
                return "menu";
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so moving the view under the finger does not
                // shift the measured offset.
                this.downPoint.x = event.getRawX();
                this.downPoint.y = event.getRawY();
                // Drags add to the current offset instead of resetting it.
                this.startTranslation.x = view.getTranslationX();
                this.startTranslation.y = view.getTranslationY();
                this.dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - this.downPoint.x;
                float dy = event.getRawY() - this.downPoint.y;
                // A 10 dp threshold, e.g. 20 px at density 2.0. Shorter moves keep the touch a
                // tap.
                float slop = 10.0f * view.getResources().getDisplayMetrics().density;
                // Once dragging starts, it lasts until the finger lifts or the touch is cancelled.
                if (!this.dragging && Math.hypot(dx, dy) > slop) {
                    this.dragging = true;
                }
                if (this.dragging) {
                    view.setTranslationX(this.startTranslation.x + dx);
                    view.setTranslationY(this.startTranslation.y + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (this.dragging) {
                    // Saved as <key>_tx and <key>_ty. Groups 3 and 4 both use "menu", so they
                    // share one stored offset.
                    this.prefs.edit().putFloat(key() + "_tx", view.getTranslationX()).putFloat(key() + "_ty", view.getTranslationY()).apply();
                } else {
                    // The click fires only if the touch never passed the threshold.
                    view.performClick();
                }
                this.dragging = false;
                return true;
            // Ends a drag without saving it and without a click.
            case MotionEvent.ACTION_CANCEL:
                this.dragging = false;
                return true;
            default:
                // Every event is consumed, so the view's own touch handling never runs.
                return true;
        }
    }
}
