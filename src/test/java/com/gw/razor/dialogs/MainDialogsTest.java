package com.gw.razor.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.VpnService;
import android.util.Pair;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvefen.LoginActivity;
import com.lanvefen.SplashActivity;
import com.lanvefen.DnsVpnService;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.support.PlaylistClickListener;

import app.support.DeviceIds;

/** The main screen's dialogs, each opened with its own button as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainDialogsTest {
    // One pair of stand-ins per class: the app keeps its panel client (and URL) in static state.
    private static StandIns standIns;
    private static String pristine;
    private AppDriver driver;
    private String mac;

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = new StandIns();
        pristine = standIns.panel.data().toString();
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.close();
    }

    @Before
    public void setUp() throws Exception {
        resetPanel(standIns);
        driver = new AppDriver();
        mac = DeviceIds.getDeviceId(AppDriver.context());
        // The device's panel entry and playlists, as the stand-in's sample has them for another MAC.
        JsonObject devices = standIns.panel.data().getAsJsonObject("devices");
        devices.add(mac, devices.get("02:00:00:AA:BB:01").deepCopy());
        JsonObject lists = standIns.panel.data().getAsJsonObject("playlists");
        lists.add(mac, JsonParser.parseString("["
                + "{\"id\":1,\"label\":\"Servidor Principal\",\"username\":\"demo\",\"password\":\"demo\",\"dns\":null,\"exp_date\":\"4102444800\",\"status\":\"active\",\"selected\":true},"
                + "{\"id\":2,\"label\":\"Servidor Antigo\",\"username\":\"antigo\",\"password\":\"antigo\",\"dns\":null,\"exp_date\":\"1609459200\",\"status\":\"expired\",\"selected\":false},"
                + "{\"id\":3,\"label\":\"Sala\",\"username\":\"sala\",\"password\":\"sala1\",\"dns\":null,\"exp_date\":\"4102444800\",\"status\":\"active\",\"selected\":false}]"));
    }

    /** Puts the panel's data back as the class started with it and forgets what it was asked. */
    static void resetPanel(StandIns s) {
        JsonObject data = s.panel.data();
        for (String k : new java.util.ArrayList<>(data.keySet())) data.remove(k);
        JsonParser.parseString(pristine).getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        s.panel.requests.clear();
        s.panel.reports.clear();
        s.panel.dismissed.clear();
    }

    private MainActivity openMain() throws Exception {
        Context ctx = AppDriver.context();
        ctx.getSharedPreferences("XTREAM_PREFS", 0).edit()
                .putString("USER", "demo").putString("PASS", "demo").putString("DNS", standIns.xtream.baseUrl())
                .putString("USER_STATUS", "Active").putString("USER_EXP_DATE", "4102444800").commit();
        MainActivity main = (MainActivity) driver.open(new Intent(ctx, MainActivity.class));
        idle(300);
        return main;
    }

    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the looper until the condition holds (background HTTP included), at most 8 s. */
    private static void await(Supplier<Boolean> cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!cond.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void profileShowsAccountAndPlaylistsThenLogsOut() throws Exception {
        MainActivity main = openMain();
        main.getSharedPreferences("FAVORITES_PREFS", 0).edit().putString("f", "1").commit();
        main.getSharedPreferences("DNS_PREFS", 0).edit().putString("CURRENT_DNS", "x").commit();
        main.findViewById(R.id.iv_profile).performClick();
        idle(300);
        Dialog profile = latest();
        assertTrue(profile.isShowing());
        assertEquals("demo", ((TextView) profile.findViewById(R.id.tv_profile_user)).getText().toString());
        TextView count = profile.getWindow().getDecorView().findViewWithTag("playlist_count");
        TextView current = profile.getWindow().getDecorView().findViewWithTag("playlist_current");
        await(() -> "3".equals(count.getText().toString()));
        assertEquals("3", count.getText().toString());
        assertEquals("Servidor Principal", current.getText().toString());

        profile.findViewById(R.id.btn_logout).performClick();
        idle(200);
        Dialog d = latest();
        ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(300);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.lanvefen.LoginActivity", next.getComponent().getClassName());
        SharedPreferences x = main.getSharedPreferences("XTREAM_PREFS", 0);
        assertNull(x.getString("USER", null));
        assertNull(x.getString("PASS", null));
        assertNull(x.getString("DNS", null));
        assertTrue(main.getSharedPreferences("FAVORITES_PREFS", 0).getAll().isEmpty());
        assertNull(main.getSharedPreferences("DNS_PREFS", 0).getString("CURRENT_DNS", null));
        assertTrue(main.isFinishing());
    }

    /** The text a QR bitmap encodes (decoded with zxing), or null when there is no QR. */
    static String qrText(ImageView view) throws Exception {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap bmp = ((BitmapDrawable) view.getDrawable()).getBitmap();
        if (bmp == null) return null;
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
    }

    private AlertDialog awaitListDialog(String title) throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, String.valueOf(shadowOf(d).getTitle()));
        return d;
    }

    private static String items(AlertDialog d) {
        StringBuilder sb = new StringBuilder();
        for (CharSequence c : shadowOf(d).getItems()) sb.append(c).append('|');
        return sb.toString();
    }

    @Test
    public void playlistsListSelectsOnlyActiveOnesAndAppliesTheAccount() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.btn_playlists).performClick();
        AlertDialog list = awaitListDialog("Escolha a Playlist");
        assertEquals("✓ Servidor Principal  •  ATIVA|Servidor Antigo  •  EXPIRADA|Sala  •  ATIVA|", items(list));

        // An expired playlist is refused on the device, before any request.
        shadowOf(list).clickOnItem(1);
        idle(300);
        assertEquals("Esta playlist está expirada.", ShadowToast.getTextOfLatestToast());
        assertFalse(standIns.panel.requests.stream().anyMatch(r -> r.contains("select")));

        main.findViewById(R.id.btn_playlists).performClick();
        list = awaitListDialog("Escolha a Playlist");
        shadowOf(list).clickOnItem(2);
        await(() -> main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // ApplyTask's saved fields: the account's credentials, label and expiry, the DNS prefs,
        // and the content cache emptied.
        SharedPreferences x = main.getSharedPreferences("XTREAM_PREFS", 0);
        assertEquals("sala", x.getString("USER", null));
        assertEquals("sala1", x.getString("PASS", null));
        assertEquals(standIns.xtream.baseUrl(), x.getString("DNS", null));
        assertEquals("Active", x.getString("USER_STATUS", null));
        assertEquals("Sala", x.getString("CURRENT_ACCOUNT_LABEL", null));
        assertEquals("4102444800", x.getString("USER_EXP_DATE", null));
        assertEquals(standIns.xtream.baseUrl(), main.getSharedPreferences("DNS_PREFS", 0).getString("CURRENT_DNS", null));
        assertTrue(main.getSharedPreferences("app_cache_unitv", 0).getAll().isEmpty());
        assertTrue(standIns.panel.requests.contains("/api/v2/device/select-playlist"));
    }

    @Test
    public void playlistsFallBackToLegacyActionsDeleteAndAddPlaylist() throws Exception {
        standIns.panel.data().add("down_routes", JsonParser.parseString(
                "[\"/api/v2/device/playlists\",\"/api/v2/device/delete-playlist\"]"));
        MainActivity main = openMain();
        main.getSharedPreferences("app_cache_unitv", 0).edit().putString("k", "v").commit();
        main.findViewById(R.id.btn_playlists).performClick();
        AlertDialog list = awaitListDialog("Escolha a Playlist");
        List<String> r = standIns.panel.requests;
        // The list: v2 first, then the legacy action.
        int v2 = r.indexOf("/api/v2/device/playlists");
        assertTrue(v2 >= 0 && r.indexOf("/api.php?action=get_device_accounts") > v2);

        // EXCLUIR → choose → confirm: the legacy action is tried first.
        list.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AlertDialog menu = awaitListDialog("Excluir Playlist");
        assertEquals("✓ Servidor Principal  •  ATUAL|Servidor Antigo|Sala|", items(menu));
        assertTrue("the playlists show in the dialog", menu.getListView().isShown());
        shadowOf(menu).clickOnItem(1);
        AlertDialog confirm = awaitListDialog("Confirmar exclusão");
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Deleting another playlist shows the list again without it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm
                && "Escolha a Playlist".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("✓ Servidor Principal  •  ATIVA|Sala  •  ATIVA|", items(list));
        assertTrue(r.contains("/api.php?action=delete_device_account"));
        assertFalse(r.contains("/api/v2/device/delete-playlist"));
        assertEquals("v", main.getSharedPreferences("app_cache_unitv", 0).getString("k", null));

        // "+ ADD PLAYLIST" opens the login screen in add-playlist mode.
        list.getButton(Dialog.BUTTON_NEUTRAL).performClick();
        idle(200);
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("ADD_PLAYLIST", false));

        // There: an empty password is refused, then a new account logs in and stays.
        JsonObject novo = JsonParser.parseString("{\"username\":\"novo\",\"password\":\"novo1\",\"status\":\"active\",\"dns\":\""
                + standIns.xtream.baseUrl() + "\"}").getAsJsonObject();
        standIns.panel.data().getAsJsonArray("users").add(novo);
        JsonObject account = standIns.xtream.data().getAsJsonArray("accounts").get(0).getAsJsonObject().deepCopy();
        account.addProperty("username", "novo");
        account.addProperty("password", "novo1");
        standIns.xtream.data().getAsJsonArray("accounts").add(account);
        LoginActivity login = (LoginActivity) driver.open(add);
        ((TextView) login.findViewById(R.id.et_user)).setText("novo");
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Informe usuário e senha.", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.et_password)).setText("novo1");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(driver.runUntil(MainActivity.class, 30000) instanceof MainActivity);
        driver.runUntil(null, 5000);
        assertTrue(driver.current() instanceof MainActivity);
        assertEquals("novo", main.getSharedPreferences("XTREAM_PREFS", 0).getString("USER", null));
        JsonObject selected = null;
        for (com.google.gson.JsonElement e : standIns.panel.data().getAsJsonObject("playlists").getAsJsonArray(mac)) {
            if (e.getAsJsonObject().get("selected").getAsBoolean()) selected = e.getAsJsonObject();
        }
        assertEquals("novo", selected.get("username").getAsString());
    }

    @Test
    public void deletingTheSelectedPlaylistActivatesTheNextOne() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.btn_playlists).performClick();
        awaitListDialog("Escolha a Playlist").getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(awaitListDialog("Excluir Playlist")).clickOnItem(0);
        awaitListDialog("Confirmar exclusão").getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> main.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("sala", main.getSharedPreferences("XTREAM_PREFS", 0).getString("USER", null));
    }

    @Test
    public void savedPlaylistSwitchGoesThroughSelectDeviceAccount() throws Exception {
        MainActivity main = openMain();
        await(() -> main.getSharedPreferences("XTREAM_PREFS", 0).getString("PLAYLISTS_JSON", null) != null);
        String json = main.getSharedPreferences("XTREAM_PREFS", 0).getString("PLAYLISTS_JSON", null);
        assertNotNull("check_mac stored the playlists", json);
        main.getSharedPreferences("XTREAM_PREFS", 0).edit().putString("LOGIN_MODE", "USER").commit();
        // PlaylistClickListener 1 is the choice listener of a list built from PLAYLISTS_JSON;
        // nothing in the tree shows that list, so the choice is made on the listener itself.
        new PlaylistClickListener(new Pair<>(main, json), 1).onClick(null, 1);
        idle(200);
        assertEquals("Esta playlist está expirada.", ShadowToast.getTextOfLatestToast());
        new PlaylistClickListener(new Pair<>(main, json), 1).onClick(null, 2);
        await(() -> main.isFinishing());
        SharedPreferences x = main.getSharedPreferences("XTREAM_PREFS", 0);
        assertEquals("sala", x.getString("USER", null));
        assertEquals("MAC", x.getString("LOGIN_MODE", null));
        assertEquals("USER", x.getString("PRE_SWITCH_LOGIN_MODE", null));
        assertTrue(x.getBoolean("PLAYLIST_SWITCH_PENDING", false));
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private JsonObject device() {
        return standIns.panel.data().getAsJsonObject("devices").getAsJsonObject(mac);
    }

    private Dialog awaitRenewDialog() throws InterruptedException {
        await(() -> latest() != null && latest().isShowing() && latest().findViewById(R.id.tv_renew_status) != null);
        Dialog d = latest();
        assertNotNull("renew dialog shown", d.findViewById(R.id.tv_renew_status));
        return d;
    }

    private long checkMacs() {
        return standIns.panel.requests.stream().filter(q -> q.endsWith("check_mac")).count();
    }

    @Test
    public void expiredSubscriptionShowsRenewalWithLinkAndPixQrs() throws Exception {
        device().addProperty("status", "expired");
        device().addProperty("message", "Sua assinatura venceu");
        MainActivity main = openMain();
        Dialog renew = awaitRenewDialog();
        assertEquals("Sua assinatura venceu", ((TextView) renew.findViewById(R.id.tv_renew_status)).getText().toString());
        ImageView qr = renew.findViewById(R.id.iv_renew_qrcode);
        Button payOnTv = renew.findViewById(R.id.btn_pay_on_tv);
        TextView instructions = renew.findViewById(R.id.tv_renew_instructions);
        // Both a link and a Pix key: the card/link mode first, with the link's QR.
        assertEquals("https://pague.example/renovar?mac=02:00:00:AA:BB:01", qrText(qr));
        assertEquals(View.VISIBLE, payOnTv.getVisibility());
        assertTrue(instructions.getText().toString().startsWith("Escaneie o QR Code"));
        payOnTv.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://pague.example/renovar?mac=02:00:00:AA:BB:01", browser.getDataString());
        LinearLayout toggle = (LinearLayout) ((LinearLayout) renew.findViewById(R.id.tv_renew_status).getParent())
                .getChildAt(((LinearLayout) renew.findViewById(R.id.tv_renew_status).getParent()).indexOfChild(renew.findViewById(R.id.tv_renew_status)) + 1);
        assertTrue(toggle.getChildAt(0).isSelected());
        assertFalse(toggle.getChildAt(1).isSelected());
        toggle.getChildAt(1).performClick();
        assertTrue(toggle.getChildAt(1).isSelected());
        // Pix mode: the key in the text and a BR Code payload with the amount and a valid CRC.
        assertEquals(View.GONE, payOnTv.getVisibility());
        assertTrue(instructions.getText().toString().contains("no valor de R$ 29.90 para a chave:\npagamentos@revenda.example (E-mail)"));
        String pix = qrText(qr);
        assertTrue(pix, pix.startsWith("000201") && pix.contains("br.gov.bcb.pix0126pagamentos@revenda.example"));
        assertTrue(pix, pix.contains("540529.90") && pix.contains("5303986") && pix.contains("5802BR"));
        assertEquals(crc16(pix.substring(0, pix.length() - 4)), pix.substring(pix.length() - 4));
        toggle.getChildAt(0).performClick();
        assertEquals("https://pague.example/renovar?mac=02:00:00:AA:BB:01", qrText(qr));

        // Confirm: the subscription is checked again.
        long before = checkMacs();
        renew.findViewById(R.id.btn_confirm_pay).performClick();
        assertFalse(renew.isShowing());
        await(() -> checkMacs() > before);
        assertTrue(checkMacs() > before);
    }

    @Test
    public void renewalWithoutPixKeyOrWithoutAnything() throws Exception {
        device().addProperty("status", "expired");
        device().add("pix_key", com.google.gson.JsonNull.INSTANCE);
        device().add("pix_type", com.google.gson.JsonNull.INSTANCE);
        MainActivity main = openMain();
        Dialog renew = awaitRenewDialog();
        assertEquals("https://pague.example/renovar?mac=02:00:00:AA:BB:01", qrText(renew.findViewById(R.id.iv_renew_qrcode)));
        assertEquals(View.VISIBLE, renew.findViewById(R.id.btn_pay_on_tv).getVisibility());
        // Only a link: confirming sends the payment notice, with no new check.
        long before = checkMacs();
        renew.findViewById(R.id.btn_confirm_pay).performClick();
        idle(300);
        assertEquals("Aviso de pagamento enviado! Aguarde a liberação do seu revendedor.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, checkMacs());

        // No link and no Pix key: the reseller is named, no QR; "Mensagens" asks again.
        device().add("renew_url", com.google.gson.JsonNull.INSTANCE);
        main.findViewById(R.id.btn_check_subscription).performClick();
        await(() -> latest() != renew && latest().findViewById(R.id.tv_renew_status) != null);
        Dialog bare = latest();
        assertTrue(((TextView) bare.findViewById(R.id.tv_renew_instructions)).getText().toString().contains("revendedor"));
        assertNull(qrText(bare.findViewById(R.id.iv_renew_qrcode)));
        bare.findViewById(R.id.btn_close_renew).performClick();
        assertFalse(bare.isShowing());
    }

    /** CRC-16/CCITT-FALSE as the Pix (EMV) spec defines it. */
    private static String crc16(String s) {
        int crc = 0xFFFF;
        for (byte b : s.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1) & 0xFFFF;
        }
        return String.format("%04X", crc);
    }

    @Test
    public void resolvedProblemNoticeIsDismissedOnThePanel() throws Exception {
        standIns.panel.data().getAsJsonArray("resolved_feedbacks").get(0).getAsJsonObject().addProperty("mac", mac);
        MainActivity main = openMain();
        await(() -> latest() != null && latest().isShowing() && latest().findViewById(R.id.tv_dialog_title) != null);
        Dialog notice = latest();
        assertEquals("PROBLEMA RESOLVIDO", ((TextView) notice.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertTrue(((TextView) notice.findViewById(R.id.tv_dialog_message)).getText().toString().contains("Globo FHD"));
        notice.findViewById(R.id.btn_dialog_close).performClick();
        await(() -> standIns.panel.dismissed.contains(7));
        assertFalse(notice.isShowing());
        assertTrue(standIns.panel.dismissed.contains(7));
    }

    @Test
    public void globalMessageOpensFromTheBadgeAsHtml() throws Exception {
        standIns.panel.data().getAsJsonObject("config").addProperty("message_global", "  <b>Manutenção</b> hoje &amp; amanhã ");
        MainActivity main = openMain();
        await(() -> main.notificationBadge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.notificationBadge.getVisibility());
        main.findViewById(R.id.iv_messages).performClick();
        idle(200);
        Dialog d = latest();
        assertEquals("Manutenção hoje & amanhã", ((TextView) d.findViewById(R.id.tv_dialog_message)).getText().toString());
        d.findViewById(R.id.btn_dialog_close).performClick();
        assertFalse(d.isShowing());

        // No message: a toast, and the badge hides.
        app.support.AppState.message = " ";
        main.findViewById(R.id.iv_messages).performClick();
        assertEquals("Nenhuma mensagem nova", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.notificationBadge.getVisibility());
    }

    @Test
    public void whatsappSupportShowsQrOfWaMeLink() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.iv_support).performClick();
        idle(200);
        Dialog d = latest();
        assertEquals("WhatsApp: 5511999990000", ((TextView) d.findViewById(R.id.tv_support_whatsapp)).getText().toString());
        assertEquals("https://wa.me/5511999990000", qrText(d.findViewById(R.id.iv_support_qr)));
    }

    @Test
    public void dnsDialogAsksVpnConsentThenStartsOrStopsTheService() throws Exception {
        MainActivity main = openMain();
        Intent consent = new Intent("android.net.vpn.action.PREPARE");
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(consent);
        main.findViewById(R.id.iv_vpn).performClick();
        idle(200);
        Dialog d = latest();
        LinearLayout root = findRows(d.getWindow().getDecorView());
        assertEquals("Google DNS (8.8.8.8)", ((TextView) ((LinearLayout) root.getChildAt(2)).getChildAt(1)).getText().toString());
        root.getChildAt(2).performClick();
        idle(200);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, asked.requestCode);
        assertEquals("8.8.8.8", main.pendingVpnDns);
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        idle(800);
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(DnsVpnService.class.getName(), start.getComponent().getClassName());
        assertEquals("8.8.8.8", start.getStringExtra("com.gw.razor.vpn.DNS_SERVER"));
        assertEquals("8.8.8.8", main.getSharedPreferences("VPN_PREFS", 0).getString("SELECTED_DNS", null));

        // Consent already given (prepare gives null): the service starts at once.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
        main.findViewById(R.id.iv_vpn).performClick();
        idle(200);
        findRows(latest().getWindow().getDecorView()).getChildAt(3).performClick();
        idle(300);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals("1.1.1.1", shadowOf(main).getNextStartedService().getStringExtra("com.gw.razor.vpn.DNS_SERVER"));

        main.findViewById(R.id.iv_vpn).performClick();
        idle(200);
        findRows(latest().getWindow().getDecorView()).getChildAt(1).performClick();
        idle(500);
        Intent stop = shadowOf(main).getNextStartedService();
        assertEquals("com.gw.razor.vpn.STOP", stop.getAction());
        assertEquals("disabled", main.getSharedPreferences("VPN_PREFS", 0).getString("SELECTED_DNS", null));
    }

    /** The DNS dialog's column: title, one row per option, "Fechar". */
    private static LinearLayout findRows(View v) {
        if (v instanceof LinearLayout && ((LinearLayout) v).getChildCount() == 5
                && ((LinearLayout) v).getChildAt(0) instanceof TextView
                && "Configurar VPN / Link DNS".equals(((TextView) ((LinearLayout) v).getChildAt(0)).getText().toString())) {
            return (LinearLayout) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                LinearLayout r = findRows(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
