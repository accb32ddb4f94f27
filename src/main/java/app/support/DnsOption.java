package app.support;

/**
 * One row of the DNS dialog: the label shown, the DNS server ("disabled" turns the VPN off) and
 * the row index.
 */
public final class DnsOption {
    public final String label;
    public final String value;
    public final Integer index;

    /**
     * A "disabled" value turns the VPN off instead of naming a server.
     */
    public DnsOption(String label, String value, Integer index) {
        this.label = label;
        this.value = value;
        this.index = index;
    }
}
