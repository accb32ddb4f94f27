/*
 * Map key built from a kind, a start-end range and a byte array; equals compares the array
 * contents, so keys over equal bytes match.
 */
package app.support;

import java.util.Arrays;

public final class CacheKey {
    public final int end;
    public final byte[] data;
    public final int kind;
    public final int start;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && CacheKey.class == other.getClass()) {
            CacheKey key = (CacheKey) other;
            return this.kind == key.kind && this.start == key.start && this.end == key.end && Arrays.equals(data, key.data);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares, using multiplier 31; the array is
        // stored without copying, so changing it after the key is put in a map changes this hash.
        return (((((kind * 31) + Arrays.hashCode(data)) * 31) + start) * 31) + end;
    }

    public CacheKey(int kind, int start, int end, byte[] data) {
        this.kind = kind;
        this.data = data;
        this.start = start;
        this.end = end;
    }
}
