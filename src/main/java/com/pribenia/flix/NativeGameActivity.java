package com.pribenia.flix;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvefen.RetroBiosManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import app.support.ActionClickListener3;
import app.support.GameView;
import app.support.InputSettings;
import app.support.NetplayEventTask;
import app.support.NetplaySession;
import app.support.DispatchTask;
import app.support.UiTask;

/**
 * Runs one ROM on a native libretro core through NativeRetroCore, shown in a GameView with the
 * on-screen controls on top. With netplay_enabled it also joins or hosts a lockstep session.
 */
public final class NativeGameActivity extends Activity {
    public static final String TAG = "NativeGameActivity";
    public static int ZERO;
    public static final int $stable = 8;
    public static int currentMode;
    public static int state;

    public ViewGroup container;
    public RelativeLayout rootLayout;
    public GameView gameView;
    public Dialog menuDialog;
    /**
     * Written on the core-start thread and read from key, menu and lifecycle callbacks; 0 means no
     * core is running.
     */
    public volatile long coreHandle;
    public int playerNumber = 1;
    public boolean netplayEnabled;
    public volatile NetplaySession netplaySession;
    public Thread leaveThread;
    /** True while the host polls the panel for a joining guest. */
    public volatile boolean syncPollingActive;
    /** True while the host is serializing and uploading its state for a guest. */
    public volatile boolean guestSyncPending;
    public String platform = "snes";
    public String romPath = "";
    /** One bit per slot (0 up .. 15 R3), as InputSettings.buttonNames orders them. */
    private volatile int buttonMask;

