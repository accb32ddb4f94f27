package app.support;

import java.util.regex.Pattern;

/**
 * Patterns that tell kinds of host names apart.
 */
public final class HostPatterns {
    /**
     * An IPv6 literal (hex digits, colons, dots) or an IPv4 literal (digits and dots).
     */
    public static final HostPatterns IP_ADDRESS = new HostPatterns("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    /**
     * Use matcher(host).matches() so the whole host must fit; find also accepts partial hits.
     */
    public final Pattern pattern;

    public HostPatterns(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
