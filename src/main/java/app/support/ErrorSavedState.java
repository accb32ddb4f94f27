/*
 * Saves and restores an error text and an enabled flag on top of the parent view's saved state.
 * The Parcel constructor reads the values in the same order writeToParcel writes them: the parent
 * state first, then the CharSequence, then the flag as an int.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.customview.view.AbsSavedState;

//ErrorSavedState
public final class ErrorSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ErrorSavedState> CREATOR = new SavedStateCreator(4);
    public CharSequence errorText;
    public boolean isErrorEnabled;

    public ErrorSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.errorText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // The flag travels as an int, 1 for true and 0 for false, so any other value reads back as
        // false.
        this.isErrorEnabled = parcel.readInt() == 1;
    }

    @Override // androidx.customview.view.AbsSavedState
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + this.errorText + "}";
    }

    @Override // androidx.customview.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(this.errorText, dest, flags);
        dest.writeInt(this.isErrorEnabled ? 1 : 0);
    }

    /**
     * Used when saving. The error fields stay null and false until the caller sets them.
     */
    public ErrorSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
