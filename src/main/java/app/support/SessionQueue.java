package app.support;

/**
 * Release details of the next frame: when to release it and how early it is.
 */
public final class SessionQueue {
    /**
     * Both fields start at the same initial value until a frame's release is worked out.
     */
    public long earlyUs = -9223372036854775807L;
    public long releaseTimeNs = -9223372036854775807L;
}
