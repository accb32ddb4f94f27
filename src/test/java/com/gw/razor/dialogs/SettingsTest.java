package com.gw.razor.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.SettingsActivity;
import com.lanvefen.SynopsisFullActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

import app.support.ActionClickListener3;
import app.support.DeviceIds;

/** The settings screen (ActionClickListener 27): toggles, the adult PIN, the renewal; and the synopsis screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * Started once for the class and shared by every test; setUp puts its panel data back to the
     * snapshot taken below.
     */
    private static StandIns standIns;
    private static String pristine;
    private JsonObject device;

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = new StandIns();
        // Snapshot of the panel data before any test changes it, kept as text so each test can
        // rebuild fresh objects from it.
        pristine = standIns.panel.data().toString();
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.close();
    }

    @Before
    public void setUp() {
        JsonObject data = standIns.panel.data();
        // Iterates over a copy of the keys, so removing entries does not disturb the loop.
        for (String k : new java.util.ArrayList<>(data.keySet())) data.remove(k);
        // Re-parsing gives new objects each time, so a device edited by one test never leaks into
        // the next.
        com.google.gson.JsonParser.parseString(pristine).getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        standIns.panel.requests.clear();
        JsonObject devices = data.getAsJsonObject("devices");
        // Works on a deep copy, so edits to `device` leave the template entry for this address
        // unchanged.
        device = devices.get("02:00:00:AA:BB:01").deepCopy().getAsJsonObject();
        // Registered under this device's own id, so the panel answers the app under test with the
        // copied entry.
        devices.add(DeviceIds.getDeviceId(AppDriver.context()), device);
    }

    private SettingsActivity openSettings() throws Exception {
        Context ctx = AppDriver.context();
        // Logged in and active, with an expiry later than the one the renewal test writes, so the
        // screen opens without a login step.
        ctx.getSharedPreferences("XTREAM_PREFS", 0).edit()
                .putString("USER", "demo").putString("PASS", "demo").putString("DNS", standIns.xtream.baseUrl())
                .putString("USER_STATUS", "Active").putString("USER_EXP_DATE", "4102444800").commit();
        return (SettingsActivity) new AppDriver().open(new Intent(ctx, SettingsActivity.class));
    }

    private static void await(Supplier<Boolean> cond) throws InterruptedException {
        // Polls for up to 8 s and returns quietly on timeout, leaving the next assertion to report
        // the failure.
        long end = System.currentTimeMillis() + 8000;
        while (!cond.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void typePin(Dialog d, String pin) {
        int[] ids = {R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4};
        // One digit per field; `pin` needs at least four characters or substring throws.
        for (int i = 0; i < 4; i++) ((EditText) d.findViewById(ids[i])).setText(pin.substring(i, i + 1));
        d.findViewById(R.id.btn_confirm).performClick();
        // Runs posted work, such as the toast and the dismissal, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void togglesGroupDuplicatesAndAdultChannelsBehindThePin() throws Exception {
        SettingsActivity s = openSettings();
        SharedPreferences x = s.getSharedPreferences("XTREAM_PREFS", 0);
        TextView group = s.findViewById(R.id.tv_group_duplicates_state);
        assertEquals("Desativado", group.getText().toString());
        s.findViewById(R.id.row_group_duplicates).performClick();
        assertEquals("Ativado", group.getText().toString());
        assertTrue(x.getBoolean("GROUP_DUPLICATES", false));

        TextView adult = s.findViewById(R.id.tv_adult_channels_state);
        s.findViewById(R.id.row_adult_channels).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        assertNotNull(pin.findViewById(R.id.pin_1));
        // A wrong PIN: refused, the fields emptied, the dialog stays.
        typePin(pin, "1234");
        assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isShowing());
        assertEquals("", ((EditText) pin.findViewById(R.id.pin_1)).getText().toString());
        assertFalse(x.getBoolean("SHOW_ADULT_CHANNELS", false));
        // The default PIN 0000 (APP_PREFS.ADULT_PASS unset) switches them on.
        typePin(pin, "0000");
        assertFalse(pin.isShowing());
        assertTrue(x.getBoolean("SHOW_ADULT_CHANNELS", false));
        assertEquals("Ativado", adult.getText().toString());
        // Switching off needs no PIN.
        s.findViewById(R.id.row_adult_channels).performClick();
        assertFalse(x.getBoolean("SHOW_ADULT_CHANNELS", true));
        assertEquals("Desativado", adult.getText().toString());
    }

    @Test
    public void pinSetInAppPrefsIsTheOneAsked() throws Exception {
        SettingsActivity s = openSettings();
        s.getSharedPreferences("APP_PREFS", 0).edit().putString("ADULT_PASS", "4321").commit();
        s.findViewById(R.id.row_adult_channels).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        typePin(pin, "0000");
        assertTrue(pin.isShowing());
        typePin(pin, "4321");
        assertTrue(s.getSharedPreferences("XTREAM_PREFS", 0).getBoolean("SHOW_ADULT_CHANNELS", false));
    }

    private long checkMacs() {
        // Counts `check_mac` calls, to show a confirm really asked the panel again.
        return standIns.panel.requests.stream().filter(q -> q.endsWith("check_mac")).count();
    }

    @Test
    public void renewalFromSettingsShowsTheDialogAndChecksAgainOnConfirm() throws Exception {
        // An expired device with no renewal link leaves only the Pix route.
        device.addProperty("status", "expired");
        device.add("renew_url", com.google.gson.JsonNull.INSTANCE);
        SettingsActivity s = openSettings();
        s.findViewById(R.id.btn_settings_renew).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_renew_status) != null);
        Dialog renew = ShadowDialog.getLatestDialog();
        // Only a Pix key: its text and the QR of the Pix payload.
        assertTrue(((TextView) renew.findViewById(R.id.tv_renew_instructions)).getText().toString().contains("pagamentos@revenda.example (E-mail)"));
        String pix = MainDialogsTest.qrText((ImageView) renew.findViewById(R.id.iv_renew_qrcode));
        assertTrue(pix, pix.contains("br.gov.bcb.pix") && pix.contains("540529.90"));
        assertEquals(View.GONE, renew.findViewById(R.id.btn_pay_on_tv).getVisibility());

        // Paid meanwhile: the re-check logs in again; the same expiry means "not detected".
        device.addProperty("status", "active");
        long before = checkMacs();
        renew.findViewById(R.id.btn_confirm_pay).performClick();
        // A confirm replaces the dialog, so the wait ends when the latest dialog is a different
        // one.
        await(() -> ShadowDialog.getLatestDialog() != renew);
        assertTrue(checkMacs() > before);
        assertEquals("Pagamento não detectado ou ainda em processamento. Por favor, aguarde alguns instantes.", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_renew_status));

        // A new expiry on the Xtream server: renewed.
        s.getSharedPreferences("XTREAM_PREFS", 0).edit().putString("USER_EXP_DATE", "1700000000").commit();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.btn_confirm_pay).performClick();
        await(() -> "Pagamento confirmado! Sua assinatura foi renovada.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Pagamento confirmado! Sua assinatura foi renovada.", ShadowToast.getTextOfLatestToast());
        // The re-check wrote the server's expiry back over the value set above.
        assertEquals("4102444800", s.getSharedPreferences("XTREAM_PREFS", 0).getString("USER_EXP_DATE", null));
    }

    @Test
    public void synopsisScreenClosesWithItsListener() {
        SynopsisFullActivity synopsis = Robolectric.buildActivity(SynopsisFullActivity.class).setup().get();
        // The listener never touches the view, so null is enough here.
        new ActionClickListener3(synopsis, 16).onClick(null);
        assertTrue(synopsis.isFinishing());
    }
}
