package app.support;

import android.view.Choreographer;

/** Runs the task on the next display frame. */
public final class FrameCallback implements Choreographer.FrameCallback {
    private final Runnable task;
    private final int kind;

    public FrameCallback(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Runs once; a Choreographer callback must be posted again for every later frame.
        task.run();
    }
}
