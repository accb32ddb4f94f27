package app.support;

import android.view.View;

/**
 * Receives content (e.g. a paste) for a view; returns what it did not consume, or null.
 */
public interface ContentListener {
    /**
     * Returning the payload unchanged passes all of it on; null means all was consumed.
     */
    ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload);
}
