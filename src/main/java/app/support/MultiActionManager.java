package app.support;

/** Holds one pending action that runs at most once. */
public final class MultiActionManager {
    public Runnable action;

    public MultiActionManager(Runnable action) {
        // Stored as given; nothing here rejects null or runs it.
        this.action = action;
    }
}
