/*
 * Holds playback-time bookkeeping and resolves one current time from a requested target and
 * optional lower and upper bounds. The value -9223372036854775807 marks any time field as unset,
 * and resolve clears the derived state only when the resolved time actually changes.
 */
package app.support;

public final class TimeSync {
    public final long startUs;
    public final long endUs;
    public long targetTime = -9223372036854775807L;
    public long lastTime = -9223372036854775807L;
    public long minTime = -9223372036854775807L;
    public long maxTime = -9223372036854775807L;
    public float slowSpeed = 0.97f;
    public float fastSpeed = 1.03f;
    public float speed = 1.0f;
    public long lastUpdate = -9223372036854775807L;
    public long currentTime = -9223372036854775807L;
    public long pendingTime = -9223372036854775807L;
    public long offsetA = -9223372036854775807L;
    public long offsetB = -9223372036854775807L;

    public TimeSync(long startUs, long endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }

    // Uses lastTime when set, otherwise targetTime clamped to [minTime, maxTime]; resets the tracking state on change.
    public final void resolve() {
        long resolved = -9223372036854775807L;
        // An unset target leaves the result unset. With target 5000 and min 6000 the result is
        // 6000; with target 9000 and max 8000 it is 8000.
        if (this.targetTime != -9223372036854775807L) {
            resolved = this.lastTime;
            if (resolved == -9223372036854775807L) {
                long clamped = this.targetTime;
                long min = this.minTime;
                if (min != -9223372036854775807L && clamped < min) {
                    clamped = min;
                }
                resolved = this.maxTime;
                if (resolved == -9223372036854775807L || clamped <= resolved) {
                    resolved = clamped;
                }
            }
        }
        // Returning early keeps pendingTime, both offsets and lastUpdate as they are when nothing
        // changed.
        if (this.currentTime == resolved) {
            return;
        }
        this.currentTime = resolved;
        this.pendingTime = resolved;
        this.offsetA = -9223372036854775807L;
        this.offsetB = -9223372036854775807L;
        this.lastUpdate = -9223372036854775807L;
    }
}
