package app.support;

/**
 * A deferred step of a sheet behaviour: the callback it belongs to and which step it is.
 */
public final class BehaviorTask {
    public final SeriesDetailsCallback owner;
    public final int kind;

    public BehaviorTask(SeriesDetailsCallback owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
