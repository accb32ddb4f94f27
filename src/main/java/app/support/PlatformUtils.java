package app.support;

import android.net.Uri;

import androidx.media3.common.util.Util;

import kotlin.UninitializedPropertyAccessException;

/**
 * Small runtime helpers: null-safe equality, range clamping, argument checks and media time
 * conversions.
 */
public final class PlatformUtils {
    /** The Android API level of the device. */
    public static final int sdkVersion = Util.SDK_INT;

    private PlatformUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls count as equal.
        return first == null ? second == null : first.equals(second);
    }

    public static int clamp(int value, int min, int max) {
        // With min above max, the result is always min. For example, clamp(12, 0, 10) is 10.
        return Math.max(min, Math.min(max, value));
    }

    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    /**
     * Always throws. It never returns normally.
     */
    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    /** The media content type (C.CONTENT_TYPE_*) of a URI and an optional MIME type. */
    public static int inferContentType(Uri uri, String mimeType) {
        return Util.inferContentTypeForUriAndMimeType(uri, mimeType);
    }

    /**
     * Microseconds to milliseconds, e.g. 1_500_000 us gives 1500 ms.
     */
    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }
}
