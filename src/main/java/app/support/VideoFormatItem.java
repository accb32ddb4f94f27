/*
 * A track choice for one video format that is ranked by resolution. The constructor stores a score
 * of 1 or 0 for whether FormatSupport accepts the format under the selection parameters, and the
 * pixel count that compareTo orders by.
 */
package app.support;

import androidx.media3.common.TrackSelectionParameters;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;

public final class VideoFormatItem extends FormatItem implements Comparable {
    public final int pixelCount;
    public final int supported;

    public VideoFormatItem(final int rendererIndex, final TrackGroup trackGroup, final int trackIndex, final TrackSelectionParameters parameters, final int formatSupport) {
        super(rendererIndex, trackGroup, trackIndex);
        int eligibility;
        if (FormatSupport.isSupported(formatSupport, parameters)) {
            eligibility = 1;
        } else {
            eligibility = 0;
        }
        this.supported = eligibility;
        final Format format = this.format;
        final int width = format.width;
        int prod;
        // If either dimension is -1, the count is -1, so unknown sizes sort below any positive
        // count; for example, 1920 by 1080 gives 2073600.
        if (width != -1) {
            final int height = format.height;
            if (height != -1) {
                prod = width * height;
            } else {
                prod = -1;
            }
        } else {
            prod = -1;
        }
        this.pixelCount = prod;
    }

    @Override
    public final int compareTo(final Object o) {
        final VideoFormatItem videoFormatItems = (VideoFormatItem) o;
        return Integer.compare(this.pixelCount, videoFormatItems.pixelCount);
    }
    
    @Override
    public final int getScore() {
        return this.supported;
    }
    
    @Override
    public final boolean matches(final FormatItem other) {
        // Never reports a match with another item.
        return false;
    }
}
