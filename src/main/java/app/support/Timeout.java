package app.support;

/**
 * Deadline of a stream operation; NONE never expires.
 */
public class Timeout {
    /**
     * One shared instance serves every caller that needs no deadline.
     */
    public static final Timeout NONE = new Timeout();
}
