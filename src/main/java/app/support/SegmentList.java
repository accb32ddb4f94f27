package app.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A list of {@link PlaybackSegment}s. */
public final class SegmentList implements Parcelable {
    public static final ParcelCreator CREATOR = new ParcelCreator(14);
    public final List segments;

    public SegmentList(List segments) {
        this.segments = segments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(segments);
    }
}
