/*
 * Routes one callback type to many different screen behaviours of the main activity, picking the
 * behaviour from an integer fixed at construction, so each instance serves exactly one purpose.
 * invoke casts its single argument to the type that kind expects, such as a game, fixture, stream,
 * category, list or server response. It then either acts on the activity at once or posts the
 * remaining work to the UI thread through MainUiAction or DispatchTask codes. The branches share
 * state through static AppState fields, several SharedPreferences files (mainly XTREAM_PREFS) and
 * MainActivity fields such as adultAuthorized, categoryList and channelList.
 */
package app.support;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;
import com.pribenia.flix.NativeGameActivity;
import com.lanvefen.Category;
import com.lanvefen.ConfigResponse;
import com.lanvefen.ExternalApkLauncher;
import com.lanvefen.FixtureData;
import com.lanvefen.FixtureItem;
import com.lanvefen.LeagueData;
import com.lanvefen.LiveStream;
import com.lanvefen.LoginActivity;
import com.lanvefen.MacResponse;
import com.lanvefen.MainActivity;
import com.lanvefen.RetroCoreManager;
import com.lanvefen.RetroEmulator;
import com.lanvefen.RetroEmulatorRegistry;
import com.lanvefen.RetroGame;
import com.lanvefen.SecurityUtils;
import com.lanvefen.SplashActivity;
import com.lanvefen.StatusData;
import com.lanvefen.TeamInfo;
import com.lanvefen.TeamsData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * One handler object per callback site: the same activity may own many instances that differ only
 * in kind.
 */
public final class MainActivityHandler implements ChannelListener {
    /**
     * Chooses the branch of invoke; values 0 to 14 have their own case and any other value falls
     * to the default branch.
     */
    public final int kind;
    /**
     * Screen every branch reads or writes; cases 8, 9 and 13 use it only through plain Activity
     * members.
     */
    public final MainActivity activity;

