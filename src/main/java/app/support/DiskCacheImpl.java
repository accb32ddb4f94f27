package app.support;

import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

/**
 * The image disk cache in the given directory, holding up to 250 MiB.
 */
public final class DiskCacheImpl extends DiskLruCacheWrapper {
    /**
     * 250 MiB in bytes: 250 * 1024 * 1024 = 262,144,000.
     */
    public static final long MAX_SIZE = 262144000L;

    public DiskCacheImpl(File directory) {
        super(directory, MAX_SIZE);
    }
}
