package app.support;

import android.os.Parcel;
import android.os.Parcelable;

/** A full-span item of a staggered grid: its position, gap direction and per-span gaps. */
public final class SpanItemState implements Parcelable {
    public static final ParcelCreator CREATOR = new ParcelCreator(20);
    public int position;
    public int gapDirection;
    public boolean hasUnwantedGapAfter;
    public int[] gapPerSpan;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(gapDirection);
        // Written as the int 1 or 0.
        dest.writeInt(hasUnwantedGapAfter ? 1 : 0);
        // A null array and an empty one are both written as length 0, with no array after it.
        if (gapPerSpan != null && gapPerSpan.length > 0) {
            dest.writeInt(gapPerSpan.length);
            dest.writeIntArray(gapPerSpan);
        } else {
            dest.writeInt(0);
        }
    }
}
