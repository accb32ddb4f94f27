package app.support;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ListenerHolders registered on a source; safe to change while being walked.
 */
public final class ListenerRegistry {
    /**
     * Iterators walk a snapshot, so adding or removing during a walk does not throw.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
