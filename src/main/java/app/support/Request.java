package app.support;

import android.net.Uri;

/** A request to reload the playlist at url. */
public final class Request {
    /**
     * Uri of the playlist to reload.
     */
    public final Uri url;

    public Request(Uri url) {
        this.url = url;
    }
}
