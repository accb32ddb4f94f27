package app.support;

import androidx.media3.common.MediaItem;

/**
 * Gives each media item the DRM setup from its local configuration.
 */
public final class KeySource {
    public SessionKey keyFor(MediaItem item) {
        MediaItem.LocalConfiguration configuration = item.localConfiguration;
        // An item without a local configuration gets a key whose DRM configuration is null.
        return new SessionKey(configuration != null ? configuration.drmConfiguration : null);
    }
}
