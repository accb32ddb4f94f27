package app.support;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs tasks one at a time on an executor (DispatchTask kind 0 wraps each one). */
public final class GatedScheduler implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private boolean running;

    public GatedScheduler(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        // onTaskDone must be called after each task. Otherwise running stays true and the queue
        // stalls.
        pending.add(new DispatchTask(this, 0, task));
        if (!running) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        Runnable next = pending.poll();
        // While a task is out, execute only queues. An empty queue clears running.
        running = next != null;
        if (next != null) {
            executor.execute(next);
        }
    }

    public void onTaskDone() {
        scheduleNext();
    }
}
