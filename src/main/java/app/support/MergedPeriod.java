package app.support;

import androidx.media3.exoplayer.source.TrackGroupArray;

import java.util.ArrayList;
import java.util.List;

/** A period made of several child periods; prepared once every child is. */
public final class MergedPeriod implements LoadableSource {

    /** Told when the merged period is prepared and when it can play. */
    public interface Callback {
        void onPeriodPrepared(MergedPeriod period);

        void notifyPlaybackReady(MergedPeriod period);
    }

    public final List<ChildPeriod> children = new ArrayList<>();
    public final Callback callback;
    public int pendingPreparations;
    public TrackGroupArray trackGroups;

    public MergedPeriod(List<ChildPeriod> children, Callback callback) {
        // The children are copied, so later changes to the caller's list do not affect this
        // period.
        this.children.addAll(children);
        this.callback = callback;
        // Starts at the child count, so with no children nothing is pending from the start.
        this.pendingPreparations = children.size();
    }
}
