package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Buttons of the touch settings, each stepping one stored value and reopening the dialog: 0 the
 * layout (snes / ps1), 1 the size (70%, 100%, 130%), 2 the opacity (20% to 100% in steps of 20).
 */
public final class TouchSettingAction implements DialogProducer {
    private final Context context;
    private final Activity activity;
    private final int kind;

    public TouchSettingAction(Context context, Activity activity, int kind) {
        this.context = context;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        SharedPreferences prefs = context.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        switch (kind) {
            case 0: {
                String layout = prefs.getString("virtual_layout", "snes");
                editor.putString("virtual_layout", "ps1".equals(layout) ? "snes" : "ps1");
                break;
            }
            case 1: {
                float scale = prefs.getFloat("virtual_scale", 1.0f);
                editor.putFloat("virtual_scale", scale == 0.7f ? 1.0f : scale == 1.0f ? 1.3f : 0.7f);
                break;
            }
            default: {
                int percent = Math.round(prefs.getFloat("virtual_opacity", 0.6f) * 100.0f);
                int next = percent >= 100 ? 20 : (percent / 20 + 1) * 20;
                editor.putFloat("virtual_opacity", next / 100.0f);
                break;
            }
        }
        editor.apply();
        Unit.showTouchSettingsDialog(activity);
        return kotlin.Unit.INSTANCE;
    }
}
