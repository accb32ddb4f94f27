package app.support;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;

/**
 * One track of a track group offered to a renderer, with its format; subclasses score it and say
 * which other items it can be grouped with.
 */
public abstract class FormatItem {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final Format format;

    public FormatItem(int rendererIndex, TrackGroup trackGroup, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        // Read once here. trackIndex must lie within the group, or getFormat throws.
        this.format = trackGroup.getFormat(trackIndex);
    }

    public abstract int getScore();

    public abstract boolean matches(FormatItem other);
}
