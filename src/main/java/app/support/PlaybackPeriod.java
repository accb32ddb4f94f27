package app.support;

import androidx.media3.exoplayer.source.TrackGroupArray;

import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

/**
 * One period of a media source: prepared once, then tracks are selected and read from streams.
 */
public interface PlaybackPeriod extends LoadingSource {
    /**
     * Called once. callback.onPrepared follows when the period is ready.
     */
    void prepare(PlaybackPeriodCallback callback, long positionUs);

    void maybeThrowPrepareError();

    TrackGroupArray getTrackGroups();

    /**
     * selections, mayRetainStreamFlags, streams and streamResetFlags are parallel, one entry per
     * renderer.
     */
    long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleReader[] streams, boolean[] streamResetFlags, long positionUs);

    void discontinueTo(long positionUs);

    long readDiscontinuity();

    /**
     * Returns the position actually reached.
     */
    long seekToUs(long positionUs);

    long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);
}
