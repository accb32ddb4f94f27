/*
 * Updates the accessibility importance of the dropdown end icon whenever touch exploration is
 * switched on or off.
 */
package app.support;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final DropdownEndIconHelper host;

    public TouchExplorationListener(DropdownEndIconHelper host) {
        this.host = host;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        DropdownEndIconHelper host = this.host;
        final TextView textView = host.autoCompleteTextView;
        // Input type 0 (TYPE_NULL) means the field is not editable. With touch exploration on, the
        // icon is hidden from accessibility (2). With it off, the icon is exposed (1).
        if (textView != null && textView.getInputType() == 0) {
            host.endIconView.setImportantForAccessibility(enabled ? 2 : 1);
        }
    }
}
