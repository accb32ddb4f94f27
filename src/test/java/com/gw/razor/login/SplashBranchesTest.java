package com.gw.razor.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.BlockedActivity;
import com.lanvefen.LoginActivity;
import com.lanvefen.MainActivity;
import com.lanvefen.SplashActivity;
import com.lanvefen.UnitVApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.support.ActionRunnable;
import app.support.DispatchTask;
import app.support.ValidationEvent;

/** The splash's routes after get_config, the blocked screen, and the app update. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashBranchesTest {
    private static final String APK = "src/test/resources/login/update.apk";
    private static StandIns standIns;
    private static JsonObject sampleConfig;
    private final AppDriver driver = new AppDriver();

    /** Before the app starts: its repository takes the panel's URL when it is made. */
    @BeforeClass
    public static void start() throws Exception {
        standIns = new StandIns();
        standIns.panel.data().addProperty("apk_file", APK);
        // Snapshot taken before any test edits the config; sampleConfigAgain restores copies of
        // it.
        sampleConfig = standIns.panel.data().getAsJsonObject("config").deepCopy();
    }

    @AfterClass
    public static void stop() {
        standIns.close();
    }

    @After
    public void sampleConfigAgain() {
        standIns.panel.data().add("config", sampleConfig.deepCopy());
    }

    private static void config(String name, Object value) {
        JsonObject config = standIns.panel.data().getAsJsonObject("config");
        // The value goes through Gson and is parsed back, so 999 is stored as a JSON number and
        // "9.9" as a JSON string. A null value is stored as a JSON null, not removed from the
        // config.
        config.add(name, value == null ? null : JsonParser.parseString(new com.google.gson.Gson().toJson(value)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * System.exit, which the exit buttons call after closing the task, throws here instead (a
     * coroutine may swallow that throw: the attempt is counted either way).
     */
    private static void refusingExit(Runnable run) {
        SecurityManager before = System.getSecurityManager();
        AtomicInteger exits = new AtomicInteger();
        // Every other permission check passes, so the test can still call setSecurityManager to
        // restore the previous manager and the app can do its other work; only exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            // The status goes into the message, so the catch below can check that the exit was
            // with status 0.
            @Override public void checkExit(int status) {
                exits.incrementAndGet();
                throw new SecurityException("exit " + status);
            }
        });
        try {
            run.run();
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // This is restored in finally, so a failed assertion still leaves the JVM able to exit
            // normally for later tests.
            System.setSecurityManager(before);
        }
        // The count is checked rather than the catch: if a coroutine swallows the
        // SecurityException, nothing reaches the catch, but the attempt was still counted.
        assertTrue("the app exits", exits.get() > 0);
    }

    private Activity route(Class<? extends Activity> target) throws Exception {
        driver.launch();
        Activity top = driver.runUntil(target, 15000);
        // The toast and the panel's reports are added to the failure message to show why the
        // splash went elsewhere.
        assertTrue("expected " + target.getSimpleName() + ", got " + top + " toast " + ShadowToast.getTextOfLatestToast()
                + " panel " + standIns.panel.reports, target.isInstance(top));
        return top;
    }

    @Test
    public void savedCredentialsOpenTheMainScreen() throws Exception {
        AppDriver.context().getSharedPreferences("XTREAM_PREFS", 0).edit().putString("USER", "demo")
                .putString("PASS", "demo").putString("DNS", standIns.xtream.baseUrl()).commit();

        route(MainActivity.class);
    }

    @Test
    public void suspendedPanelOpensBlockedScreenThatOnlyExits() throws Exception {
        config("status", "suspended");
        config("message", "Painel suspenso: fale com o suporte.");

        Activity blocked = route(BlockedActivity.class);

        assertEquals("Painel suspenso: fale com o suporte.", text(blocked, R.id.tv_blocked_message));
        // Back is ignored on the blocked screen; only the exit button finishes it.
        blocked.onBackPressed();
        assertFalse(blocked.isFinishing());
        refusingExit(() -> blocked.findViewById(R.id.btn_exit_app).performClick());
        // The task is closed before System.exit is attempted, so the activity is finishing even
        // though the exit was refused.
        assertTrue(blocked.isFinishing());
    }

    @Test
    public void suspendedWithoutMessageShowsTheDefaultText() throws Exception {
        config("status", "suspended");

        Activity blocked = route(BlockedActivity.class);

        assertEquals("Este aplicativo foi suspenso pelo administrador mestre.", text(blocked, R.id.tv_blocked_message));
    }

    @Test
    public void globalMessageIsShownOnTheWayToLogin() throws Exception {
        config("message_global", "Manutenção hoje às 23h.");

        route(LoginActivity.class);

        assertTrue(ShadowToast.showedToast("Manutenção hoje às 23h."));
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // 999 has to be above the app's own version code for the offer to appear.
        config("apk_version_code", 999);
        config("apk_version_name", "9.9");
        config("apk_download_url", standIns.panel.baseUrl() + "update/razor.apk");
        driver.launch();
        driver.runUntil(null, 3000);
        // The update offer is an appcompat AlertDialog, unlike the framework one the signature
        // check shows, so the cast differs.
        androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("update offered", offer);
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("(9.9)"));

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = awaitInstaller();

        // This is the same choice of directory the app makes: the external cache if there is one,
        // otherwise the internal cache.
        File apk = new File(AppDriver.context().getExternalCacheDir() != null ? AppDriver.context().getExternalCacheDir()
                : AppDriver.context().getCacheDir(), "update.apk");
        // The saved file must match, byte for byte, the APK the panel serves under apk_file.
        assertArrayEquals(Files.readAllBytes(Path.of(APK)), Files.readAllBytes(apk.toPath()));
        // The installer gets a content URI from the app's FileProvider with a read grant. A file
        // URI to another app fails on Android 7 and later.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.gw.razor.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void forcedUpdateDownloadsWithoutAskingAndAFailedOneExits() throws Exception {
        config("apk_version_code", 999);
        config("apk_force_update", 1);
        config("apk_download_url", standIns.panel.baseUrl() + "update/razor.apk");
        // The panel now serves a file that does not exist, so the forced download fails. It is
        // reset in finally because the panel data outlives this test.
        standIns.panel.data().addProperty("apk_file", "missing.apk");
        try {
            driver.launch();
            // runUntil sits inside refusingExit because the failed download exits while the looper
            // runs. The Runnable cannot throw checked exceptions, so they are wrapped.
            refusingExit(() -> {
                try {
                    driver.runUntil(null, 5000);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } finally {
            standIns.panel.data().addProperty("apk_file", APK);
        }
        // The download was requested although no dialog was clicked, which shows that a forced
        // update skips the offer.
        assertTrue(standIns.panel.reports.contains("download /update/razor.apk"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Erro no download"));
        assertTrue(driver.current().isFinishing());
    }

    /** Behind the report_domain check: the block sequence its listener runs (DispatchTask 25). */
    @Test
    public void blockFromReportDomainOpensBlockedScreenWithTheReason() throws Exception {
        Activity splash = driver.launch();
        // The task is run directly on the splash, without going through the report_domain request.
        new DispatchTask(splash, 25, new ValidationEvent("blocked", "Dispositivo bloqueado.")).run();

        Activity blocked = driver.runUntil(BlockedActivity.class, 3000);

        assertEquals("Dispositivo bloqueado.", text(blocked, R.id.tv_blocked_message));
        assertEquals(56909, UnitVApp.integrityCode);
        assertTrue(splash.isFinishing());
    }

    /** Behind the signature check: its dialog (ActionRunnable 12) leaves the app. */
    @Test
    public void signatureErrorDialogOnlyExits() throws Exception {
        SplashActivity splash = (SplashActivity) driver.launch();
        new ActionRunnable(null, "AB:CD", splash, 12).run();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        assertEquals("Erro de Assinatura", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("Assinatura encontrada:\nAB:CD"));
        // The dialog cannot be cancelled, so its button is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        refusingExit(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The exit runs from work posted by the click, so the looper is idled inside
            // refusingExit.
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertTrue(splash.isFinishing());
    }

    private Intent awaitInstaller() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Advancing the main looper in 100 ms steps and sleeping lets the background download
            // finish. peek leaves the intent in place, so a non-install start does not hide a
            // later one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(driver.current()).peekNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) return next;
        }
        throw new AssertionError("no installer started; toast " + ShadowToast.getTextOfLatestToast() + " panel " + standIns.panel.reports);
    }
}
