/*
 * Runs the login screen in three modes, user and password, device id ("MAC") and reseller code,
 * and keeps the visible layout, button labels and the LOGIN_MODE preference in step through
 * setLoginMode. onCreate reads XTREAM_PREFS and does one of three things: re-verifies a saved
 * session through loginByCode2, restores the MAC layout and posts pollTask, or falls back to user
 * mode. Network calls go through the ContentRepository held in repositoryHolder, and their results
 * return through handler objects built with this activity. In this class pollTask is posted only
 * when MAC mode is entered or resumed, and it is removed on every mode change, pause and destroy.
 */
package com.lanvefen;

import kotlin.text.StringsKt;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gw.razor.R;

import app.support.ActionHandler;
import app.support.ActivityHolder;
import app.support.LoginButtonClickListener;
import app.support.ResponseHandler2;
import app.support.ContentRepository;
import app.support.DeviceIds;
import app.support.DnsManager;
import app.support.LoginUpdateTask;
import app.support.LazyList;
import app.support.ListSupplier;
import app.support.LoginCallback2;
import app.support.ModeClickListener;
import app.support.DispatchRunnable;
import app.support.UiRunnable;
import app.support.TaskRunner;

public final class LoginActivity extends ActivityHolder {
    /**
     * loginState holds 0, 1 or 2 as named here, but toggleMacMode, toggleCodeMode, onLoginClicked
     * and onGenerateTestClicked compare it against the bare literals.
     */
    public static final int INITIAL_STATE = 0;
    private static final int STATE_CODE = 2;
    private static final int STATE_MAC = 1;
    private static final int STATE_USER = 0;
    /**
     * Read only through getRepository, which casts the holder's value to ContentRepository.
     */
    public final LazyList repositoryHolder = new LazyList(new ListSupplier(2));
    /**
     * Read only through getPlaylistStore, which casts the holder's value to DnsManager.
     */
    public final LazyList playlistStoreHolder = new LazyList(new ListSupplier(3));
    /**
     * Both handlers run on the main looper; onDestroy clears everything on mainHandler, but on
     * pollHandler it removes only pollTask.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler pollHandler = new Handler(Looper.getMainLooper());
    public final DispatchRunnable pollTask = new DispatchRunnable(this, 11);
    public ProgressBar progressBar;
    /**
     * Set by setLoginMode, and also set directly to STATE_MAC when onCreate restores MAC mode.
     */
    public int loginState = 0;
    /**
     * When true, onResume re-posts pollTask on pollHandler.
     */
    public boolean macLoginMode = false;
    /**
     * Set true when a request starts, in checkActivation, loginWithCredentials and the
     * saved-session path; only showError and the add-playlist path in onCreate set it back to
     * false.
     */
    public boolean loadingInProgress = false;
    /**
     * Incremented once per loginWithCredentials call and never reset in this class.
     */
    public int loginAttempts = 0;
    public TextView tvLoadingInfo;
    /**
     * checkActivation sets this true for any reseller code above 0, so onGenerateTestClicked (code
     * 1) sets it and the refresh and code-login paths (code 0) clear it.
     */
    public boolean testRequested = false;
    public boolean pendingFlag = false;
    /**
     * Copied from the ADD_PLAYLIST intent extra; when true, onCreate skips session restore and
     * onResume never restarts polling.
     */
    public boolean addPlaylistMode = false;

    // ------------------------------------------------------------------
    // Helpers de cor
    // ------------------------------------------------------------------

    /**
     * Calcula a cor média da imagem (downscale 10x10 para ser leve).
     */
    public static int averageColor(Bitmap bmp) {
        // Any exception from scaling or reading pixels falls through to the fallback color below.
        try {
            // Downscaling without filtering caps the work at 100 pixel reads, whatever the source
            // size; the sums stay far below int overflow (at most 100 × 255).
            Bitmap small = Bitmap.createScaledBitmap(bmp, 10, 10, false);
            int r = 0, g = 0, b = 0, count = 0;
            for (int x = 0; x < 10; x++) {
                for (int y = 0; y < 10; y++) {
                    int px = small.getPixel(x, y);
                    // Pixels with alpha of 100 or less are skipped. If 40 opaque pure-red pixels
                    // remain and 60 are transparent, the sums are 10200, 0, 0 over count 40,
                    // giving rgb(255, 0, 0).
                    if (Color.alpha(px) > 100) {
                        r += Color.red(px);
                        g += Color.green(px);
                        b += Color.blue(px);
                        count++;
                    }
                }
            }
            // A fully transparent image leaves count at 0, so this guard avoids a division by
            // zero.
            if (count == 0) return Color.parseColor("#121216");
            return Color.rgb(r/count, g/count, b/count);
        } catch (Exception e) {
            return Color.parseColor("#121216");
        }
    }

