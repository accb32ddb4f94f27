package app.support;

import android.media.AudioAttributes;

/** API 29 audio attribute: other apps may capture the playback. */
public final class Api29AudioHelper {
    private Api29AudioHelper() {
    }

    public static void configure(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }
}
