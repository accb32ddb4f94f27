package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

/** "Restaurar Padrões": forgets every stored key of the system and reopens its mapping list. */
public final class RestoreDefaultsListener implements View.OnClickListener {
    private final Context context;
    private final String systemName;
    private final Activity activity;
    private final int kind;

    public RestoreDefaultsListener(Context context, String systemName, Activity activity, int kind) {
        this.context = context;
        this.systemName = systemName;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = context.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).edit();
        int count = Math.min(InputSettings.buttonLabels(systemName).size(), 16);
        for (int i = 0; i < count; i++) {
            editor.remove(InputSettings.keyName(i, systemName));
        }
        editor.apply();
        Toast.makeText(context, "Padrões restaurados", Toast.LENGTH_SHORT).show();
        Unit.showMappingDialog(activity, systemName, null);
    }
}
