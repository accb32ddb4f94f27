package app.support;

import android.media.AudioAttributes;

/** API 32 audio attribute: the system decides about spatial audio. */
public final class Api32AudioHelper {
    private Api32AudioHelper() {
    }

    public static void configure(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO);
    }
}
