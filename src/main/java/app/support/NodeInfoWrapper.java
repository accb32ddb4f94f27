package app.support;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps the platform accessibility node being filled in.
 */
public final class NodeInfoWrapper {
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        // Kept as given, not copied; changes go to the platform node itself.
        this.info = info;
    }
}
