package app.support;

import java.util.ArrayList;
import java.util.List;

/**
 * The DNS server list a fresh install starts with. It is empty: the servers come from the panel
 * (get_config "dns", applied by ConfigUiTask) and the accounts' own "dns" fields.
 */
public final class DnsConfig {
    /**
     * Mutable and shared by the whole process, so whatever is added here is seen by every reader.
     */
    public static final List<String> defaultServers = new ArrayList<>();

    private DnsConfig() {
    }
}
