package com.gw.razor.main;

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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.Category;
import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.support.DeviceIds;

/** The main screen as the app opens it after a login (XTREAM_PREFS written, then MainActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MainScreenTest {
    private static StandIns standIns;
    private AppDriver driver;

    /** Before the app object: its repository takes the panel URL when it is made. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = new StandIns();
        // An adult VOD category, for the adult card of the explore tab.
        standIns.xtream.data().getAsJsonArray("vod_categories").add(
                com.google.gson.JsonParser.parseString("{\"category_id\":\"19\",\"category_name\":\"Adultos\"}"));
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.close();
    }

    @Before
    public void setUp() throws Exception {
        Context context = AppDriver.context();
        // This device has the demo account on the panel, as after a login by MAC.
        JsonObject device = standIns.panel.data().getAsJsonObject("devices").getAsJsonObject("02:00:00:AA:BB:01").deepCopy();
        device.addProperty("dns", standIns.xtream.baseUrl());
        standIns.panel.data().getAsJsonObject("devices").add(DeviceIds.getDeviceId(context), device);
        context.getSharedPreferences("XTREAM_PREFS", 0).edit()
                .putString("USER", "demo").putString("PASS", "demo")
                .putString("DNS", standIns.xtream.baseUrl()).commit();
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", 70);
        feedback.addProperty("mac", DeviceIds.getDeviceId(context));
        feedback.addProperty("channel_name", "SBT HD");
        feedback.addProperty("problem_type", "Sem sinal");
        feedback.addProperty("media_type", "canais");
        standIns.panel.data().getAsJsonArray("resolved_feedbacks").add(feedback);
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> c : driver.opened) {
            c.pause().stop().destroy();
        }
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity openMain() throws Exception {
        return (MainActivity) driver.open(new Intent(AppDriver.context(), MainActivity.class));
    }

    private MainActivity openMainWithCache() throws Exception {
        standIns.seedCache();
        MainActivity main = openMain();
        AppDriver.runLooperUntil(() -> !main.filteredChannels.isEmpty(), 10000);
        return main;
    }

    private static String playingUri() {
        return MainActivity.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static List<String> categoryIds(MainActivity main) {
        List<String> ids = new ArrayList<>();
        for (Category c : main.categoryList) ids.add(c.getCategoryId());
        return ids;
    }

    private static int positionOf(MainActivity main, int streamId) {
        for (int i = 0; i < main.filteredChannels.size(); i++) {
            if (main.filteredChannels.get(i).getStreamId() == streamId) return i;
        }
        throw new AssertionError("channel " + streamId + " not listed");
    }

    private static void typePin(Dialog dialog, String pin) {
        int[] ids = {R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(String.valueOf(pin.charAt(i)));
        }
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    // ------------------------------------------------------------------ jobs

    /** A first start syncs the lists, plays the first non-adult channel and shows the panel's branding. */
    @Test
    public void firstStartSyncsLiveListAndPlaysFirstNonAdultChannel() throws Exception {
        MainActivity main = openMain();
        AppDriver.runLooperUntil(() -> !main.filteredChannels.isEmpty(), 25000);
        AppDriver.screenshot(main, "target/main-start.png");

        assertEquals(List.of("-1", "0", "1", "2"), categoryIds(main));
        assertEquals("Favoritos", main.categoryList.get(0).getCategoryName().substring(0, 9));
        assertTrue(playingUri(), playingUri().endsWith("/live/demo/demo/101.ts"));
        assertEquals(101, main.getSharedPreferences("XTREAM_PREFS", 0).getInt("LAST_PLAYED_CHANNEL_ID", -1));
        assertEquals(7, main.filteredChannels.size());
        assertEquals("GW Razor", ((TextView) main.findViewById(R.id.tv_app_name)).getText().toString());
        // A longer panel name gives way: "Atualizar" stays on one line at 960x540.
        ((TextView) main.findViewById(R.id.tv_app_name)).setText("GW Razor TV Premium Plus");
        TextView reload = main.findViewById(R.id.iv_reload);
        AppDriver.runLooperUntil(() -> !reload.isLayoutRequested(), 2000);
        assertEquals(1, reload.getLineCount());
        assertTrue(standIns.xtream.requests.toString(), standIns.xtream.requests.contains("action=get_vod_streams user=demo"));
        // The resolved-feedback notice; closing it tells the panel.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("PROBLEMA RESOLVIDO", ((TextView) notice.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertTrue(((TextView) notice.findViewById(R.id.tv_dialog_message)).getText().toString().contains("[Canal] SBT HD - Sem sinal"));
        notice.findViewById(R.id.btn_dialog_close).performClick();
        AppDriver.runLooperUntil(() -> standIns.panel.reports.contains("dismiss_feedback_notification id=70"), 3000);
        assertTrue(standIns.panel.reports.toString(), standIns.panel.reports.contains("dismiss_feedback_notification id=70"));
    }

    /** Cached start: the last played channel comes back with its category; the renewal banner near the end. */
    @Test
    public void cachedStartRestoresLastPlayedChannelWithItsCategory() throws Exception {
        // The account ends in two days, on the server as in what the login stored.
        String soon = String.valueOf(System.currentTimeMillis() / 1000 + 2 * 86400 + 3600);
        JsonObject account = standIns.xtream.data().getAsJsonArray("accounts").get(0).getAsJsonObject();
        String exp = account.get("exp_date").getAsString();
        account.addProperty("exp_date", soon);
        AppDriver.context().getSharedPreferences("XTREAM_PREFS", 0).edit().putInt("LAST_PLAYED_CHANNEL_ID", 202)
                .putString("USER_EXP_DATE", soon).putString("USER_STATUS", "Active").commit();
        try {
            MainActivity main = openMainWithCache();
            AppDriver.runLooperUntil(() -> false, 1500);

            assertTrue(playingUri(), playingUri().endsWith("/202.ts"));
            assertEquals("Esportes", main.tvSelectedCategory.getText().toString());
            assertEquals("2", main.selectedCategoryId);
            assertEquals(2, main.filteredChannels.size());
            assertEquals(View.VISIBLE, main.tvRenewalBanner.getVisibility());
            assertEquals("Sua assinatura vence em " + MainActivity.formatEpochDate(soon), main.tvRenewalBanner.getText().toString());
        } finally {
            account.addProperty("exp_date", exp);
        }
    }

    /** Each tab shows its grid and binds its shelves; a shelf loads only once. */
    @Test
    public void tabsShowTheirGridsAndLoadShelvesOnce() throws Exception {
        MainActivity main = openMainWithCache();
        // Focus resting on a tab previews its section (ActionRunnable 6, a gated click).
        View seriesTab = main.findViewById(R.id.tab_series);
        seriesTab.getOnFocusChangeListener().onFocusChange(seriesTab, true);
        AppDriver.runLooperUntil(() -> main.seriesLoaded, 3000);
        assertEquals(View.VISIBLE, main.seriesGrid.getVisibility());
        assertTrue(seriesTab.isSelected());
        Object[][] tabs = {
                {R.id.tab_highlights, main.mainGrid, "highlights"}, {R.id.tab_explore, main.mainGrid, "explore"},
                {R.id.tab_movies, main.moviesGrid, "movies"}, {R.id.tab_series, main.seriesGrid, "series"},
                {R.id.tab_kids_container, main.kidsGrid, "kids"}, {R.id.tab_anime, main.animeGrid, "anime"},
                {R.id.tab_football, main.footballGrid, "football"}, {R.id.tab_retro, main.retroGrid, "retro"}};
        for (Object[] tab : tabs) {
            main.findViewById((Integer) tab[0]).performClick();
            AppDriver.runLooperUntil(() -> false, 1500);
            AppDriver.screenshot(main, "target/main-tab-" + tab[2] + ".png");
            assertEquals(tab[2] + " grid", View.VISIBLE, ((View) tab[1]).getVisibility());
            assertTrue(tab[2] + " tab selected", main.findViewById((Integer) tab[0]).isSelected());
            assertEquals(tab[2] + " overlay", View.GONE, main.tabLoadingOverlay.getVisibility());
        }
        assertTrue(main.moviesLoaded && main.seriesLoaded && main.kidsLoaded && main.animeLoaded && main.bannerInitialized);
        // Kids: the movies of the "Infantil" category, and nothing else.
        assertEquals(2, ((android.widget.LinearLayout) main.findViewById(R.id.row_kids)).getChildCount());
        android.widget.LinearLayout row = main.findViewById(R.id.row_movies_random);
        int shown = row.getChildCount();
        assertTrue("movies shelf filled", shown > 0);
        // Back on movies with an emptied store: the shelf is bound again from what was loaded.
        app.support.AppState.vodStreams = new ArrayList<>();
        main.findViewById(R.id.tab_movies).performClick();
        AppDriver.runLooperUntil(() -> false, 500);
        assertEquals(shown, row.getChildCount());
        // The mini player pauses on a grid tab; the live tab brings the list back, then opens the full player.
        assertFalse(MainActivity.player.getPlayWhenReady());
        main.findViewById(R.id.tab_live).performClick();
        AppDriver.runLooperUntil(() -> false, 500);
        assertEquals(View.VISIBLE, main.mainGrid.getVisibility());
        main.findViewById(R.id.tab_live).performClick();
        Intent full = nextStarted(main);
        assertEquals("com.lanvefen.TvPlayerActivity", full.getComponent().getClassName());
        assertEquals(101, full.getIntExtra("STREAM_ID", -1));
    }

    /** A click plays in the mini player, adult channels wait for the PIN, a second click opens the full player. */
    @Test
    public void liveListPlaysChannelsAndGuardsAdultOnesWithThePin() throws Exception {
        AppDriver.context().getSharedPreferences("XTREAM_PREFS", 0).edit().putBoolean("SHOW_ADULT_CHANNELS", true).commit();
        MainActivity main = openMainWithCache();
        assertEquals(List.of("-1", "0", "1", "2", "3"), categoryIds(main));

        AppDriver.rowOf(main.rvChannels, positionOf(main, 103)).performClick();
        AppDriver.runLooperUntil(() -> playingUri().endsWith("/103.ts") && !main.tvEpgTitle.getText().toString().equals("SBT HD"), 3000);
        assertTrue(playingUri(), playingUri().endsWith("/103.ts"));
        assertFalse("short EPG line", main.tvEpgTitle.getText().toString().isEmpty());

        AppDriver.rowOf(main.rvChannels, positionOf(main, 301)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pin = ShadowDialog.getLatestDialog();
        assertNotNull(pin.findViewById(R.id.pin_1));
        typePin(pin, "1234");
        assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isShowing());
        assertTrue(playingUri().endsWith("/103.ts"));
        typePin(pin, "0000");
        assertFalse(pin.isShowing());
        assertTrue(playingUri(), playingUri().endsWith("/301.ts"));

        AppDriver.rowOf(main.rvChannels, positionOf(main, 301)).performClick();
        Intent full = nextStarted(main);
        assertEquals("com.lanvefen.TvPlayerActivity", full.getComponent().getClassName());
        assertEquals(301, full.getIntExtra("STREAM_ID", -1));
        assertTrue(full.getBooleanExtra("ADULT_AUTHORIZED", false));
    }

    /** The buttons open their screens with the extras those screens read. */
    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        MainActivity main = openMainWithCache();
        Object[][] buttons = {
                {R.id.btn_series_categories, "SeriesCategoryActivity", "0"}, {R.id.btn_movie_categories, "MovieCategoryActivity", "0"},
                {R.id.btn_anime_all, "SeriesCategoryActivity", "0"}, {R.id.btn_movies_2026, "MovieCategoryActivity", "2026"},
                {R.id.btn_movies_recent, "MovieCategoryActivity", "recent"}, {R.id.btn_movies_releases, "MovieCategoryActivity", "10"},
                {R.id.btn_kids_all, "KidsCategoryActivity", null}, {R.id.iv_search, "SearchActivity", null},
                {R.id.iv_history, "HistoryActivity", null}, {R.id.iv_settings, "SettingsActivity", null},
                {R.id.btn_fullscreen, "TvPlayerActivity", null}};
        for (Object[] b : buttons) {
            main.findViewById((Integer) b[0]).performClick();
            Intent started = nextStarted(main);
            assertNotNull(b[1] + " started", started);
            assertEquals("com.lanvefen." + b[1], started.getComponent().getClassName());
            if (b[2] != null) assertEquals(b[1] + " category", b[2], started.getStringExtra("CATEGORY_ID"));
        }
        // The category panel toggles; the message button without a message says so.
        View panel = main.rvCategories;
        int before = panel.getVisibility();
        main.findViewById(R.id.tv_selected_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(before == panel.getVisibility());
        main.findViewById(R.id.iv_messages).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nenhuma mensagem nova", ShadowToast.getTextOfLatestToast());
        // Reload: the button is disabled while the library syncs again.
        main.findViewById(R.id.iv_reload).performClick();
        AppDriver.runLooperUntil(() -> main.tabLoadingOverlay.getVisibility() == View.VISIBLE, 2000);
        assertFalse(main.findViewById(R.id.iv_reload).isEnabled());
        assertTrue(main.tvTabLoadingMessage.getText().toString().startsWith("Atualizando biblioteca"));
    }

    /** Cards open the details screens; the adult card asks for the PIN first. */
    @Test
    public void cardsOpenDetailsAndAdultCardNeedsThePin() throws Exception {
        MainActivity main = openMainWithCache();
        main.findViewById(R.id.tab_movies).performClick();
        AppDriver.runLooperUntil(() -> main.moviesLoaded, 3000);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.card_banner).performClick();
        Intent movie = nextStarted(main);
        assertEquals("com.lanvefen.MovieDetailsActivity", movie.getComponent().getClassName());
        assertEquals(main.heroMovie.getStreamId(), movie.getIntExtra("STREAM_ID", -1));

        main.findViewById(R.id.tab_series).performClick();
        AppDriver.runLooperUntil(() -> main.seriesLoaded, 3000);
        shadowOf(Looper.getMainLooper()).idle();
        // The series cards open positions 1.. of the shuffled list (the banner needs five featured series).
        main.findViewById(R.id.card_series_1).performClick();
        Intent series = nextStarted(main);
        assertEquals("com.lanvefen.SeriesDetailsActivity", series.getComponent().getClassName());
        assertEquals(main.shuffledSeries.get(1).getSeriesId(), series.getIntExtra("SERIES_ID", -1));

        main.findViewById(R.id.tab_explore).performClick();
        AppDriver.runLooperUntil(() -> main.kidsCardsLoaded, 3000);
        main.findViewById(R.id.card_adult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(main));
        typePin(ShadowDialog.getLatestDialog(), "0000");
        Intent adult = nextStarted(main);
        assertEquals("com.lanvefen.MovieCategoryActivity", adult.getComponent().getClassName());
        assertEquals("19", adult.getStringExtra("CATEGORY_ID"));
        assertTrue(adult.getBooleanExtra("BYPASS_PASSWORD", false));
    }

    /** A live result from search (PLAY_CHANNEL_ID, CLEAR_TOP|SINGLE_TOP) plays that channel on the live tab. */
    @Test
    public void searchResultPlaysThatChannel() throws Exception {
        MainActivity main = openMainWithCache();
        main.findViewById(R.id.tab_kids_container).performClick();
        Intent fromSearch = new Intent(main, MainActivity.class).setFlags(603979776).putExtra("PLAY_CHANNEL_ID", 201);
        ((ActivityController<MainActivity>) driver.opened.get(0)).newIntent(fromSearch);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playingUri(), playingUri().endsWith("/201.ts"));
        assertEquals(201, main.getSharedPreferences("XTREAM_PREFS", 0).getInt("LAST_PLAYED_CHANNEL_ID", -1));
        assertEquals(R.id.tab_live, main.selectedTabId);
        assertEquals(View.VISIBLE, main.mainGrid.getVisibility());
        assertTrue(MainActivity.player.getPlayWhenReady());
    }
}
