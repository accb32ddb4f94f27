/*
 * Connectivity callback that moves each change onto the main thread by posting a NetworkStateTask:
 * true when a network becomes available, false when one is lost. The Network itself is not passed
 * on.
 */
package app.support;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkListener listener;

    public NetworkStateCallback(NetworkListener networkListener) {
        this.listener = networkListener;
    }

    @Override
    public final void onAvailable(Network network) {
        Handlers.getMainHandler().post(new NetworkStateTask(this, true, 1));
    }

    @Override
    public final void onLost(Network network) {
        Handlers.getMainHandler().post(new NetworkStateTask(this, false, 1));
    }
}
