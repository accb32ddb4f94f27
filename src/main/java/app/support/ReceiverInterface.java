package app.support;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** Binder interface of a result receiver: one one-way send of a code and a bundle. */
public interface ReceiverInterface extends IInterface {
    /**
     * Both sides must write and check this exact token.
     */
    String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

    void send(int resultCode, Bundle resultData) throws RemoteException;
}
