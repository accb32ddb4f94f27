/*
 * Keeps child BaseSource instances keyed by Integer id and drives them for this source. addChild
 * records each child's caller and event forwarder in entries, subscribes the forwarder to the
 * child's two listener registries and prepares the child; start, stop, pause and removeAll then
 * fan out to every recorded child. Subclasses supply attach and transform.
 */
package app.support;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;

import android.os.Handler;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ChildPresenterHost extends BaseSource {
    public TransferListener host;
    /**
     * Maps each child id to the ChildEntry built in addChild; the loops below cast its values back
     * to ChildEntry.
     */
    public final HashMap entries = new HashMap();
    public Handler handler;

    @Override
    public final void start() {
        for (ChildEntry entry : (Collection<ChildEntry>) this.entries.values()) {
            entry.source.startCaller(entry.caller);
        }
    }

    @Override
    public final void stop() {
        for (ChildEntry entry : (Collection<ChildEntry>) this.entries.values()) {
            entry.source.stopCaller(entry.caller);
        }
    }

    @Override
    public void pause() {
        for (ChildEntry entry : (Collection<ChildEntry>) this.entries.values()) {
            entry.source.pause();
        }
    }

    /**
     * Releases each child's caller and detaches its forwarder from both registries, then empties
     * entries so the same ids can later pass addChild's duplicate check.
     */
    @Override
    public void removeAll() {
        for (ChildEntry entry : (Collection<ChildEntry>) this.entries.values()) {
            BaseSource childHost = entry.source;
            ChildCaller childCaller = entry.caller;
            ChildEventForwarder listener = entry.listener;
            childHost.releaseCaller(childCaller);
            childHost.removeEventListener(listener);
            childHost.removeSecondaryListener(listener);
        }
        this.entries.clear();
    }

    /**
     * Identity by default, e.g. adjustTime(5000, id) returns 5000; subclasses may override both
     * per child id.
     */
    public long adjustTime(long now, Object id) {
        return now;
    }

    public int adjustIndex(int idx, Object id) {
        return idx;
    }

    public abstract void attach(Object obj, BaseSource manager, Timeline timeline);

    public final void addChild(Integer integer, BaseSource manager) {
        HashMap map = this.entries;
        // Adding an id twice fails this check before anything is created or registered.
        Assertions.checkArgument(!map.containsKey(integer));
        ChildCaller playerCaller = new ChildCaller(this, integer);
        ChildEventForwarder childEvents = new ChildEventForwarder(this, integer);
        map.put(integer, new ChildEntry(manager, playerCaller, childEvents));

        Handler handler = this.handler;
        // These getClass() calls throw NullPointerException at once when the handler, child or a
        // registry is null.
        handler.getClass();
        manager.getClass();

        ListenerRegistry startFrameEvents = manager.eventRegistry;
        startFrameEvents.getClass();
        CopyOnWriteArrayList startFrameListeners = startFrameEvents.listeners;
        // The primary registry gets the forwarder paired with this host's handler, while the
        // secondary registry below gets it without one.
        HandlerListenerPair startFrameWrapper = new HandlerListenerPair();
        startFrameWrapper.handler = handler;
        startFrameWrapper.listener = childEvents;
        startFrameListeners.add(startFrameWrapper);

        handler = this.handler;
        handler.getClass();

        ListenerRegistry stopFrameEvents = manager.secondaryRegistry;
        stopFrameEvents.getClass();
        CopyOnWriteArrayList stopFrameListeners = stopFrameEvents.listeners;
        ListenerHolder stopFrameWrapper = new ListenerHolder();
        stopFrameWrapper.listener = childEvents;
        stopFrameListeners.add(stopFrameWrapper);

        TransferListener someHost = this.host;
        PlayerId playerToken = this.playerToken;
        // prepare needs the player id to be set already; a null token fails here, after the entry
        // and listeners have been added.
        Assertions.checkNotNull(playerToken);
        manager.prepare(playerCaller, someHost, playerToken);

        // prepare leaves the child active; it is stopped at once when this host has no active
        // callers.
        if (this.activeCallers.isEmpty()) {
            manager.stopCaller(playerCaller);
        }
    }

    public abstract MediaSource.MediaPeriodId transform(Object obj, MediaSource.MediaPeriodId stateChange);
}
