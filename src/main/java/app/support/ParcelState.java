package app.support;

import android.os.Parcel;

/** A parcelable whose values travel as one bundle. */
public final class ParcelState extends BundleParcelable {
    /**
     * Android finds the creator of this parcelable through this static CREATOR field.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator(3);

    public ParcelState(Parcel parcel) {
        super(parcel);
    }
}
