package app.support;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key and value pair of strings that travels in a Parcel.
 */
public abstract class PairParcelableBase implements Parcelable {
    public final String key;
    public final String value;

    public PairParcelableBase(Parcel parcel) {
        // Reads in the order writeToParcel writes, key then value; changing one side alone swaps
        // the fields.
        this.key = parcel.readString();
        this.value = parcel.readString();
    }

    public PairParcelableBase(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
