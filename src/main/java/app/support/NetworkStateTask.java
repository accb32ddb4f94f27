package app.support;

/**
 * Hands one connectivity change from a NetworkStateCallback to its listener.
 */
public final class NetworkStateTask implements Runnable {
    public final NetworkStateCallback callback;
    public final boolean connected;
    public final int kind;

    public NetworkStateTask(NetworkStateCallback callback, boolean connected, int kind) {
        this.callback = callback;
        this.connected = connected;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind is not consulted; every kind forwards the value the same way.
        callback.listener.onConnectivityChanged(connected);
    }
}
