/*
 * Listens for telephony display-info changes and passes a two-valued network type, together with
 * the owning notifier, to NetworkTypeNotifier.notifyNetworkType on every change; TelephonyCallback
 * needs API level 31.
 */
package app.support;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback
        extends TelephonyCallback
        implements TelephonyCallback.DisplayInfoListener {

    public final NetworkTypeNotifier owner;

    public DisplayInfoCallback(NetworkTypeNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int type = displayInfo.getOverrideNetworkType();
        // Override types 3, 4 and 5 report network type 10, all others 5.
        boolean overridden = type == 3 || type == 4 || type == 5;
        NetworkTypeNotifier.notifyNetworkType(overridden ? 10 : 5, this.owner);
    }
}
