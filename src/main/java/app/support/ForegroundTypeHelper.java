package app.support;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * API 34+ foreground start for the DNS VPN, with the special-use type the manifest declares for
 * the service.
 */
public final class ForegroundTypeHelper {
    private ForegroundTypeHelper() {
    }

    public static void startForegroundTyped(Service service, Notification notification) {
        // Call only on API 34 and up, where the special-use type exists. 7771 is the
        // notification's id.
        service.startForeground(7771, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }
}
