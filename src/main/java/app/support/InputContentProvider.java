package app.support;

import android.content.ClipDescription;
import android.net.Uri;

/** Content committed by a keyboard: its uri, description, optional link, and its permission. */
public interface InputContentProvider {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object unwrap();

    /**
     * Request the permission before reading from getContentUri.
     */
    void requestPermission();
}
