/*
 * Parcelable pair of two strings whose storage and parceling come from PairParcelableBase. CREATOR
 * lets Android rebuild instances from a Parcel and allocate typed arrays.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairParcelable extends PairParcelableBase {
    public static final Parcelable.Creator<PairParcelable> CREATOR = new Parcelable.Creator<PairParcelable>() {
        @Override
        public PairParcelable createFromParcel(Parcel parcel) {
            return new PairParcelable(parcel);
        }

        @Override
        public PairParcelable[] newArray(int size) {
            return new PairParcelable[size];
        }
    };

    public PairParcelable(Parcel parcel) {
        super(parcel);
    }

    public PairParcelable(String first, String second) {
        super(first, second);
    }
}
