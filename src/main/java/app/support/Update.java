package app.support;

/** A batch of playback state changes from the playback thread. */
public final class Update {
    /**
     * Stored as Object, though the constructor only accepts a Snapshot.
     */
    public final Object info;
    public final int acks;
    public final boolean hasDiscontinuity;
    public final int reason;

    public Update(Snapshot info, int acks, boolean hasDiscontinuity, int reason) {
        this.info = info;
        this.acks = acks;
        this.hasDiscontinuity = hasDiscontinuity;
        this.reason = reason;
    }
}
