package app.support;

import android.os.Parcel;
import android.os.Parcelable;

/** A start and end time. */
public final class TimeRange implements Parcelable {
    public static final ParcelCreator CREATOR = new ParcelCreator(24);
    public final long start;
    public final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as start then end; the creator must read them back in that order.
        dest.writeLong(start);
        dest.writeLong(end);
    }
}