    /**
     * Escurece uma cor para ser usada com transparência no fundo.
     */
    public static int toDarkAccent(int color) {
        try {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Input saturation below 0.6 is raised to 0.6, while brightness is forced to 0.15
            // regardless of input. White (hue 0, saturation 0) becomes HSV(0, 0.6, 0.15), roughly
            // rgb(38, 15, 15).
            hsv[1] = Math.max(hsv[1], 0.6f); // saturação mínima
            hsv[2] = 0.15f;                   // brilho baixo = fundo escuro
            int dark = Color.HSVToColor(hsv);
            // Alpha 230 of 255 keeps the result slightly see-through.
            return Color.argb(230, Color.red(dark), Color.green(dark), Color.blue(dark));
        } catch (Exception e) {
            return Color.parseColor("#E6121216");
        }
    }

    /**
     * Retorna o label de status da conta MAC.
     * Quando trusted=true o status é sempre Active.
     * Quando trusted=false deriva o status do texto recebido.
     */
    public static String getStatusLabel(String status, boolean trusted) {
        if (trusted) return "Active";

        // A null status is treated as empty and ends as "Inactive".
        if (status == null) status = "";
        // Checks are case-insensitive and run in order, with the first match winning, so "conta
        // bloqueada e vencida" gives "Blocked", not "Expired".
        if (StringsKt.contains(status, "bloquead", true) || StringsKt.contains(status, "blocked", true)) return "Blocked";
        if (StringsKt.contains(status, "vencid", true) || StringsKt.contains(status, "expir", true) || StringsKt.contains(status, "expired", true)) return "Expired";
        if (StringsKt.contains(status, "inativ", true) || StringsKt.contains(status, "inactive", true)) return "Inactive";
        // Text that matches none of the keywords is reported the same as an explicit inactive
        // status.
        return "Inactive";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check fails, the method returns before setContentView, so no views are bound
        // and every field that holds a view stays null.
        if (SecurityUtils.isCompromised(this)) return;
        setContentView(R.layout.activity_login);

        progressBar = (ProgressBar) findViewById(R.id.login_progress);

        tvLoadingInfo = new TextView(this);
        tvLoadingInfo.setTextColor(Color.WHITE);
        tvLoadingInfo.setTextSize(12f);
        tvLoadingInfo.setGravity(Gravity.CENTER);
        tvLoadingInfo.setPadding(0, 10, 0, 0);

        // O texto de carregamento fica logo abaixo da barra de progresso
        LinearLayout progressParent = (LinearLayout) progressBar.getParent();
        progressParent.addView(tvLoadingInfo);

        View userLayout = findViewById(R.id.layout_user_login);
        View macLayout = findViewById(R.id.layout_mac_login);
        Button switchMode = (Button) findViewById(R.id.btn_switch_mode);
        Button loginBtn = (Button) findViewById(R.id.btn_login);
        EditText etMac = (EditText) findViewById(R.id.et_mac);
        Button btnGenTest = (Button) findViewById(R.id.btn_generate_test);

        // A null key listener blocks keyboard editing, while setText below still fills the field.
        etMac.setKeyListener(null); // torna so leitura

        loginBtn.setText("Entrar");
        switchMode.setText("Login via MAC");
        switchMode.setVisibility(View.VISIBLE);
        btnGenTest.setVisibility(View.VISIBLE);
        userLayout.setVisibility(View.VISIBLE);
        macLayout.setVisibility(View.GONE);
        macLoginMode = false;

        // Exibir o MAC do dispositivo nos campos correspondentes
        etMac.setText(DeviceIds.getDeviceId(this));

        // bindButtons, called just after, replaces these three listeners, because a view keeps
        // only one click listener.
        switchMode.setOnClickListener(new ModeClickListener(this, 0));
        loginBtn.setOnClickListener(new ModeClickListener(this, 1));
        btnGenTest.setOnClickListener(new ModeClickListener(this, 2));

        bindButtons();
        pollHandler.removeCallbacks(pollTask);

        EditText etResellerCode = (EditText) findViewById(R.id.et_reseller_code);
        // View.post queues the runnable on the UI thread instead of running it inline.
        etResellerCode.post(new TaskRunner(etResellerCode, 17));

        runOnUiThread(new UiRunnable(this, 1));

        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE);
        // Runs the cache clear once; after the flag is stored, later launches skip it.
        if (!prefs.getBoolean("cache_migration_v3", false)) {
            getRepository().clearCache(this);
            prefs.edit().putBoolean("cache_migration_v3", true).apply();
        }

