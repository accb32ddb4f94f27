package app.support;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Initial bitrate estimates in bits per second, by network type. Types not listed keep the
 * player's built-in estimate for the device's country.
 */
public final class BitrateTable {
    public final LinkedHashMap<Integer, Long> estimates = new LinkedHashMap<>();

    public BitrateTable put(int networkType, long bitrate) {
        estimates.put(networkType, bitrate);
        return this;
    }

    public Map<Integer, Long> asMap() {
        return estimates;
    }
}
