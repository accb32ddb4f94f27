/*
 * Extends the media3 track selection parameters with seven boolean switches, int-keyed maps of
 * TrackGroup overrides and a set of disabled track types, all copied out of a TrackPrefsBuilder.
 * Equality covers the superclass state, the booleans and both collections, while the hash covers
 * only the superclass and the booleans, so equal objects still hash alike. The static block sets
 * VERSION to 0 and builds one default instance at class load.
 */
package app.support;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;

import java.util.Map;
import java.util.Objects;

public final class TrackPrefs extends TrackSelectionParameters {
    public static final int VERSION;
    public final boolean forceLowest;
    public final boolean forceHighest;
    public final boolean allowMixedMimeTypes;
    public final boolean allowMultipleAdaptiveSelection;
    public final boolean tunnelling;
    public final boolean allowAudioMixedSampleRates;
    public final boolean allowAudioMixedChannelCounts;
    public final SparseArray overrides;
    public final SparseBooleanArray disabledTrackTypes;

    public TrackPrefs(TrackPrefsBuilder trackPrefsBuilder) {
        super(trackPrefsBuilder);
        this.forceLowest = trackPrefsBuilder.forceLowest;
        this.forceHighest = trackPrefsBuilder.forceHighest;
        this.allowMixedMimeTypes = trackPrefsBuilder.allowMixedMimeTypes;
        this.allowMultipleAdaptiveSelection = trackPrefsBuilder.allowMultipleAdaptiveSelection;
        this.tunnelling = trackPrefsBuilder.tunnelling;
        this.allowAudioMixedSampleRates = trackPrefsBuilder.allowAudioMixedSampleRates;
        this.allowAudioMixedChannelCounts = trackPrefsBuilder.allowAudioMixedChannelCounts;
        // The two collections are the builder's own instances, not copies, so they must not change
        // after construction if equality is to stay stable.
        this.overrides = trackPrefsBuilder.overrides;
        this.disabledTrackTypes = trackPrefsBuilder.disabledTrackTypes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so a plain TrackSelectionParameters with the same
        // settings is never equal.
        if (obj != null && TrackPrefs.class == obj.getClass()) {
            TrackPrefs trackPrefs = (TrackPrefs) obj;
            if (super.equals(trackPrefs) && this.forceLowest == trackPrefs.forceLowest && this.forceHighest == trackPrefs.forceHighest && this.allowMixedMimeTypes == trackPrefs.allowMixedMimeTypes && this.allowMultipleAdaptiveSelection == trackPrefs.allowMultipleAdaptiveSelection && this.tunnelling == trackPrefs.tunnelling && this.allowAudioMixedSampleRates == trackPrefs.allowAudioMixedSampleRates && this.allowAudioMixedChannelCounts == trackPrefs.allowAudioMixedChannelCounts) {
                SparseBooleanArray sparseBooleanArray = trackPrefs.disabledTrackTypes;
                SparseBooleanArray sparseBooleanArray2 = this.disabledTrackTypes;
                int size = sparseBooleanArray2.size();
                // Disabled track types are compared by key only: with equal sizes every key here
                // must exist there, and the stored booleans are not checked, so {1: true} matches
                // {1: false}.
                if (sparseBooleanArray.size() == size) {
                    for (int i = 0; i < size; i++) {
                        if (sparseBooleanArray.indexOfKey(sparseBooleanArray2.keyAt(i)) < 0) {
                            return false;
                        }
                    }
                    SparseArray sparseArray = trackPrefs.overrides;
                    SparseArray sparseArray2 = this.overrides;
                    int size2 = sparseArray2.size();
                    if (sparseArray.size() != size2) {
                        return false;
                    }
                    // For each override key the other side needs the same key and a map of the
                    // same size in which every TrackGroup maps to an equal value under
                    // Objects.equals, so a null value matches only null.
                    for (int i2 = 0; i2 < size2; i2++) {
                        int keyIndex = sparseArray.indexOfKey(sparseArray2.keyAt(i2));
                        if (keyIndex < 0) {
                            return false;
                        }
                        Map map = (Map) sparseArray2.valueAt(i2);
                        Map map2 = (Map) sparseArray.valueAt(keyIndex);
                        int size3 = map.size();
                        if (map2.size() != size3) {
                            return false;
                        }
                        for (Object item : map.entrySet()) {
                            Map.Entry entry = (Map.Entry) item;
                            TrackGroup trackGroup = (TrackGroup) entry.getKey();
                            if (!map2.containsKey(trackGroup)) {
                                return false;
                            }
                            int sdkInt = LongArrays.sdkInt;
                            if (!Objects.equals(entry.getValue(), map2.get(trackGroup))) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the superclass hash with the seven flags, each counted as 1 or 0, through fixed
        // multipliers; the collections are left out, so instances that differ only in overrides or
        // disabled types share a hash, which equals allows.
        return ((((((((super.hashCode() + 31) * 31 + (this.forceLowest ? 1 : 0)) * 961 + (this.forceHighest ? 1 : 0)) * 961
                + (this.allowMixedMimeTypes ? 1 : 0)) * 28629151 + (this.allowMultipleAdaptiveSelection ? 1 : 0)) * 31
                + (this.tunnelling ? 1 : 0)) * 31 + (this.allowAudioMixedSampleRates ? 1 : 0)) * 961
                + (this.allowAudioMixedChannelCounts ? 1 : 0)) * 31;
    }

    static {
        VERSION = 0;
        TrackPrefsBuilder trackPrefsBuilder = new TrackPrefsBuilder();
        new TrackPrefs(trackPrefsBuilder);
        LongArrays.fieldKey(1000);
        LongArrays.fieldKey(1001);
        LongArrays.fieldKey(1002);
        LongArrays.fieldKey(1003);
        StringFormat.fieldKeys(1004, 1005, 1006, 1007, 1008);
        StringFormat.fieldKeys(1009, 1010, 1011, 1012, 1013);
        StringFormat.fieldKeys(1014, 1015, 1016, 1017, 1018);
    }
}
