package app.support;

import com.lanvefen.TvPlayerActivity;

/**
 * Stall watchdog of the TV player (kind 2), started when playback becomes ready. Every
 * positionCheckIntervalMs it compares the position with the last one; while the player is ready
 * to play and the position stands still, unchangedDurationMs grows, and after 15 s the failover
 * (switchToAlternativeStream) takes over. A moving position resets the count.
 */
public final class TvPlayerRunnable implements Runnable {
    public static final long STALL_LIMIT_MS = 15000L;

    public final int kind;
    public final TvPlayerActivity activity;

    public TvPlayerRunnable(int kind, TvPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        TvPlayerActivity activity = this.activity;
        // A task replaced or cleared in positionCheckTask stops here, so only the current watchdog
        // keeps rescheduling.
        if (activity.isDestroyed() || activity.player == null || activity.positionCheckTask != this) {
            return;
        }
        long position = activity.player.getCurrentPosition();
        // Only a ready player can stall unnoticed; buffering has its own 10 s failover.
        if (activity.player.getPlaybackState() == 3 && activity.player.getPlayWhenReady()
                && position == activity.lastCheckedPosition) {
            // Each still tick adds one interval: with a 1000 ms interval, failover fires on the
            // 15th still tick.
            activity.unchangedDurationMs += activity.positionCheckIntervalMs;
            if (activity.unchangedDurationMs >= STALL_LIMIT_MS) {
                // Cleared before the switch, and the return skips the repost, so this task ends.
                activity.positionCheckTask = null;
                activity.switchToAlternativeStream();
                return;
            }
        } else {
            // Pausing, buffering or a moving position all reset the count.
            activity.unchangedDurationMs = 0L;
        }
        // Stored on every tick so the next one compares against this position.
        activity.lastCheckedPosition = position;
        activity.mainHandler.postDelayed(this, activity.positionCheckIntervalMs);
    }
}
