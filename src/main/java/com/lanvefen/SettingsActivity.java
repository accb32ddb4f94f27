package com.lanvefen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gw.razor.R;

import app.support.ActivityHolder;
import app.support.ListSupplier;
import app.support.ContentRepository;
import app.support.DeviceIds;
import app.support.DrawableFactory;
import app.support.LazyValue;
import app.support.RenewDialogRunnable;
import app.support.SettingsClickHandler;
import app.support.TouchPointer;
import kotlin.jvm.internal.Ref;

/**
 * Settings: grouping of duplicate channels, adult channels (switched on only with the PIN) and the
 * subscription renewal.
 */
public class SettingsActivity extends ActivityHolder {
    public final LazyValue stateHolder = new LazyValue(new ListSupplier(12));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);

        ((TextView) findViewById(R.id.tv_settings_user)).setText(prefs.getString("USER", ""));
        ((TextView) findViewById(R.id.tv_settings_mac)).setText(DeviceIds.getDeviceId(this));
        ((TextView) findViewById(R.id.tv_settings_expiry)).setText(MainActivity.formatEpochDate(prefs.getString("USER_EXP_DATE", "")));

        TouchPointer groupDuplicates = new TouchPointer();
        groupDuplicates.enabled = prefs.getBoolean("GROUP_DUPLICATES", false);
        TextView groupState = findViewById(R.id.tv_group_duplicates_state);
        ImageView groupCheck = findViewById(R.id.iv_group_duplicates_check);
        updateToggleState(groupDuplicates, groupState, groupCheck);
        findViewById(R.id.row_group_duplicates).setOnClickListener(new SettingsClickHandler(groupDuplicates, prefs, this, groupState, groupCheck, 0));

        TouchPointer adultChannels = new TouchPointer();
        adultChannels.enabled = prefs.getBoolean("SHOW_ADULT_CHANNELS", false);
        TextView adultState = findViewById(R.id.tv_adult_channels_state);
        ImageView adultCheck = findViewById(R.id.iv_adult_channels_check);
        updateToggleState(adultChannels, adultState, adultCheck);
        findViewById(R.id.row_adult_channels).setOnClickListener(new SettingsClickHandler(prefs, adultCheck, adultState, this, adultChannels));

        // The subscription is checked again; DrawableFactory 6 logs in or shows the renew dialog.
        findViewById(R.id.btn_settings_renew).setOnClickListener(v ->
                ((ContentRepository) stateHolder.getValue()).checkMac2(null, DeviceIds.getDeviceId(this), null, new DrawableFactory(this, 6)));
        findViewById(R.id.btn_settings_back).setOnClickListener(v -> finish());
    }

    public static void updateToggleState(TouchPointer state, TextView label, ImageView icon) {
        label.setText(state.enabled ? "Ativado" : "Desativado");
        icon.setImageResource(state.enabled ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }

    public final void showRenewDialog(String renewUrl, String message, String pixKey, String pixType, String billing) {
        runOnUiThread(new RenewDialogRunnable(this, message, renewUrl, pixKey, pixType, billing, pixKey, renewUrl, 1));
    }

    public final void submitRenewalRequest(String renewUrl, String message, String pixKey, String pixType, String billing) {
        runOnUiThread(new RenewDialogRunnable(this, message, renewUrl, pixKey, pixType, billing, pixKey, renewUrl, 1));
    }

    /** The renew dialog's card/link mode: the renew link as a QR and "pay on TV" opening it. */
    public static void showPixQrCode(Button payOnTv, TextView info, SettingsActivity activity, String renewUrl, ImageView qrView) {
        MainActivity.showPixPayment(payOnTv, info, activity, renewUrl, qrView);
    }

    public static void styleToggleButtons(Button linkButton, Ref.IntRef mode, Button pixButton, float density) {
        MainActivity.updateFilterButtons(linkButton, mode, pixButton, density);
    }

    public static Bitmap generateQrCode(String text) {
        return MainActivity.createQrBitmap(text);
    }
}
