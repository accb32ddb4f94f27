package app.support;

/** One item of a playlist and its current timeline. */
public final class Period {
    public final Object uid;
    /**
     * Never null: an item starts with a fresh timeline.
     */
    public Timeline timeline = new Timeline();

    public Period(Object uid) {
        this.uid = uid;
    }
}
