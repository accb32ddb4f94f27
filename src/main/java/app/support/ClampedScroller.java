package app.support;

/**
 * Ramps an auto-scroll value up from startTime and back down after stopTime; velocity is the
 * signed target speed in pixels per millisecond.
 */
public final class ClampedScroller {
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocity;

    private static float clamp(float value) {
        return value < 0f ? 0f : Math.min(value, 1f);
    }

    public float valueAt(long time) {
        if (time < startTime) {
            return 0f;
        }
        // A negative stopTime means the ramp down has not begun. The ramp up reaches at most 0.5:
        // 250 ms into a 500 ms ramp gives 0.25.
        if (stopTime < 0 || time < stopTime) {
            return clamp((time - startTime) / (float) rampUpDuration) * 0.5f;
        }
        // With stopValue 0.5, 250 ms into a 500 ms ramp down gives 0.5 + 0.5 × 0.5 = 0.75.
        return (1f - stopValue) + stopValue * clamp((time - stopTime) / (float) rampDownDuration);
    }
}
