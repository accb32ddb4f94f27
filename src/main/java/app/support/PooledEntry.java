/*
 * Hands out PooledEntry objects from a shared SimplePool, creating a fresh one whenever acquire
 * returns null.
 */
package app.support;

public final class PooledEntry {
    public static final SimplePool POOL = new SimplePool(20);
    public int count;
    public ViewState first;
    public ViewState second;

    public static PooledEntry obtain() {
        PooledEntry pooledEntry = (PooledEntry) POOL.acquire();
        return pooledEntry == null ? new PooledEntry() : pooledEntry;
    }
}
