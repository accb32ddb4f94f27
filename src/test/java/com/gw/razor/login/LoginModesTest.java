package com.gw.razor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.LoginActivity;
import com.lanvefen.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.support.DeviceIds;
import stubs.XtreamServer;

import java.nio.file.Path;

/** The login screen's modes, each reached as the app opens it, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginModesTest {
    private static final String DEAD_SERVER = "http://127.0.0.1:1/";
    private static StandIns standIns;
    private static JsonElement autoTest;
    private final AppDriver driver = new AppDriver();

    /** Before the app starts: its repository takes the panel's URL when it is made. */
    @BeforeClass
    public static void start() throws Exception {
        standIns = new StandIns();
        JsonObject plain = new JsonObject();
        plain.addProperty("username", "demo");
        plain.addProperty("password", "demo");
        plain.addProperty("status", "active");
        standIns.panel.data().getAsJsonArray("users").add(plain);
        JsonObject stranger = plain.deepCopy();
        stranger.addProperty("username", "ghost");
        stranger.addProperty("password", "ghost");
        standIns.panel.data().getAsJsonArray("users").add(stranger);
        JsonObject far = plain.deepCopy();
        far.addProperty("username", "far");
        far.addProperty("dns", DEAD_SERVER);
        standIns.panel.data().getAsJsonArray("users").add(far);
        autoTest = standIns.panel.data().get("auto_test");
    }

    @AfterClass
    public static void stop() {
        standIns.close();
    }

    /** Each test starts with this device unknown to the panel and the sample config. */
    @After
    public void forgetDevice() {
        JsonObject data = standIns.panel.data();
        data.getAsJsonObject("devices").remove(mac());
        data.getAsJsonObject("playlists").remove(mac());
        data.add("auto_test", autoTest);
        JsonArray dns = new JsonArray();
        dns.add(standIns.xtream.baseUrl());
        data.getAsJsonObject("config").add("dns", dns);
    }

    private static String mac() {
        return DeviceIds.getDeviceId(AppDriver.context());
    }

    private LoginActivity loginFromSplash() throws Exception {
        driver.launch();
        return (LoginActivity) driver.runUntil(LoginActivity.class, 15000);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs() {
        return AppDriver.context().getSharedPreferences("XTREAM_PREFS", 0);
    }

    private void click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
    }

    private String toast() throws Exception {
        return toast(15000);
    }

    /** Runs the app until a toast shows, and returns its text. */
    private String toast(long maxMillis) throws Exception {
        long end = System.currentTimeMillis() + maxMillis;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            driver.runUntil(null, 200);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private Activity mainScreen() throws Exception {
        Activity top = driver.runUntil(MainActivity.class, 30000);
        assertTrue("main screen, got " + top + " toast " + ShadowToast.getTextOfLatestToast() + " panel "
                + standIns.panel.reports + " xtream " + standIns.xtream.requests, top instanceof MainActivity);
        return top;
    }

    private void save(String mode, int code) {
        prefs().edit().putString("USER", "demo").putString("PASS", "demo").putString("DNS", standIns.xtream.baseUrl())
                .putString("LOGIN_MODE", mode).putInt("SAVED_RESELLER_CODE", code)
                .putString("SAVED_USER", "demo").putString("SAVED_PASS", "demo").commit();
    }

    /** The panel's config lists these Xtream servers; demo/demo is sent from the login screen. */
    private void loginWithServers(String... servers) throws Exception {
        JsonArray dns = new JsonArray();
        for (String server : servers) dns.add(server);
        standIns.panel.data().getAsJsonObject("config").add("dns", dns);
        LoginActivity login = loginFromSplash();
        type(login, R.id.et_user, "demo");
        type(login, R.id.et_password, "demo");
        click(login, R.id.btn_login);
    }

    private LoginActivity openLogin() throws Exception {
        return (LoginActivity) driver.open(new Intent(AppDriver.context(), LoginActivity.class));
    }

    @Test
    public void userAndPasswordLoginSyncsContentAndOpensMain() throws Exception {
        loginWithServers(standIns.xtream.baseUrl());

        mainScreen();

        assertEquals("demo", prefs().getString("USER", null));
        assertEquals("Active", prefs().getString("USER_STATUS", null));
        assertTrue(standIns.panel.reports.stream().anyMatch(r -> r.startsWith("report_user_login") && r.contains("username=demo")));
        assertTrue(standIns.xtream.requests.stream().anyMatch(r -> r.contains("get_live_streams")));
    }

    @Test
    public void userLoginRefusalsShowTheCodesMessages() throws Exception {
        LoginActivity login = loginFromSplash();
        click(login, R.id.btn_login);
        assertEquals("Informe usuário e senha.", toast());

        type(login, R.id.et_user, "demo");
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        assertEquals("Usuário ou senha inválidos.", toast());

        // Known to the panel, unknown to every Xtream server.
        type(login, R.id.et_user, "ghost");
        type(login, R.id.et_password, "ghost");
        click(login, R.id.btn_login);
        assertEquals("Falha na conexão com todos os servidores.", toast());

        // Its server unreachable.
        type(login, R.id.et_user, "far");
        type(login, R.id.et_password, "demo");
        click(login, R.id.btn_login);
        assertEquals("Falha na conexão com todos os servidores.", toast());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void macModeShowsDeviceIdAndPollsUntilThePanelActivatesIt() throws Exception {
        LoginActivity login = loginFromSplash();
        click(login, R.id.btn_switch_mode);
        assertEquals(mac(), text(login, R.id.et_mac));
        assertEquals("Aguardando ativação...", text(login, R.id.tv_renew_status));

        driver.runUntil(MainActivity.class, 3000);
        assertTrue("no account yet: still waiting", driver.current() instanceof LoginActivity);

        JsonObject account = new JsonObject();
        account.addProperty("status", "active");
        account.addProperty("username", "demo");
        account.addProperty("password", "demo");
        standIns.panel.data().getAsJsonObject("devices").add(mac(), account);

        mainScreen();
        assertEquals("MAC", prefs().getString("LOGIN_MODE", null));
    }

    @Test
    public void macPollRunsOnlyInMacMode() throws Exception {
        LoginActivity login = loginFromSplash();
        assertFalse(login.pollHandler.hasCallbacks(login.pollTask));
        login.setLoginMode(1);
        assertTrue(login.pollHandler.hasCallbacks(login.pollTask));
        login.setLoginMode(2);
        assertFalse(login.pollHandler.hasCallbacks(login.pollTask));
        login.setLoginMode(1);
        login.cancelPendingPoll();
        assertFalse(login.pollHandler.hasCallbacks(login.pollTask));
    }

    @Test
    public void resellerCodeActivatesTheDevice() throws Exception {
        LoginActivity login = loginFromSplash();
        click(login, R.id.btn_refresh);
        assertEquals("Login via Código", text(login, R.id.tv_status));
        type(login, R.id.et_reseller_code, "1234");
        click(login, R.id.btn_login);

        mainScreen();
    }

    @Test
    public void automaticTestCreatesAnAccountAndLogsIn() throws Exception {
        LoginActivity login = loginFromSplash();
        click(login, R.id.btn_generate_test);

        mainScreen();
        assertTrue(standIns.panel.reports.contains("auto_test mac=" + mac() + " username=demo"));
    }

    @Test
    public void codeAndTestRefusalsShowWaitingExpiredAndRefused() throws Exception {
        LoginActivity login = loginFromSplash();
        driver.runUntil(null, 2000); // the screen's own first check_mac answers ("waiting") first
        click(login, R.id.btn_refresh);
        type(login, R.id.et_reseller_code, "5555");
        click(login, R.id.btn_login);
        assertEquals("Aguardando ativação do revendedor", toast());

        type(login, R.id.et_reseller_code, "0000");
        click(login, R.id.btn_login);
        assertEquals("Código de revenda inválido.", toast());

        type(login, R.id.et_reseller_code, "");
        click(login, R.id.btn_login);
        assertEquals("Informe o código do revendedor.", toast());

        // "Expired" turns the screen to the reseller's activation, waiting in MAC mode.
        type(login, R.id.et_reseller_code, "9999");
        click(login, R.id.btn_login);
        driver.runUntil(null, 3000);
        assertEquals(1, login.loginState);
        assertEquals("Ativação da Revenda", text(login, R.id.tv_status));

        standIns.panel.data().remove("auto_test");
        click(login, R.id.btn_generate_test);
        assertTrue(toast().startsWith("Não foi possível gerar o teste automático."));
        assertTrue(driver.current() instanceof LoginActivity);
    }

    @Test
    public void savedUserSessionWithResellerCodeLogsInAgain() throws Exception {
        save("USER", 1234);
        openLogin();

        mainScreen();
    }

    @Test
    public void savedSessionsWithoutCodeExpireAndMacSessionsWaitForThePanel() throws Exception {
        save("USER", 0);
        LoginActivity login = openLogin();
        assertEquals("Sessão expirada. Por favor, faça login novamente.", toast());
        assertEquals("", prefs().getString("USER", null));
        assertEquals("demo", text(login, R.id.et_user));

        save("MAC", 0);
        login = openLogin();
        assertTrue(login.macLoginMode);
        assertTrue(login.pollHandler.hasCallbacks(login.pollTask));
        // The restored MAC screen switches to user and password like a chosen one.
        click(login, R.id.btn_switch_mode);
        assertFalse(login.macLoginMode);
    }

    @Test
    public void statusLabelsFromThePanelsText() {
        assertEquals("Active", LoginActivity.getStatusLabel("Bloqueado", true));
        assertEquals("Blocked", LoginActivity.getStatusLabel("Conta bloqueada e vencida", false));
        assertEquals("Expired", LoginActivity.getStatusLabel("Plano VENCIDO", false));
        assertEquals("Expired", LoginActivity.getStatusLabel("Expired", false));
        assertEquals("Inactive", LoginActivity.getStatusLabel("Inativo", false));
        assertEquals("Inactive", LoginActivity.getStatusLabel(null, false));
    }

    @Test
    public void xtreamLoginTriesTheNextServer() throws Exception {
        XtreamServer empty = XtreamServer.start(Path.of("src/test/resources/login/xtream-empty.json"), 0);
        loginWithServers(empty.baseUrl(), standIns.xtream.baseUrl());

        mainScreen();
        empty.stop();

        assertTrue(empty.requests.contains("action= user=demo"));
        assertTrue(standIns.xtream.requests.contains("action=get_live_streams user=demo"));
    }

    @Test
    public void unreachableFirstServerMovesTheLoginToTheNextAndKeepsThatOne() throws Exception {
        loginWithServers(DEAD_SERVER, standIns.xtream.baseUrl());

        mainScreen();

        assertEquals(standIns.xtream.baseUrl(), prefs().getString("DNS", null));
        assertTrue(standIns.panel.reports.stream().anyMatch(r -> r.startsWith("report_user_login")
                && r.contains(standIns.xtream.baseUrl())));
    }

    @Test
    public void everyServerUnreachableEndsTheLoginWithTheCodesMessage() throws Exception {
        loginWithServers(DEAD_SERVER, "http://127.0.0.1:2/");

        assertEquals("Falha na conexão com todos os servidores.", toast(60000));
    }

    @Test
    public void xtreamLoginKeepsAStoredExpiredStatusAndSavesTheExpiry() throws Exception {
        LoginActivity login = loginFromSplash();
        prefs().edit().putString("USER_STATUS", "Expired").commit();

        // Where an accepted panel answer leads (LoginTask, ResponseHandler2, LoginResultSaver).
        login.loginWithCredentials(standIns.xtream.baseUrl(), "demo", "demo");
        for (long end = System.currentTimeMillis() + 15000; prefs().getString("USER_EXP_DATE", null) == null
                && System.currentTimeMillis() < end; ) {
            driver.runUntil(null, 200);
        }

        assertEquals("Expired", prefs().getString("USER_STATUS", null));
        assertEquals("4102444800", prefs().getString("USER_EXP_DATE", null));
    }

    @Test
    public void blockedAnswerToReportDomainStopsTheLogin() throws Exception {
        JsonObject device = new JsonObject();
        device.addProperty("blocked", true);
        device.addProperty("message", "Dispositivo bloqueado pelo administrador.");
        standIns.panel.data().getAsJsonObject("devices").add(mac(), device);
        LoginActivity login = loginFromSplash();
        ShadowToast.reset();

        // Where an accepted panel answer leads (LoginTask, ResponseHandler2, LoginResultSaver).
        login.loginWithCredentials(standIns.xtream.baseUrl(), "demo", "demo");

        assertEquals("Dispositivo bloqueado pelo administrador.", toast());
        driver.runUntil(MainActivity.class, 2000);
        assertTrue(driver.current() instanceof LoginActivity);
        assertFalse(login.loadingInProgress);
    }
}
