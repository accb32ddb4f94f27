package app.support;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SavedState instances from a Parcel, with or without a class loader.
 */
public final class StateCreator implements Parcelable.ClassLoaderCreator<SavedState> {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        return new SavedState(parcel, loader);
    }

    @Override
    public SavedState createFromParcel(Parcel parcel) {
        // Without a loader, SavedState gets null as its class loader; the other createFromParcel
        // passes the given one.
        return new SavedState(parcel, null);
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
