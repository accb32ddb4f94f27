package app.support;

import androidx.media3.exoplayer.source.TrackGroupArray;

/** One part of a merged period; its track groups are known once it is prepared. */
public final class ChildPeriod {
    public TrackGroupArray trackGroups;

    /**
     * Call this before reading trackGroups; null means the period is not prepared yet.
     */
    public void assertPrepared() {
        if (trackGroups == null) {
            throw new IllegalStateException("Child period not prepared");
        }
    }
}
