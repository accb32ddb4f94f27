package app.support;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairParcelable extends PairParcelableBase {
    /**
     * The creator rebuilds instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<PairParcelable> CREATOR = new ParcelCreator(26);

    public PairParcelable(Parcel parcel) {
        super(parcel);
    }

    public PairParcelable(String first, String second) {
        super(first, second);
    }
}
