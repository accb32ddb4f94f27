package app.support;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Base of the parcelables that carry their values as a bundle, read and written whole. */
public abstract class BundleParcelable implements Parcelable {
    public final Bundle values;

    protected BundleParcelable(Parcel parcel) {
        Bundle read = parcel.readBundle(getClass().getClassLoader());
        this.values = read != null ? read : new Bundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }
}
