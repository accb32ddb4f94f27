/*
 * Keeps a rotating choice among the configured DNS server strings, restoring the current one from
 * private preferences on construction and saving each switch there.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvefen.UnitVApp;

import java.util.List;

public final class DnsManager {
    public final SharedPreferences prefs;
    public String currentDns;
    public List<String> dnsServers;

    public DnsManager(UnitVApp app) {
        prefs = app.getSharedPreferences("DNS_PREFS", Context.MODE_PRIVATE);
        dnsServers = DnsConfig.defaultServers;
        currentDns = prefs.getString("CURRENT_DNS", null);
    }

    public final boolean switchToNextDns() {
        if (dnsServers.size() <= 1) {
            return false;
        }
        List<String> list = dnsServers;
        // A null or unlisted current value gives indexOf -1, so rotation starts at index 0; with
        // three servers and the current at index 2, the next index wraps to 0.
        int indexOf = (list.indexOf(currentDns) + 1) % dnsServers.size();
        String str = dnsServers.get(indexOf);
        currentDns = str;
        prefs.edit().putString("CURRENT_DNS", currentDns).apply();
        return true;
    }
}
