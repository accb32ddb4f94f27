package app.support;

import android.os.Parcel;

/** A parcelable whose values travel as one bundle. */
public final class ParcelMetadata extends BundleParcelable {
    /**
     * Android finds the creator of this parcelable through this static CREATOR field.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator(16);

    public ParcelMetadata(Parcel parcel) {
        super(parcel);
    }
}
