package app.support;

import java.security.MessageDigest;

/**
 * Adds the identifying data of a cache key to a digest.
 */
public interface SignatureKey {
    /**
     * Equal keys must add the same bytes, or lookups of the same item miss the cache.
     */
    void updateDigest(MessageDigest messageDigest);
}
