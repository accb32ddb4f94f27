package app.support;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import androidx.media3.exoplayer.upstream.Allocator;

/**
 * A media source that creates the periods of its timeline.
 */
public interface PeriodSource {
    /**
     * The id names which period of the timeline to create.
     */
    PlaybackPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);

    void maybeThrowError();
}
