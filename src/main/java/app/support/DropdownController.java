package app.support;

import android.view.View;
import android.widget.AutoCompleteTextView;

/** Follows a drop-down field's popup and turns its end icon to match (TaskRunner kind 12). */
public final class DropdownController {
    public final AutoCompleteTextView dropdown;
    public final View endIcon;
    public boolean popupShowing;

    public DropdownController(AutoCompleteTextView dropdown, View endIcon) {
        this.dropdown = dropdown;
        this.endIcon = endIcon;
    }

    /** Flips the end icon when the popup state changed since it was last applied. */
    public void applyPopupState(boolean showing) {
        // Animates only on a change and only when there is an icon.
        if (popupShowing != showing && endIcon != null) {
            // The rotation is absolute (180 while open, 0 while closed), so repeated calls end at
            // the same angle.
            endIcon.animate().rotation(showing ? 180f : 0f).start();
        }
    }
}
