package app.support;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;

/**
 * A media source that reads a single file from start to end: where its data comes from, the
 * extractor lookup, its DRM setup and how many bytes to load between continue-loading checks.
 */
public final class ProgressiveSource extends MediaSourceBase {
    public final DataSource.Factory dataSourceFactory;
    public final CallbackDispatcher extractorsFactory;
    public final SessionKey sessionKey;
    public final ObjectFactory allocator;
    /**
     * Bytes loaded between checks of whether loading should go on. Smaller values check more
     * often.
     */
    public final int continueLoadingCheckIntervalBytes;
    public final boolean live;

    public ProgressiveSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory, CallbackDispatcher extractorsFactory, SessionKey sessionKey, ObjectFactory allocator, int continueLoadingCheckIntervalBytes, boolean live) {
        super(mediaItem);
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.sessionKey = sessionKey;
        this.allocator = allocator;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        this.live = live;
    }

    /** A new data source to read the file with. */
    public DataSource createDataSource() {
        // Each call asks the factory for a data source, so reads do not share one.
        return dataSourceFactory.createDataSource();
    }
}
