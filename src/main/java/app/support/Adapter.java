/*
 * Declares one method that maps an int, a TrackGroup and an int array to an ImmutableList.
 */
package app.support;

import androidx.media3.common.TrackGroup;

public interface Adapter {
    ImmutableList createAdapter(int i, TrackGroup config, int[] values);
}
