package app.support;

import java.net.DatagramSocket;

/**
 * One client source port's upstream DNS socket, the thread receiving its replies, and when it was
 * last used; idle sessions are closed by the VPN's cleanup task.
 */
public final class DnsSession {
    public final DatagramSocket socket;
    /**
     * Volatile because it is written by the thread that sends queries and read by the cleanup
     * task.
     */
    public volatile long lastUsedMs;
    public final Thread worker;

    public DnsSession(DatagramSocket socket, long lastUsedMs, Thread worker) {
        this.socket = socket;
        this.lastUsedMs = lastUsedMs;
        this.worker = worker;
    }
}
