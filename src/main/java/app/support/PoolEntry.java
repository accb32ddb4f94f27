package app.support;

/**
 * An object that can be put into a SimplePool.
 */
public interface PoolEntry {
}
