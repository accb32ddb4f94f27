/*
 * Holds one lazily built object, created on first request under a lock and then returned
 * unchanged. getDiskCache builds it from the app's cache directory, while create builds it through
 * the wrapped provider. Both fill the same field, so whichever runs first decides what both
 * return.
 */
package app.support;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DiskCacheHolder implements Provider {
    public final Object provider;
    /**
     * Volatile, so a value written inside the lock is seen by threads that check it without taking
     * the lock.
     */
    public volatile Object diskCache;

    public DiskCacheHolder(Object provider) {
        this.provider = provider;
    }

    public DiskCacheHolder() {
        this.provider = new CopyOnWriteArraySet<>();
    }

    // Lazily creates the disk cache, falling back when the cache directory is unusable.
    public DiskCache getDiskCache() {
        if (diskCache == null) {
            synchronized (this) {
                if (diskCache == null) {
                    File cacheDir = ((AppContext) ((AppHolder) provider).app).context.getCacheDir();
                    File diskCacheFile = cacheDir == null ? null : new File(cacheDir, "image_manager_disk_cache");
                    // An existing directory is reused; otherwise mkdirs must succeed. A null cache
                    // dir or a failed mkdirs leaves the field null for the step below.
                    if (diskCacheFile != null && (diskCacheFile.isDirectory() || diskCacheFile.mkdirs())) {
                        diskCache = new DiskCacheImpl(diskCacheFile);
                    } else {
                        diskCache = null;
                    }
                }
                if (diskCache == null) {
                    diskCache = new PixKeyUtil(22);
                }
            }
        }
        return (DiskCache) diskCache;
    }

    @Override
    public Object create() {
        if (diskCache == null) {
            synchronized (this) {
                if (diskCache == null) {
                    Object value = ((Provider) provider).create();
                    // A null result throws here, before the field is set, so a later call asks the
                    // provider again.
                    Checks.checkNotNull(value, "Argument must not be null");
                    diskCache = value;
                }
            }
        }
        return diskCache;
    }
}
