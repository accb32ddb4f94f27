package app.support;

import com.lanvefen.MacResponse;
import com.lanvefen.MainActivity;

/**
 * Main screen, after a check_mac reply whose payment fields were stored: an active account
 * refreshes the renewal banner; an inactive one opens the renewal dialog with the reply's
 * message and payment data.
 */
public final class MacResponseAction implements Runnable {
    public final MainActivity activity;
    public final MacResponse response;
    public final int kind;

    public MacResponseAction(MainActivity activity, MacResponse response, int kind) {
        this.activity = activity;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MacResponse mac = this.response;
        // An active account only refreshes the banner; the payment fields are not read.
        if (mac.getActive()) {
            this.activity.updateRenewalBanner();
            return;
        }
        // Null fields become a default expiry message or empty strings, so the dialog never gets
        // null.
        String message = mac.getMessage() != null ? mac.getMessage() : "Sua assinatura está expirada.";
        String renewUrl = mac.getRenew_url() != null ? mac.getRenew_url() : "";
        String pixKey = mac.getPix_key() != null ? mac.getPix_key() : "";
        String pixType = mac.getPix_type() != null ? mac.getPix_type() : "";
        String billing = mac.getBilling_value() != null ? mac.getBilling_value() : "";
        this.activity.showSubscriptionExpired(renewUrl, message, pixKey, pixType, billing);
    }
}
