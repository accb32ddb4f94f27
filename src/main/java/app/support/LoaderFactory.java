/*
 * Builds progressive media sources for media items. Each create call pairs the item with the
 * shared data source factory, the callback dispatcher that wraps the extractors, a key from
 * keyGenerator and the shared pool, with a fixed 1 MiB size. The error policy and retain-data
 * setters change nothing and return this for chaining.
 */
package app.support;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.extractor.ExtractorsFactory;

public final class LoaderFactory implements SourceFactory {
    public final DataSource.Factory cache;
    public final CallbackDispatcher loader;
    public final int maxSize;
    public final KeySource keyGenerator;
    public final ObjectFactory pool;

    public LoaderFactory(DataSource.Factory dataSource, ExtractorsFactory extractors) {
        this.cache = dataSource;
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(extractors, 19);
        this.keyGenerator = new KeySource();
        this.pool = new ObjectFactory(22);
        this.loader = callbackDispatcher;
        // 1048576 bytes is 1 MiB; every source created here receives it as maxSize.
        this.maxSize = 1048576;
    }

    @Override // app.support.SourceFactory
    public final SourceFactory setTransformer(LoadErrorHandlingPolicy transformer) {
        return this;
    }

    @Override // app.support.SourceFactory
    public final SourceFactory setRetainData(boolean z) {
        return this;
    }

    @Override // app.support.SourceFactory
    public final MediaSourceBase create(MediaItem item) {
        // getClass fails fast with a NullPointerException when item.localConfiguration is null.
        item.localConfiguration.getClass();
        // A single KeySource makes the key for every item this factory serves.
        SessionKey key = this.keyGenerator.keyFor(item);
        return new ProgressiveSource(item, this.cache, this.loader, key, this.pool, this.maxSize, false);
    }
}
