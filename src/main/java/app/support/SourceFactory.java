package app.support;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

/**
 * Creates a media source for a media item; setters return the factory for chaining.
 */
public interface SourceFactory {
    /**
     * Each setter returns the factory, so calls can chain before create.
     */
    SourceFactory setTransformer(LoadErrorHandlingPolicy transformer);

    SourceFactory setRetainData(boolean retainData);

    MediaSourceBase create(MediaItem item);
}
