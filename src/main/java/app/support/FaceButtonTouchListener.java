package app.support;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pribenia.flix.NativeGameActivity;

/**
 * Presses A (slot 4), B (5), X (8) and Y (9) for every finger on the face-button group, so two
 * buttons can be held at once; a finger that slides onto another button moves the press with it.
 */
public final class FaceButtonTouchListener implements View.OnTouchListener {
    public final NativeGameActivity activity;
    public final SharedPreferences prefs;
    public final DpScaler dpScaler;
    public final boolean showXY;
    public final FaceButtonStyle style;
    public final TouchPointer[] pointers;
    public final TextView[] buttons;
    /**
     * SLOTS[i], TAGS[i], pointers[i] and buttons[i] all refer to the same button, in the order A,
     * B, X, Y.
     */
    public static final int[] SLOTS = {4, 5, 8, 9};
    public static final String[] TAGS = {"A", "B", "X", "Y"};

    public FaceButtonTouchListener(NativeGameActivity activity, TouchState touchState, TouchState touchState2, SharedPreferences prefs, DpScaler dpScaler, boolean showXY, TouchPointer aPointer, TextView aButton, FaceButtonStyle style, TouchPointer bPointer, TextView bButton, TouchPointer xPointer, TextView xButton, TouchPointer yPointer, TextView yButton) {
        this.activity = activity;
        this.prefs = prefs;
        this.dpScaler = dpScaler;
        this.showXY = showXY;
        this.style = style;
        this.pointers = new TouchPointer[]{aPointer, bPointer, xPointer, yPointer};
        this.buttons = new TextView[]{aButton, bButton, xButton, yButton};
    }

    private static boolean contains(View button, float x, float y) {
        // Left and top edges count as inside but right and bottom do not, so two touching buttons
        // never both claim their shared edge. Hidden buttons never press.
        return button.getVisibility() == View.VISIBLE && x >= button.getLeft() && x < button.getRight() && y >= button.getTop() && y < button.getBottom();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // The finger that is lifting no longer counts; on up or cancel none do.
        int liftedIndex = (action == MotionEvent.ACTION_POINTER_UP) ? event.getActionIndex() : -1;
        boolean allUp = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        // Recomputed from scratch on every event, so a finger that slides off a button simply
        // stops marking it.
        boolean[] pressed = new boolean[4];
        if (!allUp) {
            for (int p = 0; p < event.getPointerCount(); p++) {
                if (p == liftedIndex) {
                    continue;
                }
                float x = event.getX(p);
                float y = event.getY(p);
                for (int b = 0; b < 4; b++) {
                    // X and Y count only when showXY is set; A and B always can.
                    if ((b < 2 || this.showXY) && contains(this.buttons[b], x, y)) {
                        pressed[b] = true;
                    }
                }
            }
        }
        for (int b = 0; b < 4; b++) {
            // Only changes reach the activity and redraw, so a held button is not sent again on
            // every move.
            if (pressed[b] != this.pointers[b].pressed) {
                this.pointers[b].pressed = pressed[b];
                this.activity.setButton(SLOTS[b], pressed[b]);
                this.buttons[b].setBackground((Drawable) this.style.invoke(pressed[b], TAGS[b]));
            }
        }
        // Consumes every event so the group keeps receiving the rest of the gesture.
        return true;
    }
}
