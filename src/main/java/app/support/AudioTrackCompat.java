package app.support;

import android.media.AudioTrack;
import android.os.Build;

/**
 * Asks for the low-latency output path where the platform has it (API 26+).
 */
public final class AudioTrackCompat {
    private AudioTrackCompat() {
    }

    public static AudioTrack.Builder prepareBuilder(AudioTrack.Builder builder) {
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
        }
        return builder;
    }
}
