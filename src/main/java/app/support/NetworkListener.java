package app.support;

/**
 * Told on the main thread whenever the network becomes available or is lost.
 */
public interface NetworkListener {
    /**
     * connected is true when the network became available, false when it was lost.
     */
    void onConnectivityChanged(boolean connected);
}
