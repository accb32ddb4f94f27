/*
 * Click listener whose action is chosen by mode. Its loosely typed fields are cast by each mode to
 * what it needs, so the constructor arguments must match the mode or the click fails with
 * ClassCastException. Mode 0 toggles duplicate-channel grouping, and mode 1 toggles adult channels
 * behind a four-field PIN dialog. Any other mode submits a problem report for a live stream from
 * TvPlayerActivity. The two toggles keep their state in a TouchPointer's enabled flag and persist
 * it to SharedPreferences.
 */
package app.support;

import androidx.appcompat.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gw.razor.R;
import com.lanvefen.LiveStream;
import com.lanvefen.SettingsActivity;
import com.lanvefen.TvPlayerActivity;

import java.util.List;

public final class SettingsClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final ActivityHolder activity;
    public final Object prefs;
    public final Object toggle;
    public final KeyEvent.Callback toggleButton;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TouchPointer touchPointer = (TouchPointer) this.target;
                SharedPreferences sharedPreferences = (SharedPreferences) this.prefs;
                SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                TextView textView = (TextView) this.toggle;
                ImageView imageView = (ImageView) this.toggleButton;
                // The flag is flipped first so the saved preference, label, icon and toast all
                // show the new state. apply() updates the in-memory preferences at once and writes
                // to disk in the background.
                touchPointer.enabled = !touchPointer.enabled;
                sharedPreferences.edit().putBoolean("GROUP_DUPLICATES", touchPointer.enabled).apply();
                if (touchPointer.enabled) {
                    textView.setText("Ativado");
                    imageView.setImageResource(android.R.drawable.checkbox_on_background);
                } else {
                    textView.setText("Desativado");
                    imageView.setImageResource(android.R.drawable.checkbox_off_background);
                }
                Toast.makeText(settingsActivity, touchPointer.enabled ? "Canais duplicados serão agrupados" : "Exibindo todos os canais", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                TouchPointer touchPointer2 = (TouchPointer) this.target;
                SettingsActivity settingsActivity2 = (SettingsActivity) this.activity;
                SharedPreferences sharedPreferences2 = (SharedPreferences) this.prefs;
                TextView textView2 = (TextView) this.toggle;
                ImageView imageView2 = (ImageView) this.toggleButton;
                // Only switching off is immediate. Switching on goes through the PIN dialog, and
                // what follows the PIN entry is left to ActionClickListener2 and PinDialogState.
                if (touchPointer2.enabled) {
                    touchPointer2.enabled = false;
                    sharedPreferences2.edit().putBoolean("SHOW_ADULT_CHANNELS", touchPointer2.enabled).apply();
                    SettingsActivity.updateToggleState(touchPointer2, textView2, imageView2);
                    Toast.makeText(settingsActivity2, "Canais adultos desativados", Toast.LENGTH_SHORT).show();
                    return;
                }
                PinDialogState pinDialogState = new PinDialogState(sharedPreferences2, imageView2, textView2, settingsActivity2, touchPointer2);
                View inflate = LayoutInflater.from(settingsActivity2).inflate(R.layout.layout_parental_control, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity2).setView(inflate);
                // Not cancelable, so the back key and taps outside do not dismiss it.
                builder.setCancelable(false);
                AlertDialog create = builder.create();
                int i = 0;
                List<EditText> listOf = CollectionUtils.listOf(inflate.findViewById(R.id.pin_1), inflate.findViewById(R.id.pin_2), inflate.findViewById(R.id.pin_3), inflate.findViewById(R.id.pin_4));
                for (EditText et : listOf) {
                    int i2 = i + 1;
                    // Each field gets a PinTextWatcher with its own index and the whole field
                    // list. The index check only trips on int overflow, which four fields cannot
                    // reach.
                    if (i >= 0) {
                        et.addTextChangedListener(new PinTextWatcher(i, 1, listOf));
                        i = i2;
                    } else {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                ((Button) inflate.findViewById(R.id.btn_confirm)).setOnClickListener(new ActionClickListener2(listOf, settingsActivity2, create, pinDialogState, 9));
                ((Button) inflate.findViewById(R.id.btn_cancel)).setOnClickListener(new CloseRenewListener(create, 15));
                create.show();
                return;
            default:
                RadioGroup radioGroup = (RadioGroup) this.target;
                View view2 = (View) this.prefs;
                TvPlayerActivity tvPlayerActivity = (TvPlayerActivity) this.activity;
                LiveStream liveStream = (LiveStream) this.toggle;
                AlertDialog appDialog = (AlertDialog) this.toggleButton;
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // -1 is RadioGroup's value for no selection; in that case the dialog stays open
                // and only a toast is shown.
                if (checkedRadioButtonId != -1) {
                    final String obj = ((RadioButton) view2.findViewById(checkedRadioButtonId)).getText().toString();
                    final int streamId = liveStream.getStreamId();
                    String name = liveStream.getName();
                    if (name == null) {
                        name = "Sem nome";
                    }
                    final String str = name;
                    final String deviceId = DeviceIds.getDeviceId(tvPlayerActivity);
                    // The report carries the device id, stream id, stream name ("Sem nome" when
                    // null), the chosen radio button's text and the category "canais". The dialog
                    // is dismissed right away, without waiting for ResultCallback3.
                    tvPlayerActivity.getApi().submitFeedback(deviceId, streamId, str, obj, "canais", new ResultCallback3(4, tvPlayerActivity));
                    appDialog.dismiss();
                    return;
                }
                Toast.makeText(tvPlayerActivity, "Por favor, selecione um problema", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * Fixes mode 1. Its arguments arrive in a different order from the fields, with the TextView
     * stored in toggle and the ImageView in toggleButton.
     */
    public SettingsClickHandler(SharedPreferences sharedPreferences, ImageView imageView, TextView textView, SettingsActivity settingsActivity, TouchPointer touchPointer) {
        this.mode = 1;
        this.target = touchPointer;
        this.activity = settingsActivity;
        this.prefs = sharedPreferences;
        this.toggle = textView;
        this.toggleButton = imageView;
    }

    /**
     * General form. For mode 0, target is a TouchPointer, prefs is SharedPreferences, toggle is a
     * TextView and toggleButton is an ImageView. For modes other than 0 and 1, target is a
     * RadioGroup, prefs is the dialog's root view, toggle is a LiveStream and toggleButton is the
     * AlertDialog.
     */
    public SettingsClickHandler(Object obj, Object obj2, ActivityHolder activityContext, Object obj3, KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.target = obj;
        this.prefs = obj2;
        this.activity = activityContext;
        this.toggle = obj3;
        this.toggleButton = callback;
    }
}
