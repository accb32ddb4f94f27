package app.support;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;

/**
 * Keeps the current network type and tells its listeners when it changes. It also collects the
 * state sets and shapes of a shape state list while that is inflated (stateCount entries used).
 */
public final class NetworkTypeNotifier {
    public final CopyOnWriteArrayList<IntConsumer> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts at 0, so a first notification of 0 counts as unchanged and reaches no listener.
     */
    public int networkType;
    public int stateCount;
    public Object defaultShape;
    /**
     * Room for 10 entries; stateCount says how many are used.
     */
    public Object stateSets = new int[10][];
    public Object shapes = new ShapeModel[10];

    /**
     * Stores the type and tells every listener, unless the type is unchanged.
     */
    public static void notifyNetworkType(int networkType, NetworkTypeNotifier notifier) {
        // The lock covers only the compare-and-store; listeners run outside it, so a slow or
        // re-entering listener cannot hold it.
        synchronized (notifier) {
            if (notifier.networkType == networkType) {
                return;
            }
            notifier.networkType = networkType;
        }
        // The CopyOnWriteArrayList iterator works on a snapshot, so listeners may be added or
        // removed during notification.
        for (IntConsumer listener : notifier.listeners) {
            listener.accept(networkType);
        }
    }
}
