package app.support;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.media3.common.TrackSelectionParameters;

/**
 * Collects the track-selection flags, per-renderer overrides and disabled renderers for a
 * TrackPrefs.
 */
public final class TrackPrefsBuilder extends TrackSelectionParameters.Builder {
    public boolean forceLowest;
    public boolean forceHighest;
    public boolean allowMixedMimeTypes;
    public boolean allowMultipleAdaptiveSelection;
    public boolean tunnelling;
    public boolean allowAudioMixedSampleRates;
    public boolean allowAudioMixedChannelCounts;
    /** Renderer index to a map of TrackGroup to its selection override. */
    public final SparseArray overrides = new SparseArray();
    /** Renderer indices that are switched off. */
    public final SparseBooleanArray disabledTrackTypes = new SparseBooleanArray();

    /**
     * Starts from the TrackSelectionParameters.Builder defaults, with no overrides and no disabled
     * renderers.
     */
    public TrackPrefsBuilder() {
        super();
    }

    @Override
    public TrackPrefs build() {
        // The builder itself goes to TrackPrefs, so every flag and map here must be set before
        // build.
        return new TrackPrefs(this);
    }
}
