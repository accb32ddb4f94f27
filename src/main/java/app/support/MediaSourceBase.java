package app.support;

import androidx.media3.common.MediaItem;

/**
 * A source of media for one media item.
 */
public abstract class MediaSourceBase {
    public final MediaItem mediaItem;

    protected MediaSourceBase(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }
}
