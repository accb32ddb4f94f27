/*
 * Turns touches on an on-screen pad into four direction buttons for the game activity. Each down
 * or move event measures the touch from the pad's center, maps its angle to one or two of the up,
 * right, down and left flags, and, only for flags that changed, calls setButton with index 0 to 3
 * and swaps the matching icon background from drawableCache. Up and cancel events release whatever
 * is still pressed. The TouchPointer objects keep the pressed state between events, so repeated
 * moves inside one sector send nothing.
 */
package app.support;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenia.flix.NativeGameActivity;

public final class DpadTouchListener implements View.OnTouchListener {
    public final NativeGameActivity activity;
    public final TouchPointer upToggle;
    public final TextView upIcon;
    public final DrawableFactory drawableCache;
    public final TouchPointer rightToggle;
    public final TextView rightIcon;
    public final TouchPointer downToggle;
    public final TextView downIcon;
    public final TouchPointer leftToggle;
    public final TextView leftIcon;
    public final RelativeLayout pad;
    public final DpScaler directionMapper;

    /**
     * Only the activity, the four toggle and icon pairs, the pad and the scaler are kept; each
     * pair matches setButton index 0 up, 1 right, 2 down and 3 left.
     */
    public DpadTouchListener(NativeGameActivity nativeGameActivity, TouchState touchState, TouchState touchState2, SharedPreferences sharedPreferences, TouchPointer touchPointer, TextView textView, DrawableFactory drawableFactory, TouchPointer touchPointer2, TextView textView2, TouchPointer touchPointer3, TextView textView3, TouchPointer touchPointer4, TextView textView4, RelativeLayout relativeLayout, DpScaler dpScaler) {
        this.activity = nativeGameActivity;
        this.upToggle = touchPointer;
        this.upIcon = textView;
        this.drawableCache = drawableFactory;
        this.rightToggle = touchPointer2;
        this.rightIcon = textView2;
        this.downToggle = touchPointer3;
        this.downIcon = textView3;
        this.leftToggle = touchPointer4;
        this.leftIcon = textView4;
        this.pad = relativeLayout;
        this.directionMapper = dpScaler;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean upPressed;
        boolean rightPressed;
        boolean downPressed;
        boolean leftPressed;
        int state = NativeGameActivity.state;
        int actionMasked = motionEvent.getActionMasked();
        NativeGameActivity nativeGameActivity = this.activity;
        TouchPointer touchPointer = this.upToggle;
        TextView textView = this.upIcon;
        DrawableFactory drawableFactory = this.drawableCache;
        TouchPointer touchPointer2 = this.rightToggle;
        TextView textView2 = this.rightIcon;
        TouchPointer touchPointer3 = this.downToggle;
        TextView textView3 = this.downIcon;
        TouchPointer touchPointer4 = this.leftToggle;
        TextView textView4 = this.leftIcon;
        // Any action except up (1) and cancel (3) re-evaluates the pressed directions.
        if (actionMasked != 1 && actionMasked != 3) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            RelativeLayout relativeLayout = this.pad;
            int width = relativeLayout.getWidth();
            int height = relativeLayout.getHeight();
            // Offsets are taken from the pad's center in the pad's own coordinates, where y grows
            // downward, so a touch above the center has a negative dy.
            float dx = x - (width / 2.0f);
            float dy = y - (height / 2.0f);
            // Touches within directionMapper.invoke(25) of the center, truncated to int, release
            // every direction.
            if (Math.sqrt((dy * dy) + (dx * dx)) > ((Number) this.directionMapper.invoke(25)).intValue()) {
                // atan2(dy, dx) gives degrees in [-180, 180], split into 45-degree sectors
                // centered on multiples of 45. On a 200 by 200 pad, a touch at (100, 20) gives dx
                // 0 and dy -80, so -90 degrees and up only; a touch at (20, 180) gives dx -80 and
                // dy 80, so 135 degrees and right plus down.
                double degrees = Math.toDegrees(Math.atan2(dy, dx));
                if (degrees >= -112.5d && degrees < -67.5d) {
                    upPressed = true;
                    rightPressed = false;
                    downPressed = false;
                    leftPressed = false;
                } else if (degrees >= -67.5d && degrees < -22.5d) {
                    upPressed = true;
                    rightPressed = false;
                    downPressed = false;
                    leftPressed = true;
                } else if (degrees >= -22.5d && degrees < 22.5d) {
                    upPressed = false;
                    rightPressed = false;
                    downPressed = false;
                    leftPressed = true;
                } else if (degrees >= 22.5d && degrees < 67.5d) {
                    upPressed = false;
                    rightPressed = true;
                    downPressed = false;
                    leftPressed = true;
                } else if (degrees >= 67.5d && degrees < 112.5d) {
                    upPressed = false;
                    rightPressed = true;
                    downPressed = false;
                    leftPressed = false;
                } else if (degrees >= 112.5d && degrees < 157.5d) {
                    upPressed = false;
                    rightPressed = true;
                    downPressed = true;
                    leftPressed = false;
                } else if (degrees >= 157.5d || degrees < -157.5d) {
                    upPressed = false;
                    rightPressed = false;
                    downPressed = true;
                    leftPressed = false;
                } else if (degrees >= -157.5d && degrees < -112.5d) {
                    upPressed = true;
                    rightPressed = false;
                    downPressed = true;
                    leftPressed = false;
                } else {
                    upPressed = false;
                    rightPressed = false;
                    downPressed = false;
                    leftPressed = false;
                }
            } else {
                upPressed = false;
                rightPressed = false;
                downPressed = false;
                leftPressed = false;
            }
            // A direction is sent to the activity and redrawn only when it differs from the stored
            // state, and the stored state is updated in the same step so the next event compares
            // against it.
            if (upPressed != touchPointer.pressed) {
                nativeGameActivity.setButton(0, upPressed);
                touchPointer.pressed = upPressed;
                textView.setBackground((Drawable) drawableFactory.invoke(upPressed));
            }
            if (rightPressed != touchPointer2.pressed) {
                nativeGameActivity.setButton(1, rightPressed);
                touchPointer2.pressed = rightPressed;
                textView2.setBackground((Drawable) drawableFactory.invoke(rightPressed));
            }
            if (downPressed != touchPointer3.pressed) {
                nativeGameActivity.setButton(2, downPressed);
                touchPointer3.pressed = downPressed;
                textView3.setBackground((Drawable) drawableFactory.invoke(downPressed));
            }
            if (leftPressed != touchPointer4.pressed) {
                nativeGameActivity.setButton(3, leftPressed);
                touchPointer4.pressed = leftPressed;
                textView4.setBackground((Drawable) drawableFactory.invoke(leftPressed));
            }
        } else {
            // On release only directions still marked pressed are reported as false, so lifting
            // after a touch in the dead zone sends nothing.
            if (touchPointer.pressed) {
                nativeGameActivity.setButton(0, false);
                touchPointer.pressed = false;
                textView.setBackground((Drawable) drawableFactory.invoke(Boolean.FALSE));
            }
            if (touchPointer2.pressed) {
                nativeGameActivity.setButton(1, false);
                touchPointer2.pressed = false;
                textView2.setBackground((Drawable) drawableFactory.invoke(Boolean.FALSE));
            }
            if (touchPointer3.pressed) {
                nativeGameActivity.setButton(2, false);
                touchPointer3.pressed = false;
                textView3.setBackground((Drawable) drawableFactory.invoke(Boolean.FALSE));
            }
            if (touchPointer4.pressed) {
                nativeGameActivity.setButton(3, false);
                touchPointer4.pressed = false;
                textView4.setBackground((Drawable) drawableFactory.invoke(Boolean.FALSE));
            }
        }
        // Returning true consumes the event, which keeps the later move and up events of the same
        // gesture coming to this listener.
        return true;
    }
}
