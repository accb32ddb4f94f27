package app.support;

/** Something that happened, handed to an {@link EventConsumer}. */
public final class Event {
    public final int type;
    public final Object data;

    /**
     * The meaning of data depends on type.
     */
    public Event(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
