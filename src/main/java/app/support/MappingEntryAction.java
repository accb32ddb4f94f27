package app.support;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;

/**
 * One entry of the mapping list: asks for the key of that button, stores it under
 * InputSettings.keyName(index, system) and reopens the list on the same entry. BACK cancels.
 */
public final class MappingEntryAction implements DialogProducer {
    private final Activity activity;
    private final String systemName;
    private final int index;
    private final String label;

    public MappingEntryAction(Activity activity, String systemName, int index, String label) {
        this.activity = activity;
        this.systemName = systemName;
        this.index = index;
        this.label = label;
    }

    @Override
    public Object invoke() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(InputSettings.displayName(systemName))
                .setMessage("Pressione a tecla ou botão para: " + label)
                .create();
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                d.dismiss();
                Unit.showMappingDialog(activity, systemName, index);
                return true;
            }
            activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).edit()
                    .putInt(InputSettings.keyName(index, systemName), keyCode).apply();
            d.dismiss();
            Unit.showMappingDialog(activity, systemName, index);
            return true;
        });
        dialog.show();
        return kotlin.Unit.INSTANCE;
    }
}
