package app.support;

import android.net.Uri;

import androidx.media3.common.util.Util;

/**
 * Small runtime helpers: range clamping and media time conversions.
 */
public final class PlatformUtils {
    /** The Android API level of the device. */
    public static final int sdkVersion = Util.SDK_INT;

    private PlatformUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The media content type (C.CONTENT_TYPE_*) of a URI and an optional MIME type. */
    public static int inferContentType(Uri uri, String mimeType) {
        return Util.inferContentTypeForUriAndMimeType(uri, mimeType);
    }

    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }
}
