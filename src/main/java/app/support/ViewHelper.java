package app.support;

import java.util.WeakHashMap;

/**
 * Per-view state kept without holding the views alive.
 */
public final class ViewHelper {
    /**
     * Weak keys: an entry goes once its view is otherwise unreachable.
     */
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewHelper() {
    }
}
