package app.support;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/** View helpers: the per-view animator map and content delivery to a view. */
public final class CommitContentBridge {
    /**
     * Weak keys: an entry goes away once its view is collected.
     */
    public static final WeakHashMap animatorMap = new WeakHashMap();

    private CommitContentBridge() {
    }

    /** Offers the content to the view; returns what the view did not consume, or null. */
    public static ContentInfoCompat dispatchContent(View view, ContentInfoCompat content) {
        // A null result means the view consumed all of the content.
        return ViewCompat.performReceiveContent(view, content);
    }
}
