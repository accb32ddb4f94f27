package app.support;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Follows the playlists of a stream; owner keeps one media source per playlist uri. */
public final class PlaylistTracker {

    /** The sources by playlist uri. */
    public static final class Owner {
        /**
         * One source per playlist uri. A second put for the same uri replaces the first.
         */
        public final Map<Uri, ShellMediaSource> bundles = new HashMap<>();
    }

    public final Owner owner = new Owner();
}
