package app.support;

/** Idle tracking of a viewer: idle time in ms, and the flag raised after 5 minutes (TaskRunner 9). */
public final class ViewerSession {
    /**
     * Milliseconds without interaction; idle turns true after five minutes.
     */
    public long idleMs;
    public final TaskRunner stateHolder = new TaskRunner(this, 9);
    public boolean idle;
}
