package app.support;

import android.os.Build;

import java.util.Arrays;

/**
 * Platform level and small numeric helpers of the media player.
 */
public final class LongArrays {
    /**
     * Read once when the class loads; SDK_LEVEL and sdkInt hold the same value.
     */
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final int SDK_LEVEL = SDK_INT;
    public static final int sdkInt = SDK_INT;

    private LongArrays() {
    }

    /**
     * Long.MIN_VALUE and Long.MIN_VALUE + 1 are returned unscaled so they keep their meaning; any
     * other value is multiplied by 1000, e.g. 1500 ms gives 1500000 us.
     */
    public static long msToUs(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    /**
     * Math.max is applied last, so when min is greater than max the result is min.
     */
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * As with the long version, min wins when min is greater than max.
     */
    public static int constrainValue(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Index of the first entry greater than value (with inclusive, of the last entry equal to
     * value when there is one); array.length when every entry is smaller.
     */
    public static int binarySearch(long[] array, long value, boolean inclusive) {
        // The array must be sorted ascending. With duplicates this may land on any equal entry, so
        // the loop below walks forward past all of them.
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            return ~index;
        }
        // Example with [1, 3, 3, 5]: value 3 gives 3, or 2 with inclusive; value 4 gives 3; value
        // 9 gives 4.
        do {
            index++;
        } while (index < array.length && array[index] == value);
        return inclusive ? index - 1 : index;
    }

    /**
     * Key of a bundle field: the number in base 36.
     */
    public static String fieldKey(int field) {
        // Example: 35 gives "z", 36 gives "10".
        return Integer.toString(field, Character.MAX_RADIX);
    }

    public static String trackTypeName(int trackType) {
        switch (trackType) {
            case -2:
                return "none";
            case -1:
                return "unknown";
            case 0:
                return "default";
            case 1:
                return "audio";
            case 2:
                return "video";
            case 3:
                return "text";
            case 4:
                return "image";
            case 5:
                return "metadata";
            case 6:
                return "camera motion";
            default:
                // Any value from 10000 up is named as custom with its number; other unlisted
                // values give "?".
                return trackType >= 10000 ? "custom (" + trackType + ")" : "?";
        }
    }
}
