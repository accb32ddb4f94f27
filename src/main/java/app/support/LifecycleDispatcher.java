package app.support;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The whole process as one lifecycle: counts started and resumed activities; a short while after
 * the last one pauses (TaskRunner kind 25) the process is paused and then stopped.
 */
public final class LifecycleDispatcher implements LifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    /**
     * Counts of activities that are currently started and resumed; both reaching zero is what lets
     * the process pause and stop.
     */
    public int startedCount;
    public int resumedCount;
    /**
     * Both start true, so the process counts as paused and stopped until an activity starts.
     */
    public boolean pendingPause = true;
    public boolean pendingStop = true;

    @Override
    public LifecycleRegistry getLifecycle() {
        return registry;
    }
}
