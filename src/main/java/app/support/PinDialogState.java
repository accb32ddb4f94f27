package app.support;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvefen.SettingsActivity;

/**
 * Runs after the correct PIN in settings: adult channels are switched on, saved and shown.
 */
public final class PinDialogState implements DialogProducer {
    public final SharedPreferences prefs;
    public final ImageView icon;
    public final TextView label;
    public final SettingsActivity activity;
    public final TouchPointer state;

    public PinDialogState(SharedPreferences prefs, ImageView icon, TextView label, SettingsActivity activity, TouchPointer state) {
        this.prefs = prefs;
        this.icon = icon;
        this.label = label;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public Object invoke() {
        // The new value is set first, so updateToggleState gets it.
        this.state.enabled = true;
        // apply changes the preferences in memory at once and writes them to disk later.
        this.prefs.edit().putBoolean("SHOW_ADULT_CHANNELS", true).apply();
        SettingsActivity.updateToggleState(this.state, this.label, this.icon);
        Toast.makeText(this.activity, "Canais adultos ativados", Toast.LENGTH_SHORT).show();
        // DialogProducer's invoke returns an object, so Unit is returned.
        return kotlin.Unit.INSTANCE;
    }
}
