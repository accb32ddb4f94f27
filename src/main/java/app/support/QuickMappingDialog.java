package app.support;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;

import java.util.List;

/**
 * One step of the quick mapping: the next key pressed is stored for the button at index and the
 * following step opens. BACK leaves the quick mapping and returns to the mapping list.
 */
public final class QuickMappingDialog extends AlertDialog {
    private final int index;
    private final Activity activity;
    private final String systemName;
    private final List labels;

    public QuickMappingDialog(int index, Activity activity, String systemName, List labels) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.index = index;
        this.activity = activity;
        this.systemName = systemName;
        this.labels = labels;
    }

    /** Keys are taken before the views see them, so D-pad keys can be mapped too. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
            return true;
        }
        dismiss();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Unit.showMappingDialog(activity, systemName, null);
            return true;
        }
        activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).edit()
                .putInt(InputSettings.keyName(index, systemName), keyCode).apply();
        Unit.showMappingStep(index + 1, activity, systemName, labels);
        return true;
    }
}
