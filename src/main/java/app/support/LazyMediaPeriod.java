/*
 * Stands in for a playback period that does not exist yet. The real period is created only when
 * createPeriod is called, after mediaSource has been assigned. prepare may come before or after
 * that call, and whichever comes second starts preparation, from pendingSeekUs if set and
 * otherwise from preparePositionUs. Most calls forward to mediaPeriod and throw if it is still
 * null; isLoading, continueLoading and maybeThrowPrepareError are safe before creation. Load and
 * prepare callbacks from the inner period are passed on with this wrapper as the source.
 */
package app.support;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import androidx.media3.exoplayer.upstream.Allocator;

import androidx.media3.exoplayer.source.TrackGroupArray;

import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

//LazyMediaPeriod
public final class LazyMediaPeriod implements PlaybackPeriod, PlaybackPeriodCallback {
    public final Allocator allocator;
    /**
     * Set by prepare. Whether it is null decides if createPeriod prepares the new period
     * immediately.
     */
    public PlaybackPeriodCallback callback;
    public final MediaPeriodId id;
    /**
     * Must be assigned from outside before createPeriod, otherwise the getClass() call there
     * throws NullPointerException.
     */
    public PeriodSource mediaSource;
    public PlaybackPeriod mediaPeriod;
    /**
     * Long.MIN_VALUE + 1 means no pending seek. Any other value overrides the prepare position
     * until selectTracks consumes it.
     */
    public long pendingSeekUs;
    public final long preparePositionUs;

    public LazyMediaPeriod(MediaPeriodId periodId, Allocator bufferAllocator, long j) {
        this.id = periodId;
        this.allocator = bufferAllocator;
        this.preparePositionUs = j;
        this.pendingSeekUs = -9223372036854775807L;
    }

    @Override // app.support.LoadingSource
    public final boolean isLoading() {
        LoadingSource mediaPeriod = this.mediaPeriod;
        return mediaPeriod != null && mediaPeriod.isLoading();
    }

    public final void createPeriod(MediaPeriodId periodId) {
        // Example: with pendingSeekUs unset and preparePositionUs 3000000, the period is created
        // at 3000000. With pendingSeekUs 5000000, it is created at 5000000.
        long j = this.pendingSeekUs;
        if (j == -9223372036854775807L) {
            j = this.preparePositionUs;
        }
        PeriodSource periodSource = this.mediaSource;
        periodSource.getClass();
        PlaybackPeriod a = this.mediaPeriod = periodSource.createPeriod(periodId, this.allocator, j);
        // If prepare has already run, the new period is prepared now with this as its callback.
        // Otherwise prepare will start it later. pendingSeekUs is not cleared here.
        if (this.callback != null) {
            a.prepare(this, j);
        }
    }

    @Override // app.support.LoadingCallback
    public final void onContinueLoadingRequested(LoadingSource loadingSource) {
        LoadingCallback loadingCallback = this.callback;
        int i = LongArrays.SDK_LEVEL;
        // Reports this wrapper, not the inner period, to the outer callback. It throws if prepare
        // has not set a callback.
        loadingCallback.onContinueLoadingRequested(this);
    }

    @Override // app.support.PlaybackPeriod
    public final long getAdjustedSeekPositionUs(long j, SeekParameters seekConfig) {
        PlaybackPeriod mediaPeriod = this.mediaPeriod;
        int i = LongArrays.SDK_LEVEL;
        return mediaPeriod.getAdjustedSeekPositionUs(j, seekConfig);
    }

    @Override // app.support.PlaybackPeriodCallback
    public final void onPrepared(PlaybackPeriod mediaPeriod) {
        PlaybackPeriodCallback periodCallback = this.callback;
        int i = LongArrays.SDK_LEVEL;
        periodCallback.onPrepared(this);
    }

