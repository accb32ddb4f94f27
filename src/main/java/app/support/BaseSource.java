package app.support;

import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A media source shared by several callers: prepared by the first, started while any caller is
 * active, stopped when none is, and released with the last one.
 */
public abstract class BaseSource {
    public final ArrayList<ChildCaller> callers = new ArrayList<>(1);
    public final HashSet<ChildCaller> activeCallers = new HashSet<>(1);
    public final ListenerRegistry eventRegistry = new ListenerRegistry();
    public final ListenerRegistry secondaryRegistry = new ListenerRegistry();
    public PlayerId playerToken;
    public TransferListener transferListener;

    public abstract void start();

    public abstract void stop();

    public abstract void pause();

    public abstract void removeAll();

    public final void prepare(ChildCaller caller, TransferListener transferListener, PlayerId playerId) {
        this.playerToken = playerId;
        this.transferListener = transferListener;
        // A prepared caller counts as active until it is stopped.
        callers.add(caller);
        startCaller(caller);
    }

    public final void startCaller(ChildCaller caller) {
        boolean wasStopped = activeCallers.isEmpty();
        activeCallers.add(caller);
        if (wasStopped) {
            start();
        }
    }

    public final void stopCaller(ChildCaller caller) {
        boolean wasStarted = !activeCallers.isEmpty();
        activeCallers.remove(caller);
        if (wasStarted && activeCallers.isEmpty()) {
            stop();
        }
    }

    public final void releaseCaller(ChildCaller caller) {
        callers.remove(caller);
        if (!callers.isEmpty()) {
            stopCaller(caller);
            return;
        }
        playerToken = null;
        transferListener = null;
        activeCallers.clear();
        removeAll();
    }

    public final void removeEventListener(Object listener) {
        remove(eventRegistry, listener);
    }

    public final void removeSecondaryListener(Object listener) {
        remove(secondaryRegistry, listener);
    }

    private static void remove(ListenerRegistry registry, Object listener) {
        Iterator iterator = registry.listeners.iterator();
        while (iterator.hasNext()) {
            ListenerHolder holder = (ListenerHolder) iterator.next();
            if (holder.listener == listener) {
                registry.listeners.remove(holder);
            }
        }
    }
}