    public MainActivityHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    /**
     * Every branch returns Unit, so callers get no result back; obj must match the type the
     * current kind casts to, or the cast throws ClassCastException before any side effect.
     */
    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                RetroGame game = (RetroGame) obj;
                // Stays -1 when retroGameList is null or the game is not in its items; the value
                // is handed to RomDownloader unchanged.
                int gameIndex = -1;
                RetroGameList gameList = mainActivity.retroGameList;
                if (gameList != null) {
                    gameIndex = gameList.items.indexOf(game);
                }
                // When requiresPrompt says so, nothing is downloaded or launched here; the prompt
                // is shown instead with a RetroPromptAction of kind 0.
                if (!CoroutineUtils.requiresPrompt(mainActivity)) {
                    // ROMs are cached under the app's private files directory in retro_roms;
                    // mkdirs runs first so the later download has a directory to write into.
                    File retroRomDir = new File(mainActivity.getFilesDir(), "retro_roms");
                    if (!retroRomDir.exists()) {
                        retroRomDir.mkdirs();
                    }
                    String romName = game.getRomName();
                    // Each character outside letters, digits, dot and hyphen becomes an
                    // underscore, e.g. rom name "Super Mario (USA)" with ext "nes" gives
                    // "Super_Mario__USA_.nes"; the same name always maps to the same file, which
                    // is what makes the exists() cache check work.
                    Pattern pattern = Pattern.compile("[^a-zA-Z0-9.-]");
                    String safeRomName = pattern.matcher(romName).replaceAll("_");
                    File romTmpFile = new File(retroRomDir, safeRomName + "." + game.getExt());
                    // A file already on disk counts as downloaded, so it is launched directly and
                    // never fetched again.
                    if (romTmpFile.exists()) {
                        RetroEmulator emulator = RetroEmulatorRegistry.find(game.getEmulatorId());
                        // Tenta abrir o jogo num emulador externo (APK) quando o motor
                        // do emulador é "apk"; senão, segue para o emulador integrado.
                        boolean launchedExternal = emulator != null
                                && "apk".equalsIgnoreCase(emulator.getEngineType())
                                && ExternalApkLauncher.launch(mainActivity, romTmpFile, emulator);
                        if (launchedExternal) {
                            // Abriu no emulador externo — saindo do fluxo.
                        } else {
                            // The built-in path hands RetroCoreManager the emulator id, the
                            // category and an intent carrying the ROM path, platform and title;
                            // NativeGameActivity is not started directly here.
                            Intent intent = new Intent(mainActivity, (Class<?>) NativeGameActivity.class);
                            intent.putExtra("local_rom_file", romTmpFile.getAbsolutePath());
                            intent.putExtra("local_rom_platform", game.getCategoria());
                            intent.putExtra("local_rom_title", game.getNome());
                            intent.putExtra("retro_emulator_id", game.getEmulatorId());
                            RetroCoreManager.launchWhenReady(mainActivity, game.getEmulatorId(), game.getCategoria(), intent);
                        }
                    } else {
                        // No ROM yet: a download dialog is built in code; sizes are in dp times
                        // screen density, e.g. 24 dp padding at density 2.0 becomes 48 px.
                        String nome = game.getNome();
                        LinearLayout linearLayout = new LinearLayout(mainActivity);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        float f = linearLayout.getResources().getDisplayMetrics().density;
                        int padding = (int) (24 * f);
                        linearLayout.setPadding(padding, padding, padding, padding);
                        linearLayout.setGravity(17);
                        linearLayout.setBackgroundColor(-14803426);
                        TextView textView = new TextView(mainActivity);
                        textView.setText("Baixando " + nome + "...");
                        textView.setTextColor(-1);
                        textView.setTextSize(16.0f);
                        float f2 = textView.getResources().getDisplayMetrics().density;
                        textView.setPadding(0, 0, 0, (int) (12 * f2));
                        textView.setGravity(17);
                        // A determinate horizontal bar with max 100 so progress is a percentage;
                        // textView2 is the matching text and starts at "0%".
                        ProgressBar progressBar = new ProgressBar(mainActivity, null, android.R.attr.progressBarStyleHorizontal);
                        progressBar.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (8 * progressBar.getResources().getDisplayMetrics().density)));
                        progressBar.setIndeterminate(false);
                        progressBar.setMax(100);
                        progressBar.setProgressTintList(ColorStateList.valueOf(-1096636));
                        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(-12303292));
                        TextView textView2 = new TextView(mainActivity);
                        textView2.setText("0%");
                        textView2.setTextColor(-1096636);
                        textView2.setTextSize(14.0f);
                        textView2.setTypeface(null, 1);
                        float f3 = textView2.getResources().getDisplayMetrics().density;
                        textView2.setPadding(0, (int) (8 * f3), 0, 0);
                        textView2.setGravity(17);
                        linearLayout.addView(textView);
                        linearLayout.addView(progressBar);
                        linearLayout.addView(textView2);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        dialogBuilder.setView(linearLayout);
                        // The dialog cannot be dismissed by back or outside taps; it is passed to
                        // RomDownloader, so closing it is left to that downloader.
                        dialogBuilder.setCancelable(false);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.show();
                        // getWindow() can be null, hence the check; layout is set after show(),
                        // with width 340 dp and height -2 (WRAP_CONTENT).
                        Window window = dialog.getWindow();
                        if (window != null) {
                            float f4 = mainActivity.getResources().getDisplayMetrics().density;
                            window.setLayout((int) (340 * f4), -2);
                            window.setGravity(17);
                            window.setBackgroundDrawable(new ColorDrawable(-14803426));
                        }
                        // The download body runs on the IO dispatcher inside the activity's
                        // lifecycle scope, so it is cancelled if the activity is destroyed; it
                        // receives the target file, the progress views, the dialog and gameIndex.
                        CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), Dispatchers.getIO(), new RomDownloader(game, romTmpFile, mainActivity, progressBar, textView2, dialog, gameIndex, null), 2);
                    }
                } else {
                    CoroutineUtils.showPrompt(mainActivity, new RetroPromptAction(mainActivity, 0));
                }
                return unit;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                // Logout reset: the repository cache, the stored DNS, favourites, history and all
                // XTREAM_PREFS entries are wiped before the login screen starts, so it opens with
                // no saved session.
                AppContainer.getInstance().repository.clearCache(mainActivity);
                DnsManager dnsManager = AppContainer.getInstance().dnsManager;
                // dnsManager is a late-initialised field; reaching here before it is set throws
                // UninitializedPropertyAccessException instead of a NullPointerException.
                if (dnsManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dnsManager");
                    throw null;
                }
                // The in-memory current DNS and its persisted CURRENT_DNS key are both cleared, so
                // neither the running manager nor a later start reuses the old server.
                dnsManager.currentDns = null;
                dnsManager.prefs.edit().remove("CURRENT_DNS").apply();
                SharedPreferences.Editor favoritesEditor = mainActivity.getSharedPreferences("FAVORITES_PREFS", Context.MODE_PRIVATE).edit();
                favoritesEditor.clear();
                favoritesEditor.apply();
                SharedPreferences.Editor historyEditor = mainActivity.getSharedPreferences("APP_HISTORY_PREFS", Context.MODE_PRIVATE).edit();
                historyEditor.clear();
                historyEditor.apply();
                SharedPreferences.Editor xtreamEditor = mainActivity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit();
                xtreamEditor.clear();
                xtreamEditor.apply();
                Intent intent = new Intent(mainActivity, (Class<?>) LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity of the task, so back from the
                // login screen cannot return here; finish() also ends this activity explicitly.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainActivity.startActivity(intent);
                mainActivity.finish();
                return unit;
            }
            case 2: {
                MainActivity mainActivity = this.activity;
                FixtureItem item = (FixtureItem) obj;
                // Match dialog: fills title and league from the fixture, decides live/finished
                // from the status code, then lists matching live streams or an empty message.
                View dialogView = LayoutInflater.from(mainActivity).inflate(R.layout.layout_dialog_sports_channels, null);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity, R.style.CustomDialogTheme);
                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(true);
                AlertDialog dialog = dialogBuilder.create();
                TextView titleView = (TextView) dialogView.findViewById(R.id.tv_dialog_match_title);
                TextView subtitleView = (TextView) dialogView.findViewById(R.id.tv_dialog_match_subtitle);
                RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_sports_channels);
                TextView emptyView = (TextView) dialogView.findViewById(R.id.tv_no_sports_channels);
                View closeButton = dialogView.findViewById(R.id.btn_close_sports_dialog);
                TextView scheduleButton = (TextView) dialogView.findViewById(R.id.btn_schedule_sports_dialog);
                TeamsData teams = item.getTeams();
                TeamInfo home;
                String homeName;
                // Any null link in teams, home or name falls back to "Time Casa"; the away side
                // and the league use the same pattern with their own defaults.
                String name = (teams == null || (home = teams.getHome()) == null || (homeName = home.getName()) == null) ? "Time Casa" : homeName;
                TeamsData teams2 = item.getTeams();
                TeamInfo away;
                String awayName;
                String name2 = (teams2 == null || (away = teams2.getAway()) == null || (awayName = away.getName()) == null) ? "Time Fora" : awayName;
                titleView.setText(name + " vs " + name2);
                LeagueData league = item.getLeague();
                String leagueName;
                String name3 = (league == null || (leagueName = league.getName()) == null) ? "Futebol" : leagueName;
                subtitleView.setText("Campeonato: " + name3);
                closeButton.setOnClickListener(new CloseRenewListener(dialog, 8));
                FixtureData fixture = item.getFixture();
                StatusData status;
                String statusShort;
                // A missing status becomes "", which is neither finished nor live, so such a match
                // is treated as not started and gets the schedule button.
                String shortStatus = (fixture == null || (status = fixture.getStatus()) == null || (statusShort = status.getShort()) == null) ? "" : statusShort;
                // FT, AET and PEN count as finished; the live set is 1H, 2H, HT, ET, P and BT; any
                // other code, such as a not-started one, falls in neither.
                boolean finished = shortStatus.equals("FT") || shortStatus.equals("AET") || shortStatus.equals("PEN");
                boolean live = shortStatus.equals("1H") || shortStatus.equals("2H") || shortStatus.equals("HT") || shortStatus.equals("ET") || shortStatus.equals("P") || shortStatus.equals("BT");
                String matchLabel = name + " vs " + name2 + " (" + name3 + ")";
                FixtureData fixture2 = item.getFixture();
                String fixtureDate;
                String date = (fixture2 == null || (fixtureDate = fixture2.getDate()) == null) ? "" : fixtureDate;
                // Horário do jogo em segundos; por padrão, daqui a uma hora.
                Ref.LongRef matchTime = new Ref.LongRef();
                // Unix seconds; e.g. when now is 1,000,000 s the default is 1,003,600 s.
                matchTime.element = (System.currentTimeMillis() / 1000) + 3600;
                // Only dates containing "T" are parsed, using the device time zone; parse reads
                // from the start and ignores trailing text such as an offset, and any parse
                // failure is swallowed so the one-hour default stays.
                if (date.length() != 0) {
                    try {
                        if (StringsKt.contains(date, "T", false)) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            Date parsedDate = simpleDateFormat.parse(date);
                            if (parsedDate != null) {
                                matchTime.element = parsedDate.getTime() / 1000;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Streams are matched to this fixture by the repository companion; the same list
                // feeds both the schedule listener and the adapter.
                List<LiveStream> streams = ContentRepository.Companion.matchLiveStreams(item);
                // Scheduling is offered only for matches neither live nor finished; the null check
                // covers a layout without the button.
                if (!live && !finished && scheduleButton != null) {
                    scheduleButton.setVisibility(View.VISIBLE);
                    MainActivity.updateScheduleButton(mainActivity, matchLabel, matchTime, scheduleButton);
                    scheduleButton.setOnClickListener(new MatchScheduleClickListener(mainActivity, matchLabel, matchTime, streams, item, scheduleButton));
                }
                if (streams.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
                    // The click listener gets the live and finished flags, the label, the match
                    // time, the schedule button and the dialog, so the result of a channel click
                    // can depend on the match state.
                    recyclerView.setAdapter(new SportsContentAdapter(streams, new ChannelClickListener2(live, finished, matchLabel, matchTime, mainActivity, scheduleButton, dialog), 9));
                }
                dialog.show();
                // Focus goes to the schedule button when it is visible, otherwise to close; this
                // has to run after show() so the views are attached.
                if (scheduleButton != null && scheduleButton.getVisibility() == View.VISIBLE) {
                    scheduleButton.requestFocus();
                } else {
                    closeButton.requestFocus();
                }
                return unit;
            }
            case 3: {
                MainActivity mainActivity = this.activity;
                LiveStream selected = (LiveStream) obj;
                // Linear search of AppState.liveCategories for the first category whose id equals
                // the stream's; no match leaves found null and the name "".
                Iterator it = AppState.liveCategories.iterator();
                Object found;
                while (true) {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    Object next = it.next();
                    if (Intrinsics.areEqual(((Category) next).getCategoryId(), selected.getCategoryId())) {
                        found = next;
                        break;
                    }
                }
                Category category = (Category) found;
                String categoryName = (category == null || category.getCategoryName() == null) ? "" : category.getCategoryName();
                // Adult gating: choosing a non-adult channel clears adultAuthorized, so the PIN is
                // asked again the next time an adult channel is chosen; while authorized, adult
                // channels play with no PIN.
                boolean isAdult = TextMatcher.isAdultName(categoryName);
                RunOnUiAction channelPlayAction = new RunOnUiAction(mainActivity, selected, true);
                if (!isAdult) {
                    mainActivity.adultAuthorized = false;
                    channelPlayAction.invoke();
                } else if (mainActivity.adultAuthorized) {
                    channelPlayAction.invoke();
                } else {
                    // Unauthorized adult choice: the play action is wrapped in UiTask kind 3 and
                    // handed to the PIN dialog, so playback only starts through that dialog.
                    mainActivity.showAdultPinDialog(new UiTask(mainActivity, channelPlayAction, 3));
                }
                return unit;
            }
            case 4: {
                MainActivity mainActivity = this.activity;
                LiveStream stream = (LiveStream) obj;
                // "-1" is the Favourites category id (see case 6); while it is selected the filter
                // is reapplied so the list reflects the current favourites; other selections are
                // left alone.
                if (Intrinsics.areEqual(mainActivity.selectedCategoryId, "-1")) {
                    mainActivity.applyChannelFilter("-1");
                }
                return unit;
            }
            case 5: {
                MainActivity mainActivity = this.activity;
                Category category = (Category) obj;
                String categoryName = category.getCategoryName();
                // Same adult gating as case 3, applied to a category pick: a non-adult pick resets
                // authorization, then sets the label, closes the panel and filters by the category
                // id.
                if (!TextMatcher.isAdultName(categoryName)) {
                    mainActivity.adultAuthorized = false;
                    TextView selectedView = mainActivity.tvSelectedCategory;
                    // tvSelectedCategory is late-initialised; using it before it is set throws
                    // rather than silently skipping the label update.
                    if (selectedView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvSelectedCategory");
                        throw null;
                    }
                    selectedView.setText(category.getCategoryName());
                    mainActivity.toggleCategoryPanel(false);
                    mainActivity.applyChannelFilter(category.getCategoryId());
                } else if (mainActivity.adultAuthorized) {
                    TextView selectedView = mainActivity.tvSelectedCategory;
                    if (selectedView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvSelectedCategory");
                        throw null;
                    }
                    selectedView.setText(category.getCategoryName());
                    mainActivity.toggleCategoryPanel(false);
                    mainActivity.applyChannelFilter(category.getCategoryId());
                } else {
                    // Unauthorized adult category: the category goes to UiTask kind 1 behind the
                    // PIN dialog, and the label, panel and filter stay unchanged here.
                    mainActivity.showAdultPinDialog(new UiTask(mainActivity, category, 1));
                }
                return unit;
            }
            case 6: {
                MainActivity mainActivity = this.activity;
                List<Category> filtered = (List) obj;
                // The list is rebuilt from scratch: Favourites ("-1") and all channels ("0")
                // always come first, then the received categories in their given order.
                mainActivity.categoryList.clear();
                Category favorites = new Category("-1", "Favoritos \u2b50\u0090");
                ArrayList<Category> categories = mainActivity.categoryList;
                categories.add(favorites);
                categories.add(new Category("0", "Todos os Canais"));
                // SHOW_ADULT_CHANNELS defaults to false, so unless it is enabled every category
                // that isAdultName flags is dropped, e.g. [News, A, Sports] with A flagged yields
                // Favourites, all channels, News, Sports.
                if (!mainActivity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).getBoolean("SHOW_ADULT_CHANNELS", false)) {
                    List<Category> source = filtered;
                    ArrayList visible = new ArrayList();
                    for (Object element : source) {
                        String elementName = ((Category) element).getCategoryName();
                        if (!TextMatcher.isAdultName(elementName)) {
                            visible.add(element);
                        }
                    }
                    filtered = visible;
                }
                categories.addAll(filtered);
                // categoryList is changed on the calling thread; only the refresh with
                // MainUiAction code 11 is posted to the UI thread.
                mainActivity.runOnUiThread(new MainUiAction(mainActivity, 11));
                return unit;
            }
            case 7: {
                MainActivity mainActivity = this.activity;
                List<LiveStream> channels = (List) obj;
                // channelList is replaced wholesale, not merged; an empty input empties it, and
                // the refresh then runs on the UI thread with code 12.
                mainActivity.channelList.clear();
                mainActivity.channelList.addAll(channels);
                mainActivity.runOnUiThread(new MainUiAction(mainActivity, 12));
                return unit;
            }
            case 8: {
                Activity activity = this.activity;
                ValidationEvent event = (ValidationEvent) obj;
                // Nothing happens unless the event's status equals the value SecurityUtils
                // resolves; a null event yields a null status, which never matches.
                if (Intrinsics.areEqual(event != null ? event.status : null, SecurityUtils.instance.resolveUrl("NwIGNz01Fg=="))) {
                    activity.runOnUiThread(new DispatchTask(activity, 9, event));
                }
                return unit;
            }
            case 9: {
                Activity activity = this.activity;
                ConfigResponse response = (ConfigResponse) obj;
                // A null response is ignored; otherwise it goes to the UI thread as DispatchTask
                // code 10, with the response as the first argument.
                if (response != null) {
                    activity.runOnUiThread(new DispatchTask(response, 10, activity));
                }
                return unit;
            }
            case 10: {
                MainActivity mainActivity = this.activity;
                ConfigResponse response = (ConfigResponse) obj;
                if (response != null) {
                    // Empty name, logo and background strings are stored as null, so later code
                    // only has to test for null; eventsUrl is stored exactly as received.
                    String app_name = response.getApp_name();
                    if (app_name == null || app_name.length() == 0) {
                        app_name = null;
                    }
                    AppState.appName = app_name;
                    String app_logo = response.getApp_logo();
                    if (app_logo == null || app_logo.length() == 0) {
                        app_logo = null;
                    }
                    AppState.logoUrl = app_logo;
                    String app_background = response.getApp_background();
                    if (app_background == null || app_background.length() == 0) {
                        app_background = null;
                    }
                    AppState.backgroundUrl = app_background;
                    AppState.eventsUrl = response.getEvents_url();
                    // The UI update (MainUiAction code 6) is posted only after all four AppState
                    // fields are set, so it reads a consistent set.
                    mainActivity.runOnUiThread(new MainUiAction(mainActivity, 6));
                }
                return unit;
            }
            case 11: {
                MainActivity mainActivity = this.activity;
                // The global message and the support number of the config feed the badge and the
                // message/support dialogs; a non-config result only refreshes the badge.
                if (obj instanceof ConfigResponse) {
                    ConfigResponse configResponse = (ConfigResponse) obj;
                    AppState.message = configResponse.getMessageGlobal();
                    AppState.supportWhatsapp = configResponse.getSupport_whatsapp();
                }
                mainActivity.runOnUiThread(new MainUiAction(mainActivity, 10));
                return unit;
            }
            case 12: {
                MainActivity mainActivity = this.activity;
                MacResponse macResponse = (MacResponse) obj;
                // Subscription check: playlist data is saved first, then an active account logs in
                // again and an inactive one sees the expiry screen.
                if (macResponse != null) {
                    SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Playlist count, current playlist and JSON list are always overwritten; null
                    // becomes "" or "[]" so readers never get a null string.
                    editor.putInt("PLAYLIST_COUNT", macResponse.getPlaylist_count());
                    String playlist_current = macResponse.getPlaylist_current();
                    if (playlist_current == null) {
                        playlist_current = "";
                    }
                    editor.putString("PLAYLIST_CURRENT", playlist_current);
                    String playlists_json = macResponse.getPlaylists_json();
                    editor.putString("PLAYLISTS_JSON", playlists_json != null ? playlists_json : "[]");
                    String renewUrl = macResponse.getRenew_url();
                    // Renew URL and PIX key are trimmed; a value of only spaces counts as empty.
                    String trimmedRenewUrl = renewUrl != null ? StringsKt.trim(renewUrl).toString() : "";
                    String pixKey = macResponse.getPix_key();
                    String trimmedPixKey = pixKey != null ? StringsKt.trim(pixKey).toString() : "";
                    // Billing keys are rewritten only when the renew URL or the PIX key is
                    // non-empty; e.g. renew "  " and a null PIX key leave the earlier RENEW_URL,
                    // PIX_KEY, PIX_TYPE and BILLING_VALUE as they were.
                    if (trimmedRenewUrl.length() > 0 || trimmedPixKey.length() > 0) {
                        editor.putString("RENEW_URL", trimmedRenewUrl);
                        editor.putString("PIX_KEY", trimmedPixKey);
                        String pix_type = macResponse.getPix_type();
                        editor.putString("PIX_TYPE", pix_type != null ? StringsKt.trim(pix_type).toString() : "");
                        String billing_value = macResponse.getBilling_value();
                        editor.putString("BILLING_VALUE", billing_value != null ? StringsKt.trim(billing_value).toString() : "");
                    }
                    // apply() updates the in-memory preferences at once, so the login callback
                    // below already sees the new playlist data.
                    editor.apply();
                    if (macResponse.getActive()) {
                        String dns = macResponse.getDns();
                        // Blank server credentials fall back to the activity's current dnsServer,
                        // username and password, one field at a time.
                        dns = (dns != null && !StringsKt.isBlank(dns)) ? macResponse.getDns() : mainActivity.dnsServer;
                        String user = macResponse.getUsername();
                        user = (user != null && !StringsKt.isBlank(user)) ? macResponse.getUsername() : mainActivity.username;
                        String pass = macResponse.getPassword();
                        pass = (pass != null && !StringsKt.isBlank(pass)) ? macResponse.getPassword() : mainActivity.password;
                        // If any of the three is still empty after the fallback, no login is tried
                        // and MainUiAction code 1 runs instead.
                        if (dns == null || dns.length() == 0 || user == null || user.length() == 0 || pass == null || pass.length() == 0) {
                            mainActivity.runOnUiThread(new MainUiAction(mainActivity, 1));
                        } else {
                            // The stored USER_EXP_DATE (or "" when absent) goes to LoginCallback
                            // together with the prefs and the response, so the callback can
                            // compare it with the new login result.
                            String expDate = sharedPreferences.getString("USER_EXP_DATE", "");
                            mainActivity.getApi().loginUser(dns, user, pass, new LoginCallback(expDate != null ? expDate : "", mainActivity, sharedPreferences, macResponse, 1));
                        }
                    } else {
                        // Inactive account: a default expiry message fills in for a null one and a
                        // null renew URL becomes ""; the PIX fields are passed on as received and
                        // may be null.
                        String message = macResponse.getMessage();
                        if (message == null) {
                            message = "Sua assinatura está expirada.";
                        }
                        String renew_url = macResponse.getRenew_url();
                        mainActivity.showSubscriptionExpired(renew_url != null ? renew_url : "", message, macResponse.getPix_key(), macResponse.getPix_type(), macResponse.getBilling_value());
                    }
                } else {
                    // A null response means the status could not be fetched; the user gets a long
                    // toast and the stored prefs stay as they were.
                    Toast.makeText(mainActivity, "Não foi possível obter o status da assinatura.", Toast.LENGTH_LONG).show();
                }
                return unit;
            }
            case 13: {
                Activity activity = this.activity;
                Collection items = (List) obj;
                // Null and empty lists are dropped; only a non-empty list is posted to the UI
                // thread as DispatchTask code 8.
                if (items != null && !items.isEmpty()) {
                    activity.runOnUiThread(new DispatchTask(activity, 8, items));
                }
                return unit;
            }
            case 14: {
                MainActivity mainActivity = this.activity;
                MacResponse response = (MacResponse) obj;
                if (response != null) {
                    // Playlist switch: an inactive playlist only shows its message (or a default
                    // one), and no settings change.
                    if (!response.getActive()) {
                        String message = response.getMessage();
                        if (message == null) {
                            message = "Esta playlist não está disponível.";
                        }
                        Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        String user = response.getUsername();
                        String pass = response.getPassword();
                        String dns = response.getDns();
                        // All three of user, password and DNS must be non-null and non-empty;
                        // otherwise the switch fails with a toast and the settings stay as they
                        // were.
                        if (user == null || pass == null || dns == null || user.length() <= 0 || pass.length() <= 0 || dns.length() <= 0) {
                            Toast.makeText(mainActivity, "Não foi possível trocar a playlist.", Toast.LENGTH_SHORT).show();
                        } else {
                            SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
                            // The current LOGIN_MODE, USER when unset, is kept in
                            // PRE_SWITCH_LOGIN_MODE, and PLAYLIST_SWITCH_PENDING is raised before
                            // the mode is forced to MAC, so the earlier mode stays on record.
                            String previousLoginMode = sharedPreferences.getString("LOGIN_MODE", "USER");
                            if (previousLoginMode == null) {
                                previousLoginMode = "USER";
                            }
                            SharedPreferences.Editor xtreamEditor = sharedPreferences.edit();
                            xtreamEditor.putString("USER", user);
                            xtreamEditor.putString("PASS", pass);
                            xtreamEditor.putString("DNS", dns);
                            xtreamEditor.putString("USER_STATUS", "Active");
                            xtreamEditor.putString("PRE_SWITCH_LOGIN_MODE", previousLoginMode);
                            xtreamEditor.putBoolean("PLAYLIST_SWITCH_PENDING", true);
                            xtreamEditor.putString("LOGIN_MODE", "MAC");
                            xtreamEditor.putInt("PLAYLIST_COUNT", response.getPlaylist_count());
                            String playlist_current = response.getPlaylist_current();
                            xtreamEditor.putString("PLAYLIST_CURRENT", playlist_current != null ? playlist_current : "");
                            String playlists_json = response.getPlaylists_json();
                            xtreamEditor.putString("PLAYLISTS_JSON", playlists_json != null ? playlists_json : "[]");
                            // commit() writes synchronously, so the new credentials and the new
                            // CURRENT_DNS are stored on disk before the task is cleared and the
                            // splash screen restarts the app.
                            xtreamEditor.commit();
                            SharedPreferences.Editor dnsEditor = mainActivity.getSharedPreferences("DNS_PREFS", Context.MODE_PRIVATE).edit();
                            dnsEditor.putString("CURRENT_DNS", dns);
                            dnsEditor.commit();
                            // The app_cache_unitv store is cleared so nothing cached for the
                            // previous playlist survives the switch.
                            SharedPreferences.Editor cacheEditor = mainActivity.getSharedPreferences("app_cache_unitv", Context.MODE_PRIVATE).edit();
                            cacheEditor.clear();
                            cacheEditor.apply();
                            Toast.makeText(mainActivity, "Playlist alterada. Conectando...", Toast.LENGTH_SHORT).show();
                            // Restart goes through SplashActivity with the task cleared, so the
                            // whole app reconnects using the newly saved credentials.
                            Intent intent = new Intent(mainActivity, (Class<?>) SplashActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mainActivity.startActivity(intent);
                            mainActivity.finish();
                        }
                    }
                } else {
                    Toast.makeText(mainActivity, "Não foi possível trocar a playlist.", Toast.LENGTH_SHORT).show();
                }
                return unit;
            }
            default: {
                MainActivity mainActivity = this.activity;
                // Same config handling as case 11, but the UI refresh uses MainUiAction code 18; a
                // non-config argument still triggers that refresh.
                if (obj instanceof ConfigResponse) {
                    ConfigResponse configResponse = (ConfigResponse) obj;
                    AppState.message = configResponse.getMessageGlobal();
                    AppState.supportWhatsapp = configResponse.getSupport_whatsapp();
                }
                mainActivity.runOnUiThread(new MainUiAction(mainActivity, 18));
                return unit;
            }
        }
    }
}