    public static void log(String level, String msg) {
        if ("ERROR".equals(level)) {
            Log.e(TAG, msg);
        } else if ("WARN".equals(level)) {
            Log.w(TAG, msg);
        } else {
            Log.i(TAG, msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        String rom = getIntent().getStringExtra("local_rom_file");
        this.romPath = rom != null ? rom : "";
        String system = getIntent().getStringExtra("local_rom_platform");
        this.platform = InputSettings.normalizeSystem(system != null ? system : "");
        this.netplayEnabled = getIntent().getBooleanExtra("netplay_enabled", false);
        this.playerNumber = getIntent().getIntExtra("netplay_player", 1);

        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.BLACK);
        this.gameView = new GameView(this);
        frame.addView(this.gameView, new FrameLayout.LayoutParams(-1, -1));
        this.container = frame;
        setContentView(frame);
        this.gameView.requestFocus();
        frame.post(new NetplayEventTask(this, 2));

        // onCreate returns at once; every failure below is shown through the view's message
        // instead.
        new Thread(this::startCore, "core-start").start();
    }

    // Runs off the UI thread: BIOS download and core creation may take a while.
    private void startCore() {
        GameView view = this.gameView;
        if (view == null) {
            return;
        }
        if (!NativeRetroCore.loaded) {
            view.setMessage("Motor nativo indisponível: " + NativeRetroCore.loadError);
            return;
        }
        if (this.romPath.length() == 0 || !new File(this.romPath).exists()) {
            view.setMessage("ROM não encontrada");
            return;
        }
        try {
            // A BIOS failure is only logged, and the start goes on.
            RetroBiosManager.ensurePlatform(this, this.platform);
        } catch (Throwable th) {
            log("WARN", "BIOS: " + th.getMessage());
        }
        // An intent path that is missing on disk falls back to the bundled cores, and the first
        // existing candidate in getCorePaths order wins.
        String core = getIntent().getStringExtra("retro_remote_core_path");
        if (core == null || core.length() == 0 || !new File(core).exists()) {
            core = null;
            String libDir = getApplicationInfo().nativeLibraryDir;
            List<String> candidates = NativeRetroCore.getCorePaths(libDir != null ? libDir : "", this.platform);
            for (String path : candidates) {
                if (new File(path).exists()) {
                    core = path;
                    break;
                }
            }
        }
        if (core == null) {
            view.setMessage("Núcleo não encontrado para " + this.platform);
            return;
        }
        File saveDir = saveDir();
        File systemDir = new File(getFilesDir(), "system");
        systemDir.mkdirs();
        long handle;
        try {
            handle = NativeRetroCore.INSTANCE.nativeCreate(core, this.romPath, saveDir.getAbsolutePath(), systemDir.getAbsolutePath(), view.lowRamMode, this.netplayEnabled ? 2 : 1);
        } catch (Throwable th) {
            log("ERROR", "nativeCreate: " + th);
            // A thrown error and a 0 handle end on the same message.
            handle = 0L;
        }
        if (handle == 0L) {
            view.setMessage("Falha ao iniciar o jogo");
            return;
        }
        // onDestroy may already have run with coreHandle still 0, and the view does not yet hold
        // this handle, so it is freed here.
        if (isFinishing() || isDestroyed()) {
            NativeRetroCore.INSTANCE.nativeDestroy(handle);
            return;
        }
        // The handle is on both activity and view before the loop thread starts.
        this.coreHandle = handle;
        view.setHandle(handle);
        view.setPlatform(this.platform);
        view.setGameActivity(this);
        view.setNetplayMode(this.netplayEnabled);
        view.netplayRole = this.playerNumber;
        view.setMessage("Carregando imagem do jogo...");
        view.running.set(true);
        Thread thread = new Thread(view, "game-loop");
        view.setGameThread(thread);
        thread.start();
    }

    private File saveDir() {
        File dir = new File(getFilesDir(), "retro_saves");
        dir.mkdirs();
        return dir;
    }

    private File stateFile() {
        // Named after the ROM file alone: "/roms/a/game.sfc" gives retro_saves/game.sfc.state, so
        // same-named ROMs in different folders share one state file.
        return new File(saveDir(), new File(this.romPath).getName() + ".state");
    }

    /**
     * Slots outside 0..15 are ignored. The lock makes the read-modify-write of the mask atomic,
     * since volatile alone would let two threads lose a bit. Slot 4 pressed sets 0x10.
     */
    public final void setButton(int slot, boolean pressed) {
        if (slot < 0 || slot > 15) {
            return;
        }
        synchronized (this) {
            if (pressed) {
                this.buttonMask |= 1 << slot;
            } else {
                this.buttonMask &= ~(1 << slot);
            }
        }
        long handle = this.coreHandle;
        // In netplay the mask travels through the session and GameView applies it per frame.
        if (!this.netplayEnabled && handle != 0L) {
            try {
                // A failing native call is ignored so a key press never ends the activity.
                NativeRetroCore.INSTANCE.nativeSetButton(handle, slot, pressed);
            } catch (Throwable ignored) {
            }
        }
    }

    public final int getButtonMask() {
        return this.buttonMask;
    }

    public final void startNetplay() {
        NetplaySession session = this.netplaySession;
        GameView view = this.gameView;
        if (session == null || view == null) {
            return;
        }
        view.netplaySession = session;
        view.netplayRole = this.playerNumber;
        // A host whose earlier relay attempt failed went on offline (NetplayConnectCallback).
        view.setNetplayMode(true);
        // The host core was paused by event 7 while its state was uploaded; GameView only syncs
        // while the core runs.
        new NetplayEventTask(this, 10).run();
        Thread monitor = new Thread(new DispatchTask(this, 15, session), "netplay-monitor");
        // Daemon, so the monitor never keeps the process alive.
        monitor.setDaemon(true);
        monitor.start();
    }

    public final void saveState() {
        long handle = this.coreHandle;
        if (handle == 0L) {
            return;
        }
        try {
            byte[] data = NativeRetroCore.INSTANCE.nativeSerialize(handle);
            // An empty result writes nothing, so an earlier state file is kept.
            if (data.length == 0) {
                return;
            }
            // A single slot: each save overwrites the previous one.
            try (FileOutputStream out = new FileOutputStream(stateFile())) {
                out.write(data);
            }
            runOnUiThread(new NetplayEventTask(this, 0));
        } catch (Throwable th) {
            log("ERROR", "save state: " + th);
        }
    }

    public final void loadState() {
        long handle = this.coreHandle;
        File file = stateFile();
        if (handle == 0L || !file.exists()) {
            return;
        }
        try {
            byte[] data = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                int read = 0;
                // read may return fewer bytes than asked, so it loops until the buffer is full or
                // the stream ends.
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            }
            // Only a successful restore raises the UI event.
            if (NativeRetroCore.INSTANCE.nativeUnserialize(handle, data)) {
                runOnUiThread(new NetplayEventTask(this, 1));
            }
        } catch (Throwable th) {
            log("ERROR", "load state: " + th);
        }
    }

