package app.support;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of saved view states read back from a parcel; kind 4 makes ErrorSavedState, the
 * only kind in use.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<ErrorSavedState> {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ErrorSavedState createFromParcel(Parcel source, ClassLoader loader) {
        // Both overloads always build ErrorSavedState; the one without a loader passes null.
        return new ErrorSavedState(source, loader);
    }

    @Override
    public ErrorSavedState createFromParcel(Parcel source) {
        return new ErrorSavedState(source, null);
    }

    @Override
    public ErrorSavedState[] newArray(int size) {
        return new ErrorSavedState[size];
    }
}
