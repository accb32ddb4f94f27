package app.support;

import android.os.Parcel;
import android.os.Parcelable;

/** A time segment played at a changed speed: speedDivisor, start and end in ms. */
public final class TimeSegment implements Parcelable {
    public static final ParcelCreator CREATOR = new ParcelCreator(15);
    public final int speedDivisor;
    public final long startTimeMs;
    public final long endTimeMs;

    public TimeSegment(int speedDivisor, long startTimeMs, long endTimeMs) {
        this.speedDivisor = speedDivisor;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order (start, end, divisor) differs from the constructor order; the reader
        // must follow the parcel order.
        dest.writeLong(startTimeMs);
        dest.writeLong(endTimeMs);
        dest.writeInt(speedDivisor);
    }
}