    @Override // app.support.LoadingSource
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        LoadingSource mediaPeriod = this.mediaPeriod;
        // Returns false before the period exists, so a load request at that point is declined.
        return mediaPeriod != null && mediaPeriod.continueLoading(loadingInfo);
    }

    @Override // app.support.LoadingSource
    public final long getBufferedPositionUs() {
        LoadingSource loadingSource = this.mediaPeriod;
        int i = LongArrays.SDK_LEVEL;
        // Unlike isLoading, this and the other plain forwarders throw NullPointerException if
        // createPeriod has not run.
        return loadingSource.getBufferedPositionUs();
    }

    @Override // app.support.PlaybackPeriod
    public final long readDiscontinuity() {
        PlaybackPeriod mediaPeriod = this.mediaPeriod;
        int i = LongArrays.SDK_LEVEL;
        return mediaPeriod.readDiscontinuity();
    }

    @Override // app.support.PlaybackPeriod
    public final TrackGroupArray getTrackGroups() {
        PlaybackPeriod mediaPeriod = this.mediaPeriod;
        int i = LongArrays.SDK_LEVEL;
        return mediaPeriod.getTrackGroups();
    }

    @Override // app.support.PlaybackPeriod
    public final long selectTracks(ExoTrackSelection[] selections, boolean[] zArr, SampleReader[] streams, boolean[] zArr2, long j) {
        long j3 = this.pendingSeekUs;
        // A pending seek replaces the position only if the caller asks for the prepare position
        long j2 = j3 != -9223372036854775807L && j == this.preparePositionUs ? j3 : j;
        // Example: pendingSeekUs 5000000 and preparePositionUs 0 with j 0 gives 5000000, but j
        // 2000000 keeps 2000000. In both cases the pending value is used up here.
        this.pendingSeekUs = -9223372036854775807L;
        PlaybackPeriod mediaPeriod = this.mediaPeriod;
        int i = LongArrays.SDK_LEVEL;
        return mediaPeriod.selectTracks(selections, zArr, streams, zArr2, j2);
    }

    @Override // app.support.LoadingSource
    public final long getNextLoadPositionUs() {
        LoadingSource loadingSource = this.mediaPeriod;
        int i = LongArrays.SDK_LEVEL;
        return loadingSource.getNextLoadPositionUs();
    }

    @Override // app.support.PlaybackPeriod
    public final void maybeThrowPrepareError() {
        PlaybackPeriod mediaPeriod = this.mediaPeriod;
        // The inner period's prepare error takes precedence. The source's error is checked only
        // before creation, and with neither present nothing happens.
        if (mediaPeriod != null) {
            mediaPeriod.maybeThrowPrepareError();
            return;
        }
        PeriodSource periodSource = this.mediaSource;
        if (periodSource != null) {
            periodSource.maybeThrowError();
        }
    }

    @Override // app.support.PlaybackPeriod
    public final long seekToUs(long j) {
        PlaybackPeriod mediaPeriod = this.mediaPeriod;
        int i = LongArrays.SDK_LEVEL;
        return mediaPeriod.seekToUs(j);
    }

    @Override // app.support.PlaybackPeriod
    public final void discontinueTo(long j) {
        PlaybackPeriod mediaPeriod = this.mediaPeriod;
        int i = LongArrays.SDK_LEVEL;
        mediaPeriod.discontinueTo(j);
    }

    @Override // app.support.LoadingSource
    public final void reevaluateBuffer(long j) {
        LoadingSource loadingSource = this.mediaPeriod;
        int i = LongArrays.SDK_LEVEL;
        loadingSource.reevaluateBuffer(j);
    }

    @Override // app.support.PlaybackPeriod
    public final void prepare(PlaybackPeriodCallback periodCallback, long j) {
        // Stores the callback first, so a later createPeriod knows to prepare the period it
        // creates.
        this.callback = periodCallback;
        PlaybackPeriod mediaPeriod = this.mediaPeriod;
        if (mediaPeriod != null) {
            long j2 = this.pendingSeekUs;
            mediaPeriod.prepare(this, j2 == -9223372036854775807L ? this.preparePositionUs : j2);
        }
    }
}
