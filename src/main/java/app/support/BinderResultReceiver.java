package app.support;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/** A result receiver unparcelled in another process: results go back over its binder. */
public final class BinderResultReceiver implements Parcelable {
    public static final ParcelCreator CREATOR = new ParcelCreator(13);
    public ReceiverInterface receiver;

    public void send(int resultCode, Bundle resultData) {
        if (receiver != null) {
            try {
                receiver.send(resultCode, resultData);
            } catch (RemoteException e) {
                // The other process is gone; nobody is left to receive the result.
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(receiver != null ? receiver.asBinder() : null);
    }
}