    private TextView menuButton(LinearLayout list, String text, View.OnClickListener listener) {
        float density = getResources().getDisplayMetrics().density;
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        // 17 is Gravity.CENTER.
        button.setGravity(17);
        button.setFocusable(true);
        button.setClickable(true);
        // 12 dp in pixels; at density 2.0 this is 24 px.
        int pad = (int) (12 * density);
        button.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        background.setColor(Color.parseColor("#2A2A3E"));
        GradientDrawable focused = new GradientDrawable();
        focused.setCornerRadius(8 * density);
        focused.setColor(Color.parseColor("#8B5CF6"));
        android.graphics.drawable.StateListDrawable states = new android.graphics.drawable.StateListDrawable();
        // StateListDrawable uses the first matching entry, so the empty state set must stay last
        // as the fallback.
        states.addState(new int[]{android.R.attr.state_focused}, focused);
        states.addState(new int[]{android.R.attr.state_pressed}, focused);
        states.addState(new int[0], background);
        button.setBackground(states);
        button.setOnClickListener(listener);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = (int) (8 * density);
        list.addView(button, params);
        return button;
    }

    public final void showPauseMenu() {
        Dialog old = this.menuDialog;
        // Keeps repeated Back or Menu presses from stacking menus.
        if (old != null && old.isShowing()) {
            return;
        }
        GameView view = this.gameView;
        // Netplay keeps running for the other player, so only offline games pause.
        if (view != null && !this.netplayEnabled) {
            view.setCorePaused(true);
        }
        float density = getResources().getDisplayMetrics().density;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * density);
        list.setPadding(pad, pad, pad, pad);
        list.setBackgroundColor(Color.parseColor("#1E1E2E"));
        TextView title = new TextView(this);
        String name = getIntent().getStringExtra("local_rom_title");
        title.setText(name != null ? name : "Menu");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18.0f);
        title.setGravity(17);
        title.setPadding(0, 0, 0, pad / 2);
        list.addView(title);
        TextView resume = menuButton(list, "Continuar", v -> closeMenu(dialog));
        // State and reset actions are offered only offline, as the F5 and F6 keys are.
        if (!this.netplayEnabled) {
            menuButton(list, "Salvar estado (F5)", v -> {
                closeMenu(dialog);
                // Serialization and file I/O run off the UI thread.
                new Thread(this::saveState, "save-state").start();
            });
            menuButton(list, "Carregar estado (F6)", v -> {
                closeMenu(dialog);
                new Thread(this::loadState, "load-state").start();
            });
            menuButton(list, "Reiniciar", v -> {
                closeMenu(dialog);
                long handle = this.coreHandle;
                if (handle != 0L) {
                    try {
                        NativeRetroCore.INSTANCE.nativeReset(handle);
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
        // UiTask 6 closes this menu and opens the games settings; the core resumes when those
        // close (ActivityRunnable 0).
        menuButton(list, "Configurar controles", new ActionClickListener3(new UiTask(this, 6, this), 5));
        menuButton(list, "Sair do jogo", v -> {
            // Dismissed before finishing so the dialog's window does not outlive the activity.
            dialog.dismiss();
            finish();
        });
        dialog.setContentView(list);
        // Cancelling through Back or an outside touch resumes like Continuar; otherwise the core
        // would stay paused.
        dialog.setOnCancelListener(d -> closeMenu(dialog));
        this.menuDialog = dialog;
        dialog.show();
        // Gives D-pad users a focused item as soon as the menu opens.
        resume.requestFocus();
    }

    private void closeMenu(Dialog dialog) {
        dialog.dismiss();
        GameView view = this.gameView;
        if (view != null && !this.netplayEnabled) {
            view.setCorePaused(false);
        }
    }

    // Looks a key up in the stored mapping of each slot; a slot with no stored key uses its
    // default gamepad key.
    private int slotForKey(int keyCode) {
        // First match wins. A stored mapping replaces the slot's default: if slot 4 is stored as
        // BUTTON_X, BUTTON_A no longer presses slot 4.
        for (int slot = 0; slot < 16; slot++) {
            int mapped = InputSettings.loadMapping(slot, this, this.platform);
            if (mapped != 0 ? mapped == keyCode : defaultKey(slot) == keyCode) {
                return slot;
            }
        }
        // Reached only when no slot claims these keys.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            return 4;
        }
        return -1;
    }

    private static int defaultKey(int slot) {
        switch (slot) {
            case 0: return KeyEvent.KEYCODE_DPAD_UP;
            case 1: return KeyEvent.KEYCODE_DPAD_DOWN;
            case 2: return KeyEvent.KEYCODE_DPAD_LEFT;
            case 3: return KeyEvent.KEYCODE_DPAD_RIGHT;
            case 4: return KeyEvent.KEYCODE_BUTTON_A;
            case 5: return KeyEvent.KEYCODE_BUTTON_B;
            case 6: return KeyEvent.KEYCODE_BUTTON_START;
            case 7: return KeyEvent.KEYCODE_BUTTON_SELECT;
            case 8: return KeyEvent.KEYCODE_BUTTON_X;
            case 9: return KeyEvent.KEYCODE_BUTTON_Y;
            case 10: return KeyEvent.KEYCODE_BUTTON_L1;
            case 11: return KeyEvent.KEYCODE_BUTTON_R1;
            case 12: return KeyEvent.KEYCODE_BUTTON_L2;
            case 13: return KeyEvent.KEYCODE_BUTTON_R2;
            case 14: return KeyEvent.KEYCODE_BUTTON_THUMBL;
            case 15: return KeyEvent.KEYCODE_BUTTON_THUMBR;
            default: return -1;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed on down and handled on up, so the menu opens once per press and Back never
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_F5) {
            if (!this.netplayEnabled) {
                new Thread(this::saveState, "save-state").start();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_F6) {
            if (!this.netplayEnabled) {
                new Thread(this::loadState, "load-state").start();
            }
            return true;
        }
        int slot = slotForKey(keyCode);
        if (slot >= 0) {
            // Auto-repeat is ignored so a held key does not resend the press.
            if (event.getRepeatCount() == 0) {
                setButton(slot, true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            showPauseMenu();
            return true;
        }
        // Consumes the matching key-up of the handled F5 and F6 presses.
        if (keyCode == KeyEvent.KEYCODE_F5 || keyCode == KeyEvent.KEYCODE_F6) {
            return true;
        }
        int slot = slotForKey(keyCode);
        if (slot >= 0) {
            setButton(slot, false);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        GameView view = this.gameView;
        if (view != null && !this.netplayEnabled) {
            view.setCorePaused(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GameView view = this.gameView;
        Dialog dialog = this.menuDialog;
        // Stays paused while the pause menu is open; closing the menu resumes it.
        if (view != null && !this.netplayEnabled && (dialog == null || !dialog.isShowing())) {
            view.setCorePaused(false);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before the interrupt so the poller does not start another round.
        this.syncPollingActive = false;
        Thread poller = this.leaveThread;
        if (poller != null) {
            poller.interrupt();
        }
        NetplaySession session = this.netplaySession;
        if (session != null) {
            session.close();
        }
        this.netplaySession = null;
        Dialog dialog = this.menuDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        GameView view = this.gameView;
        if (view != null) {
            view.stopEmulation();
        }
        // Later setButton, saveState or loadState calls then see 0 and skip the native core.
        this.coreHandle = 0L;
        super.onDestroy();
    }
}