        // Starts fetchConfig and a device check unless this screen was opened to add a playlist.
        if (!getIntent().getBooleanExtra("ADD_PLAYLIST", false)) {
            refreshSavedState();
        }

        String cachedUser = prefs.getString("USER", "");
        // The null guards make each missing or null preference an empty string, which the length
        // checks below rely on.
        String sUser = cachedUser != null ? cachedUser : "";
        String cachedPass = prefs.getString("PASS", "");
        String sPass = cachedPass != null ? cachedPass : "";
        String cachedDns = prefs.getString("DNS", "");
        String sDns = cachedDns != null ? cachedDns : "";
        String cachedMode = prefs.getString("LOGIN_MODE", "");
        String sMode = cachedMode != null ? cachedMode : "";
        int lastResellerCode = prefs.getInt("SAVED_RESELLER_CODE", 0);
        String cachedSavedUser = prefs.getString("SAVED_USER", "");
        String savedUser = cachedSavedUser != null ? cachedSavedUser : "";
        String cachedSavedPass = prefs.getString("SAVED_PASS", "");
        String savedPass = cachedSavedPass != null ? cachedSavedPass : "";
        addPlaylistMode = getIntent().getBooleanExtra("ADD_PLAYLIST", false);

        if (!addPlaylistMode) {
            if (lastResellerCode > 0) {
                EditText etCode = (EditText) findViewById(R.id.et_reseller_code);
                etCode.setText(String.valueOf(lastResellerCode));
            }
            // The SAVED_* values and the reseller code only pre-fill the form fields; the USER,
            // PASS and DNS session keys decide the branch taken next.
            if (savedUser.length() > 0) {
                EditText etU = (EditText) findViewById(R.id.et_user);
                etU.setText(savedUser);
            }
            if (savedPass.length() > 0) {
                EditText etP = (EditText) findViewById(R.id.et_password);
                etP.setText(savedPass);
            }

            // If any one of the three session keys is empty, no automatic login is tried.
            if (sUser.length() <= 0 || sPass.length() <= 0 || sDns.length() <= 0) {
                setLoginMode(STATE_USER);
                return;
            }

            if (sMode.equals("USER")) {
                macLoginMode = false;
                int showFlag = View.VISIBLE;
                int hideFlag = View.GONE;
                userLayout.setVisibility(showFlag);
                macLayout.setVisibility(hideFlag);

                Button switchBtn = switchMode;
                loginBtn.setText("Entrar");
                switchBtn.setText("Login via MAC");
                btnGenTest.setVisibility(showFlag);

                cancelPendingPoll();

                // An automatic login needs a positive reseller code plus both saved credentials;
                // ActionHandler receives prefs and the session values for the result.
                if (lastResellerCode > 0 && savedUser.length() != 0 && savedPass.length() != 0) {
                    loadingInProgress = true;
                    progressBar.setVisibility(View.VISIBLE);
                    tvLoadingInfo.setText("Verificando assinatura no painel...");

                    getRepository().loginByCode2(lastResellerCode, savedUser, savedPass, DeviceIds.getDeviceId(this), 1, new ActionHandler(this, prefs, sDns, sUser, sPass, 0));
                    return;
                }

                // Only the session keys are cleared; SAVED_USER, SAVED_PASS and
                // SAVED_RESELLER_CODE stay, so the form stays pre-filled.
                SharedPreferences.Editor clearEditor = prefs.edit();
                clearEditor.putString("USER", "");
                clearEditor.putString("PASS", "");
                clearEditor.putString("DNS", "");
                clearEditor.apply();
                showError("Sessão expirada. Por favor, faça login novamente.");
                return;
            }

            // Any other stored mode, including "CODE" written by setLoginMode, restores as user
            // mode.
            if (!sMode.equals("MAC")) {
                setLoginMode(STATE_USER);
                return;
            }

            // This path sets the views directly instead of calling setLoginMode, so LOGIN_MODE is
            // not rewritten and tv_status and tv_renew_status are left unchanged.
            macLoginMode = true;
            loginState = STATE_MAC;
            int hideFlag = View.GONE;
            int showFlag = View.VISIBLE;
            userLayout.setVisibility(hideFlag);
            macLayout.setVisibility(showFlag);

            switchMode.setText("Entrar com Código");
            loginBtn.setText("Gerar Teste");
            etMac.setText(DeviceIds.getDeviceId(this));
            btnGenTest.setVisibility(View.GONE);

            // Removing first keeps at most one queued copy of pollTask.
            pollHandler.removeCallbacks(pollTask);
            pollHandler.post(pollTask);
            return;
        }

