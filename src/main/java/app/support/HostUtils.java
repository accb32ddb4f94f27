package app.support;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * Host name helpers.
 */
public final class HostUtils {
    private HostUtils() {
    }

    /**
     * The canonical form of a host: lower case, and for an IPv6 literal (with or without
     * brackets) its normal text form; null when the IPv6 literal is invalid.
     */
    public static String canonicalizeHost(String host) {
        // Brackets are stripped only as a pair, so "[::1" keeps its bracket.
        String address = host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
        if (address.contains(":")) {
            try {
                return InetAddress.getByName(address).getHostAddress().toLowerCase(Locale.US);
            } catch (UnknownHostException e) {
                return null;
            }
        }
        // Locale.US keeps lower-casing the same in every locale, Turkish included.
        return address.toLowerCase(Locale.US);
    }
}
