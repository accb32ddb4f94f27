package app.support;

import android.net.Uri;

/** A media source loaded from a uri; prepared once its content has been loaded. */
public final class ShellMediaSource {
    public Uri uri;
    public boolean prepared;
    public int loadCount;

    public void load(Uri uri) {
        this.uri = uri;
        this.loadCount++;
        this.prepared = true;
    }

    /** Loads the same uri again; when forced, it counts as unprepared until the load ends. */
    public void reload(boolean force) {
        // A forced reload marks the source unprepared first. With a null uri nothing loads, so it
        // then stays unprepared.
        if (force) {
            prepared = false;
        }
        if (uri != null) {
            load(uri);
        }
    }
}
