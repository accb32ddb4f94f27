package app.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * The one device id of the app: a MAC-looking "AA:BB:CC:DD:EE:FF" string derived from
 * ANDROID_ID, stable for the install. It is shown as the device MAC and sent as "mac" to the
 * panel, so every caller must get the same value.
 */
public final class DeviceIds {
    /**
     * volatile, so a value set on one thread is seen by others. Two threads may both compute it,
     * and they get the same result.
     */
    private static volatile String cached;

    private DeviceIds() {
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = cached;
        if (id != null) {
            return id;
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.getMessage();
        }
        if (androidId == null || androidId.isEmpty()) {
            // Without ANDROID_ID the package name is used, so every such device gets the same id.
            androidId = context.getPackageName();
        }
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(androidId.getBytes("UTF-8"));
        } catch (Exception e) {
            // Without SHA-256 the raw bytes are used; i % length repeats them when there are fewer
            // than six.
            digest = androidId.getBytes();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                sb.append(':');
            }
            // Upper-case two-digit hex; Locale.ROOT keeps the digits ASCII in every locale. E.g.
            // bytes 0x0A and 0xFF give "0A:FF".
            sb.append(String.format(Locale.ROOT, "%02X", digest[i % digest.length] & 0xFF));
        }
        // Cached for the life of the process, so later calls skip the lookup.
        id = sb.toString();
        cached = id;
        return id;
    }

    public static String getMacAddress(Context context) {
        return getDeviceId(context);
    }

    public static String androidId(Context context) {
        return getDeviceId(context);
    }

    public static String getId(Context context) {
        return getDeviceId(context);
    }

    /**
     * Shows media3's track dialog for one track type of the player (C.TRACK_TYPE_AUDIO = 1,
     * C.TRACK_TYPE_VIDEO = 2); onDismiss runs when it closes.
     */
    public static void showTrackPicker(android.app.Activity activity, androidx.media3.common.Player player,
                                       CharSequence title, int trackType,
                                       android.content.DialogInterface.OnDismissListener onDismiss) {
        android.app.Dialog dialog = new androidx.media3.ui.TrackSelectionDialogBuilder(activity, title, player, trackType).build();
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }
}
