/*
 * Extends a view's saved state with one checked flag, written to the Parcel as 1 or 0 after the
 * superclass data.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedState extends AbsSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new StateCreator(2);

    public boolean checked;

    public SavedState(final Parcel parcel, final ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            SavedState.class.getClassLoader();
        }
        // Reads in the same order writeToParcel writes, superclass state first and then this int;
        // any value other than 1 gives false.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public SavedState(final Parcelable parcelable) {
        super(parcelable);
    }
}
