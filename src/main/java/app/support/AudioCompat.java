package app.support;

import android.media.AudioTrack;
import android.os.Build;

/**
 * AudioTrack calls that need API 23 or later: the Builder and the blocking short write.
 */
public final class AudioCompat {
    private AudioCompat() {
    }

    public static void checkApi() {
        if (Build.VERSION.SDK_INT < 23) {
            throw new IllegalStateException("AudioTrack.Builder needs API 23");
        }
    }

    public static AudioTrack.Builder newBuilder() {
        return new AudioTrack.Builder();
    }

    /** Streams the track, since the game loop feeds it frame by frame. */
    public static AudioTrack.Builder configureBuilder(AudioTrack.Builder builder) {
        return builder.setTransferMode(AudioTrack.MODE_STREAM);
    }

    public static int write(AudioTrack track, short[] samples, int count) {
        return track.write(samples, 0, count, AudioTrack.WRITE_BLOCKING);
    }
}
