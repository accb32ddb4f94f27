package com.gw.razor.retro;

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
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.MainActivity;
import com.pribenia.flix.NativeGameActivity;
import com.pribenia.flix.NativeRetroCore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import app.support.InputSettings;

/**
 * The retro tab of the main screen against the panel stand-in (games of
 * src/test/resources/retro/retro.json, files made by the stand-in) and the native stand-in core.
 * MainActivity is opened with the Intent the splash uses, with XTREAM_PREFS as a login leaves them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RetroGamesTest {
    // One panel for the class: the app keeps its Retrofit client (and the panel URL) in statics.
    private static StandIns standIns;
    private AppDriver driver;
    private MainActivity main;

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = new StandIns();
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.close();
    }

    @Before
    public void openMainScreen() throws Exception {
        standIns.panel.data().add("retro", JsonParser.parseString(
                Files.readString(Path.of("src/test/resources/retro/retro.json"))));
        Context ctx = AppDriver.context();
        ctx.getSharedPreferences("XTREAM_PREFS", 0).edit()
                .putString("DNS", standIns.xtream.baseUrl()).putString("USER", "demo")
                .putString("PASS", "demo").putBoolean("RETRO_ENABLED", true).commit();
        driver = new AppDriver();
        main = (MainActivity) driver.open(new Intent(ctx, MainActivity.class));
    }

    private JsonObject emulator(int index) {
        return standIns.panel.data().getAsJsonObject("retro").getAsJsonArray("emulators").get(index).getAsJsonObject();
    }


    private void openRetroTab() throws Exception {
        main.findViewById(R.id.tab_retro).performClick();
        AppDriver.waitFor("retro list", 10000, () -> main.pbRetroLoading.getVisibility() == View.GONE);
    }

    private int rows() {
        return main.retroGameList == null ? 0 : main.retroGameList.getItemCount();
    }

    private View row(int position) {
        return AppDriver.rowOf(main.rvRetro, position);
    }

    private File rom(String name) {
        return new File(new File(main.getFilesDir(), "retro_roms"), name);
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void clickInLatestDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = findText(d.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", t);
        t.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int pixel(NativeGameActivity game, int x, int y) {
        synchronized (game.gameView.frameLock) {
            return game.gameView.frameBitmap.getPixel(x, y);
        }
    }

    /** The list from get_retro_games, the chips, each row's size line, and the error text. */
    @Test
    public void retroTabListsGamesFiltersByChipAndShowsSizes() throws Exception {
        openRetroTab();
        assertEquals(3, rows());
        TextView size = row(0).findViewById(R.id.tv_tamanho);
        AppDriver.waitFor("size line", 5000, () -> size.getText().toString().endsWith("MB • Snes9x"));
        assertEquals(String.format("%.1f MB • Snes9x", 8192 / (1024.0 * 1024.0)), size.getText().toString());

        int[][] chips = {{R.id.btn_retro_filter_snes, 2}, {R.id.btn_retro_filter_neogeo, 1},
                {R.id.btn_retro_filter_gba, 0}, {R.id.btn_retro_filter_all, 3}};
        for (int[] chip : chips) {
            main.findViewById(chip[0]).performClick();
            assertEquals("chip " + main.getResources().getResourceEntryName(chip[0]), chip[1], rows());
            assertTrue(main.findViewById(chip[0]).isSelected());
            assertEquals(chip[1] == 0 ? View.VISIBLE : View.GONE, main.tvRetroEmpty.getVisibility());
        }

        // A panel without the games module answers 404: the list empties and says so.
        standIns.panel.data().remove("retro");
        openRetroTab();
        assertEquals(0, rows());
        assertEquals("Erro ao carregar lista de jogos", main.tvRetroEmpty.getText().toString());
    }

    /**
     * A click downloads the ROM (safe file name), the core (SHA-256 checked) and
     * the platform's BIOS, then NativeGameActivity plays it: keys press slots, F5/F6 save and load
     * the state, the activity pauses the core, Back opens the pause menu and "Sair do jogo" exits.
     */
    @Test
    public void clickDownloadsRomAndCoreThenPlaysSavesLoadsAndExits() throws Exception {
        assertTrue("stand-in core loaded: " + NativeRetroCore.loadError, NativeRetroCore.loaded);
        openRetroTab();
        row(0).performClick();
        Activity top = driver.runUntil(NativeGameActivity.class, 20000);
        assertTrue("game started, got " + top, top instanceof NativeGameActivity);
        NativeGameActivity game = (NativeGameActivity) top;

        assertEquals(8192, rom("Super_Mario__World.sfc").length());
        assertEquals(rom("Super_Mario__World.sfc").getAbsolutePath(), game.getIntent().getStringExtra("local_rom_file"));
        assertTrue(new File(game.getIntent().getStringExtra("retro_remote_core_path")).getPath()
                .endsWith("retro_cores/core_1.so"));
        AppDriver.waitFor("first frame", 10000, () -> game.gameView.hasFrame);
        assertEquals(1024, new File(main.getFilesDir(), "system/snes_bios.bin").length());

        game.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1 << 3, game.getButtonMask());
        // The stand-in core lights slot s of the bottom band (16 px per slot) while it is pressed.
        AppDriver.waitFor("slot 3 lit", 5000, () -> pixel(game, 3 * 16 + 8, 220) == Color.WHITE);
        assertEquals(0xFF202020, pixel(game, 2 * 16 + 8, 220));

        game.onKeyDown(KeyEvent.KEYCODE_F5, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
        AppDriver.waitFor("saved toast", 5000, () -> "Jogo Salvo (F5)".equals(ShadowToast.getTextOfLatestToast()));
        game.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        AppDriver.waitFor("slot 3 dark", 5000, () -> pixel(game, 3 * 16 + 8, 220) != Color.WHITE);
        game.onKeyDown(KeyEvent.KEYCODE_F6, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F6));
        AppDriver.waitFor("loaded toast", 5000, () -> "Jogo Carregado (F6)".equals(ShadowToast.getTextOfLatestToast()));
        // The loaded state holds the mask that was saved: slot 3 pressed.
        AppDriver.waitFor("slot 3 lit again", 5000, () -> pixel(game, 3 * 16 + 8, 220) == Color.WHITE);

        AppDriver.screenshot(game, "target/retro-game.png");
        driver.opened.get(driver.opened.size() - 1).pause();
        assertTrue(game.gameView.corePaused);
        driver.opened.get(driver.opened.size() - 1).resume();
        assertFalse(game.gameView.corePaused);

        game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(game.menuDialog.isShowing());
        assertTrue(game.gameView.corePaused);
        clickInLatestDialog("Sair do jogo");
        assertTrue(game.isFinishing());
    }

    /** The emulator choice: foreign ABI refused, "apk" not installed falls back, installed opens it, bad SHA-256 opens nothing. */
    @Test
    public void launchRulesAbiEngineAndCoreChecksum() throws Exception {
        openRetroTab();
        for (String name : new String[] {"mslug.zip", "donkey-kong.sfc", "Super_Mario__World.sfc"}) {
            rom(name).getParentFile().mkdirs();
            Files.write(rom(name).toPath(), new byte[] {1, 2, 3, 4});
        }
        // Metal Slug's core is built for "mips" only.
        row(2).performClick();
        assertEquals("Emulador Retro indisponivel para este aparelho.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Donkey Kong's emulator is an APK that isn't installed: the built-in player opens at once.
        row(1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NativeGameActivity.class.getName(), started.getComponent().getClassName());
        assertNull(started.getStringExtra("retro_remote_core_path"));

        // Once that APK is installed with a VIEW activity, the ROM opens there through the FileProvider.
        String pkg = "com.explusalpha.Snes9xPlus";
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        shadowOf(main.getPackageManager()).installPackage(info);
        android.content.ComponentName viewer = new android.content.ComponentName(pkg, pkg + ".Main");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(viewer);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/octet-stream");
        filter.addDataScheme("content");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        row(1).performClick();
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(pkg, started.getPackage());
        assertEquals("content://com.gw.razor.fileprovider/files/retro_roms/donkey-kong.sfc", started.getData().toString());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A core whose SHA-256 differs is dropped and the game doesn't open.
        emulator(0).addProperty("sha256", "00" + emulator(0).get("sha256").getAsString().substring(2));
        emulator(0).addProperty("abi", Build.SUPPORTED_ABIS[0]);
        openRetroTab();
        row(0).performClick();
        assertFalse(driver.runUntil(NativeGameActivity.class, 3000) instanceof NativeGameActivity);
        assertFalse(new File(main.getDir("retro_cores", 0), "core_1.so").exists());
    }

    /**
     * Controls: a key stored by the mapping dialogs for a slot presses that slot, an
     * unmapped slot keeps its default key, and a touch on an on-screen button presses its slot.
     */
    @Test
    public void mappedKeysAndTouchControlsPressSlots() throws Exception {
        File file = rom("mario.sfc");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {9, 8, 7});
        main.getSharedPreferences("retro_input_settings", 0).edit()
                .putInt("key_snes_4", KeyEvent.KEYCODE_BUTTON_X).commit();
        Intent intent = new Intent(main, NativeGameActivity.class)
                .putExtra("local_rom_file", file.getAbsolutePath())
                .putExtra("local_rom_platform", "snes").putExtra("local_rom_title", "Mario");
        NativeGameActivity game = (NativeGameActivity) driver.open(intent);
        assertEquals(KeyEvent.KEYCODE_BUTTON_X, InputSettings.loadMapping(4, game, "snes"));

        game.onKeyDown(KeyEvent.KEYCODE_BUTTON_X, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X));
        assertEquals(1 << 4, game.getButtonMask());
        game.onKeyDown(KeyEvent.KEYCODE_BUTTON_START, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START));
        assertEquals(1 << 4 | 1 << 6, game.getButtonMask());
        game.onKeyUp(KeyEvent.KEYCODE_BUTTON_X, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X));
        assertEquals(1 << 6, game.getButtonMask());
        shadowOf(Looper.getMainLooper()).idle();
        TextView select = findText(game.container, "SELECT");
        assertNotNull("touch controls built", select);
        select.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(1 << 6 | 1 << 7, game.getButtonMask());
        select.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1 << 6, game.getButtonMask());
        // No downloaded core: the game runs on the snes core that the APK bundles in nativeLibraryDir.
        AppDriver.waitFor("bundled core started", 5000, () -> game.coreHandle != 0);
    }

    /** Games settings map a button, clear the saves and delete every downloaded game; a long press deletes one. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void gamesSettingsDeleteAllAndLongPressDeletesOne() throws Exception {
        openRetroTab();
        for (String name : new String[] {"donkey-kong.sfc", "mslug.zip"}) {
            rom(name).getParentFile().mkdirs();
            Files.write(rom(name).toPath(), new byte[] {1});
        }
        row(1).performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(rom("donkey-kong.sfc").exists());
        assertTrue(rom("mslug.zip").exists());
        assertEquals("Donkey Kong excluído com sucesso!", ShadowToast.getTextOfLatestToast());

        File save = new File(main.getFilesDir(), "retro_saves/mario.sfc.state");
        save.getParentFile().mkdirs();
        Files.write(save.toPath(), new byte[] {1});
        main.findViewById(R.id.btn_retro_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // At 960x540 the nine rows scroll and "Fechar" keeps its height.
        TextView close = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Fechar");
        assertTrue("Fechar " + close.getHeight(), close.getHeight() >= close.getLineHeight() + close.getPaddingTop() + close.getPaddingBottom());
        clickInLatestDialog("Limpar Cache e Saves");
        assertFalse(save.exists());
        assertTrue(rom("mslug.zip").exists());

        // SNES mapping: "A" waits for a key and stores it for slot 4.
        main.findViewById(R.id.btn_retro_settings).performClick();
        clickInLatestDialog("Super Nintendo (SNES)");
        clickInLatestDialog("A: Padrão");
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KeyEvent.KEYCODE_BUTTON_Y, InputSettings.loadMapping(4, main, "snes"));

        main.findViewById(R.id.btn_retro_settings).performClick();
        clickInLatestDialog("Excluir Todos os Jogos Baixados");
        clickInLatestDialog("SIM, EXCLUIR TUDO");
        assertFalse(new File(main.getFilesDir(), "retro_roms").exists() && rom("mslug.zip").exists());
    }

}
