package app.support;

/** Completion of a surface sync; nothing further waits on it, the sync group itself goes on. */
public final class SyncCompleteRunnable implements Runnable {
    private final int kind;

    /**
     * run does the same for every kind; the value is only stored.
     */
    public SyncCompleteRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // The frame was held only to apply the surface change; nothing else to do.
    }
}