        // This is reached only in add-playlist mode, where it resets to user mode.
        macLoginMode = false;
        loadingInProgress = false;

        cancelPendingPoll();

        setLoginMode(STATE_USER);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on mainHandler.
        mainHandler.removeCallbacksAndMessages(null);
        cancelPendingPoll();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Polling stops while the screen is hidden; onResume re-posts it if MAC mode is still
        // active.
        cancelPendingPoll();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // In add-playlist mode polling is never restarted, and the security check below is
        // skipped.
        if (addPlaylistMode) {
            cancelPendingPoll();
            return;
        }

        // Repeats the onCreate check so polling is not restarted when it fails.
        if (SecurityUtils.isCompromised(this)) return;

        if (macLoginMode) {
            pollHandler.removeCallbacks(pollTask);
            pollHandler.post(pollTask);
        }
    }

    public final DnsManager getPlaylistStore() {
        return (DnsManager) playlistStoreHolder.getValue();
    }

    public final ContentRepository getRepository() {
        return (ContentRepository) repositoryHolder.getValue();
    }

    /**
     * The callback receives the same dns, user and password, so it can act on the credentials that
     * were tried.
     */
    public final void loginWithCredentials(String dns, String user, String password) {
        loadingInProgress = true;
        loginAttempts++;
        // runOnUiThread runs the update immediately when the caller is already on the UI thread,
        // and otherwise posts it.
        runOnUiThread(new UiRunnable(this, 0));
        getRepository().loginUser(dns, user, password, new LoginCallback2(this, dns, user, password, 0));
    }

    public final void showError(String message) {
        // The flag is cleared before the message is shown, so a new request can start.
        loadingInProgress = false;
        runOnUiThread(new LoginUpdateTask(this, message, 1));
    }

    public final void cancelPendingPoll() {
        pollHandler.removeCallbacks(pollTask);
    }

    /**
     * From user mode it goes to MAC; from MAC or code mode it returns to user, so with loginState
     * 2 it calls setLoginMode(0).
     */
    public final void toggleMacMode() {
        if (loginState == 0) setLoginMode(1);
        else setLoginMode(0);
    }

    /**
     * From code mode it goes to MAC, not to user; from user or MAC it enters code mode.
     */
    public final void toggleCodeMode() {
        if (loginState == 2) setLoginMode(1);
        else setLoginMode(2);
    }

    public final void bindButtons() {
        findViewById(R.id.btn_login).setOnClickListener(new LoginButtonClickListener(this, 0));
        findViewById(R.id.btn_switch_mode).setOnClickListener(new LoginButtonClickListener(this, 1));
        findViewById(R.id.btn_refresh).setOnClickListener(new LoginButtonClickListener(this, 2));
        findViewById(R.id.btn_generate_test).setOnClickListener(new LoginButtonClickListener(this, 3));
    }

    /**
     * A code of 0 sends null as the reseller code and shows the activation text; any positive code
     * is sent boxed and shows the test text. onGenerateTestClicked calls this with 1, giving
     * checkMac2(1, deviceId, name, ...).
     */
    public final void checkActivation(int resellerCode, String clientName) {
        loadingInProgress = true;
        if (resellerCode > 0) testRequested = true; else testRequested = false;
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (tvLoadingInfo != null) {
            tvLoadingInfo.setText(resellerCode == 0 ? "Verificando ativação no painel..." : "Gerando e validando teste automático...");
        }
        // The explicit cast makes the conditional's type Integer, so the null branch is passed
        // through as null.
        getRepository().checkMac2((Integer) (resellerCode > 0 ? Integer.valueOf(resellerCode) : null), DeviceIds.getDeviceId(this), clientName, new ResponseHandler2(this, 1));
    }

    /**
     * Both calls reuse the ResponseHandler2 codes that checkActivation uses, but neither sets
     * loadingInProgress, testRequested or the progress views.
     */
    public final void refreshSavedState() {
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE);
        int rc = prefs.getInt("SAVED_RESELLER_CODE", 0);
        // A stored code of 0 or less is sent as null.
        Integer resellerCode = rc > 0 ? rc : null;
        String androidId = DeviceIds.getDeviceId(this);
        getRepository().fetchConfig(resellerCode, getPackageName(), androidId, new ResponseHandler2(this, 0));
        getRepository().checkMac2(null, DeviceIds.getDeviceId(this), null, new ResponseHandler2(this, 1));
    }

    /**
     * Any state other than 0 or 1 takes the code-mode branch.
     */
    public final void setLoginMode(int state) {
        loginState = state;

        // Cancels first, so that leaving MAC mode stops polling; the MAC branch re-posts below.
        cancelPendingPoll();

        View userCard = findViewById(R.id.layout_user_login);
        View macCard = findViewById(R.id.layout_mac_login);
        View etCode = findViewById(R.id.et_reseller_code);
        Button loginBtn = (Button) findViewById(R.id.btn_login);
        Button switchBtn = (Button) findViewById(R.id.btn_switch_mode);
        Button refreshBtn = (Button) findViewById(R.id.btn_refresh);

        if (state == STATE_USER) { // STATE_USER
            macLoginMode = false;
            userCard.setVisibility(View.VISIBLE);
            macCard.setVisibility(View.GONE);
            etCode.setVisibility(View.GONE);
            ((EditText) etCode).setText("0"); // reset code
            loginBtn.setText("Entrar");
            switchBtn.setText("Login via MAC");
            refreshBtn.setText("Login via Código");
            getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE).edit().putString("LOGIN_MODE", "USER").apply();
        } else {
            userCard.setVisibility(View.GONE);
            macCard.setVisibility(View.VISIBLE);
            EditText macEt = (EditText) findViewById(R.id.et_mac);
            macEt.setText(DeviceIds.getDeviceId(this));

            if (state == STATE_MAC) { // STATE_MAC
                macLoginMode = true;
                etCode.setVisibility(View.GONE);
                TextView statusTv = (TextView) findViewById(R.id.tv_status);
                TextView renewTv = (TextView) findViewById(R.id.tv_renew_status);
                SharedPreferences prefs2 = getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE);
                // A pending playlist switch only changes the two status texts; the buttons and
                // polling are the same either way.
                boolean pendingPlaylistSwitch = prefs2.getBoolean("PLAYLIST_SWITCH_PENDING", false);

                statusTv.setText(pendingPlaylistSwitch ? "Atualizando Playlist" : "Login via MAC");
                renewTv.setText(pendingPlaylistSwitch ? "Aplicando a playlist selecionada..." : "Aguardando ativação...");

                loginBtn.setText("Atualizar");
                switchBtn.setText("Login via Usuário e Senha");

                refreshBtn.setText("Login via Código");

                getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE).edit().putString("LOGIN_MODE", "MAC").apply();

                // Follows the cancel at the top, so one copy of pollTask is queued.
                pollHandler.post(pollTask);
            } else { // STATE_CODE = 2
                macLoginMode = false;
                etCode.setVisibility(View.VISIBLE);
                ((EditText) etCode).setText("");

                TextView statusTv = (TextView) findViewById(R.id.tv_status);
                TextView renewTv = (TextView) findViewById(R.id.tv_renew_status);
                statusTv.setText("Login via Código");
                renewTv.setText("Informe o código do revendedor");

                loginBtn.setText("Conectar com Código");
                switchBtn.setText("Login via Usuário e Senha");

                refreshBtn.setText("Login via MAC");

                getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE).edit().putString("LOGIN_MODE", "CODE").apply();
            }
        }

        // Teste automático visível nos 3 modos
        Button btnTest = (Button) findViewById(R.id.btn_generate_test);
        // The test button becomes visible after every mode change, even though the MAC restore in
        // onCreate hides it.
        btnTest.setVisibility(View.VISIBLE);
        btnTest.setText("Teste Automático");
    }

    public final void onLoginClicked() {
        if (loginState == 0) {
            // The listener is invoked directly with a null view, so its user-mode action must not
            // rely on the view argument.
            new ModeClickListener(this, 1).onClick(null);
        } else if (loginState == 1) {
            // Botão Atualizar em modo MAC: dispara nova verificação no painel
            checkActivation(0, null);
        } else {
            EditText et = (EditText) findViewById(R.id.et_reseller_code);
            String txt = et.getText().toString().trim();
            if (txt.length() > 0) {
                // In code mode the trimmed text is passed as the client name, while the reseller
                // code argument stays 0.
                checkActivation(0, txt);
            } else {
                showError("Informe o código do revendedor.");
            }
        }
    }

    public final void onGenerateTestClicked() {
        String resellerCodeFilter = null;
        // Only code mode forwards the typed text; in other modes, or when the field holds only
        // whitespace, null is sent.
        if (loginState == 2) {
            EditText et = (EditText) findViewById(R.id.et_reseller_code);
            String txt = et.getText().toString().trim();
            if (txt.length() > 0) {
                resellerCodeFilter = txt;
            }
        }
        // Always passes 1, so testRequested ends true and checkMac2 receives reseller code 1.
        checkActivation(1, resellerCodeFilter);
    }
}
