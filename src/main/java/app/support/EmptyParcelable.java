package app.support;

import android.os.Parcel;
import android.os.Parcelable;

/** A parcelable with no state. */
public final class EmptyParcelable implements Parcelable {
    public static final ParcelCreator CREATOR = new ParcelCreator(18);

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so the matching creator must read nothing back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
