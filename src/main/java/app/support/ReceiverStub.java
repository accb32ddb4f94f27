package app.support;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Local side of {@link ReceiverInterface}: unpacks a send transaction and calls send. */
public abstract class ReceiverStub extends Binder implements ReceiverInterface {
    public static final int transactionCode = IBinder.FIRST_CALL_TRANSACTION;

    public ReceiverStub() {
        // Lets queryLocalInterface return this object, so callers in the same process skip
        // parceling.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == transactionCode) {
            // Throws SecurityException when the token differs from DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            int resultCode = data.readInt();
            Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            send(resultCode, resultData);
            return true;
        }
        // Other codes, INTERFACE_TRANSACTION among them, are left to Binder.
        return super.onTransact(code, data, reply, flags);
    }
}
