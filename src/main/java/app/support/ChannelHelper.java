package app.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * The quiet notification channel of the DNS VPN's ongoing notification (API 26+).
 */
public final class ChannelHelper {
    /**
     * Android identifies a channel by this id. A new id makes a new channel, and settings made on
     * the old one do not carry over.
     */
    public static final String CHANNEL_ID = "lanvefen_vpn_channel";

    private ChannelHelper() {
    }

    /** Channels exist from API 26 on; callers check the level before any other call here. */
    public static void internalSetup() {
        // NotificationChannel does not exist below API 26, so the other methods here must not run
        // there.
        if (Build.VERSION.SDK_INT < 26) {
            throw new IllegalStateException("Notification channels need API 26");
        }
    }

    public static NotificationChannel createChannel() {
        // IMPORTANCE_LOW shows the notification without sound.
        return new NotificationChannel(CHANNEL_ID, "DNS seguro", NotificationManager.IMPORTANCE_LOW);
    }

    public static void applyDescription(NotificationChannel channel) {
        channel.setDescription("Mostra quando o DNS seguro está ativo");
    }

    public static void applyLockscreenVisibility(NotificationChannel channel) {
        // VISIBILITY_PUBLIC shows the full notification on the lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
