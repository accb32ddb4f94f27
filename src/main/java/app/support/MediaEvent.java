package app.support;

/** An event reported by the player, with its type and data. */
public final class MediaEvent {
    public final int type;
    public final Object data;

    public MediaEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
