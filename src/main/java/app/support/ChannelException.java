package app.support;

/**
 * Thrown when the channel (decoder) list of a ChannelSource cannot be queried.
 */
public class ChannelException extends Exception {
    /**
     * The message is fixed; the original failure is kept as the cause.
     */
    public ChannelException(Throwable cause) {
        super("Failed to query underlying channel list", cause);
    }
}
