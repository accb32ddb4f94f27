package app.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Entries of the games settings: 0 the per-emulator controls, 1 back to the games settings, 2 the
 * virtual touch controls, 3 the system Bluetooth settings (to pair a controller).
 */
public final class SettingsMenuAction implements DialogProducer {
    private final Activity activity;
    private final int kind;

    public SettingsMenuAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                Unit.showControlTypeDialog(activity);
                break;
            case 1:
                Unit.showGamesSettingsDialog(activity, null);
                break;
            case 2:
                Unit.showTouchSettingsDialog(activity);
                break;
            // Kind 3 and any other value open the Bluetooth settings.
            default:
                try {
                    // Some devices have no Bluetooth settings screen. The
                    // ActivityNotFoundException then becomes a short toast instead of a crash.
                    activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "Configurações de Bluetooth indisponíveis", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
