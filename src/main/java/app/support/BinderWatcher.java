package app.support;

import java.util.ArrayList;
import java.util.List;

/**
 * The application-side playback state: the snapshot last applied, the playlist item holders, the
 * masked seek target and the acknowledgements still expected from the playback thread.
 */
public final class BinderWatcher {
    public Snapshot playbackInfo;
    public final List<Period> holders = new ArrayList<>();
    public final TimelinePeriod period = new TimelinePeriod();
    public int pendingAcks;
    public int pendingReason;
    public boolean pendingDiscontinuity;
    public int maskingIndex = -1;
    public long maskingPosition;
    public int lastChangeReason;
    public boolean lastPositionChanged;
    public long lastWindowStart;

    public BinderWatcher(Snapshot initial) {
        this.playbackInfo = initial;
    }

    /** Applies a new snapshot and records why and where the position moved. */
    public void updatePlaybackInfo(Snapshot info, int timelineChangeReason, boolean positionChanged, int discontinuityReason,
            long windowStartUs, int seekIndex, boolean repeat) {
        this.playbackInfo = info;
        this.lastChangeReason = positionChanged ? discontinuityReason : timelineChangeReason;
        this.lastPositionChanged = positionChanged;
        this.lastWindowStart = windowStartUs;
        if (seekIndex != -1) {
            this.maskingIndex = seekIndex;
        }
    }
}
