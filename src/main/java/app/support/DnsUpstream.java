package app.support;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Where the DNS VPN sends a query: the query's own destination (8.8.8.8, 1.1.1.1, ...) on port 53.
 * The system property "razor.dns.upstream" ("host:port") points runs and tests at another server.
 */
public final class DnsUpstream {
    private DnsUpstream() {
    }

    public static InetSocketAddress of(InetAddress destination) {
        String setting = System.getProperty("razor.dns.upstream");
        if (setting == null || setting.isEmpty()) {
            return new InetSocketAddress(destination, 53);
        }
        // The split is at the last colon, so the port is whatever follows it.
        int colon = setting.lastIndexOf(':');
        return new InetSocketAddress(setting.substring(0, colon), Integer.parseInt(setting.substring(colon + 1)));
    }
}
