package app.support;

/**
 * Playback speed of a media clock, with the microseconds of media time that pass per
 * millisecond of real time at that speed.
 */
public final class MediaItem {
    public static final MediaItem DEFAULT = new MediaItem(1.0f);

    public final float speed;
    public final int scaledUsPerMs;

    public MediaItem(float speed) {
        // Written as a negation so NaN is rejected as well as zero and negatives.
        if (!(speed > 0)) {
            throw new IllegalArgumentException("speed must be positive");
        }
        this.speed = speed;
        // Example: speed 1.5 gives 1500, and 0.25 gives 250.
        this.scaledUsPerMs = Math.round(speed * 1000f);
    }
}
