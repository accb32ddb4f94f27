package app.support;

/**
 * A task kept to run later, e.g. after a PIN check or from a posted DispatchRunnable (kind 10).
 */
public final class DeferredAction {
    public final DialogProducer task;
    public final int kind;

    public DeferredAction(DialogProducer task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    /**
     * Runs the task on the calling thread; its result is dropped.
     */
    public void perform() {
        task.invoke();
    }
}
