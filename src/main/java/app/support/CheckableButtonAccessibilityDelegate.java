/*
 * Reports a CheckableImageButton's checkable and checked state to accessibility services, both in
 * the events it populates and in the node info it initializes, after the base delegate's own
 * handling runs.
 */
package app.support;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.internal.CheckableImageButton;

public final class CheckableButtonAccessibilityDelegate extends BaseAccessibilityDelegate {
    public final CheckableImageButton button;

    public CheckableButtonAccessibilityDelegate(CheckableImageButton button) {
        this.button = button;
    }

    @Override
    public final void onPopulateAccessibilityEvent(final View view, final AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        accessibilityEvent.setChecked(this.button.isChecked());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final NodeInfoWrapper nodeInfo) {
        final AccessibilityNodeInfo info = nodeInfo.info;
        // Node info goes straight to the wrapped platform delegate, not through the superclass
        // override. The checkable and checked flags are then overwritten from the button as it is
        // now.
        super.platformDelegate.onInitializeAccessibilityNodeInfo(view, info);
        info.setCheckable(this.button.isCheckable());
        info.setChecked(this.button.isChecked());
    }
}
