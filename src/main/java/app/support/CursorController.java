package app.support;

import android.widget.PopupWindow;

/** The handle popup of a text cursor. */
public final class CursorController {
    public final PopupWindow popup;

    public CursorController(PopupWindow popup) {
        this.popup = popup;
    }

    public static void dismiss(CursorController controller) {
        // Only a showing popup is dismissed, so repeated calls do nothing extra.
        if (controller.popup.isShowing()) {
            controller.popup.dismiss();
        }
    }
}
