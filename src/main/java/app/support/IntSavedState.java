package app.support;

import android.os.Parcel;
import android.view.AbsSavedState;

/** View saved state carrying one int. */
public final class IntSavedState extends AbsSavedState {
    public static final ParcelCreator CREATOR = new ParcelCreator(5);
    public int value;

    public IntSavedState(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This is written after the super state, so the reading side must read it after the super
        // state too.
        dest.writeInt(value);
    }
}
