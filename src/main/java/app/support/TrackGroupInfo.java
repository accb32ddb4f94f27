package app.support;

import androidx.media3.common.TrackGroup;

/**
 * One group of tracks of the current media with the selection state of each track (media3's
 * Tracks.Group): the group's type, its tracks and which of them are selected.
 */
public final class TrackGroupInfo {
    public final TrackGroup mediaGroup;
    public final boolean[] selected;
    public final int type;

    public TrackGroupInfo(TrackGroup mediaGroup, boolean[] selected) {
        this.mediaGroup = mediaGroup;
        // Copied, so later changes to the caller's array do not alter this selection.
        this.selected = selected.clone();
        this.type = mediaGroup.type;
    }
}
