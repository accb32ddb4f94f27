package app.support;

/** A loader that reuses results kept in its cache. */
public final class CachingLoader implements ResourceLoader {
    public final ModelCache cache;
    public final int kind;

    public CachingLoader(ModelCache cache, int kind) {
        this.cache = cache;
        this.kind = kind;
    }
}
