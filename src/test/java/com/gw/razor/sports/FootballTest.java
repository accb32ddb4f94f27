package com.gw.razor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.EventsActivity;
import com.lanvefen.FixtureItem;
import com.lanvefen.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.support.ScheduleStore;

/**
 * The football tab of the main screen (fixtures of the panel's scraper merged into the full-games
 * feed, filters, a fixture's channels dialog) and EventsActivity reached from the config's events_url.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class FootballTest {
    private static StandIns standIns;
    private AppDriver driver;
    /**
     * Worked out once at class load from the device clock, so the game dates line up with the
     * today and tomorrow filters.
     */
    static final String TODAY = day(0);
    static final String TOMORROW = day(1);

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        // yyyy-MM-dd is the data_jogo format the fixtures are built from.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
    }

    static JsonObject game(String home, String away, String league, String date, String time, String channel, String status) {
        JsonObject g = new JsonObject();
        g.addProperty("time1", home);
        g.addProperty("time2", away);
        g.addProperty("competicao", league);
        g.addProperty("data_jogo", date);
        g.addProperty("horario", time);
        g.addProperty("canal", channel);
        g.addProperty("status", status);
        // Only games given a status get goals, so upcoming ones carry none.
        if (status != null) {
            g.addProperty("gols1", "2");
            g.addProperty("gols2", "1");
        }
        return g;
    }

    /** Before the app object: its repository takes the panel URL when it is made. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = new StandIns();
        // Set in @BeforeClass because the repository reads it when the app object is made; hence
        // one shared standIns for all tests.
        System.setProperty("razor.fullgames.url", standIns.panel.baseUrl() + "retornojogosmx.json");
        JsonObject data = standIns.panel.data();
        JsonArray scraper = new JsonArray();
        // Finished today (2-1), on Globo; tomorrow with no channel text: found by team name (Santos TV).
        scraper.add(game("Flamengo", "Palmeiras", "Brasileirão", TODAY, "10:00", "Globo", "encerrado"));
        scraper.add(game("Santos", "Corinthians", "Paulistão", TOMORROW, "16:00", null, null));
        data.add("football_games", scraper);
        JsonArray full = new JsonArray();
        // "Flamengo RJ" holds the scraper's "Flamengo", so the two rows merge, and only the full
        // feed has the home logo.
        JsonObject fla = game("Flamengo RJ", "Palmeiras", "Brasileirão", TODAY, "10:00", null, null);
        fla.addProperty("img_time1_url", "http://127.0.0.1:9/fla.png");
        full.add(fla);
        full.add(game("Grêmio", "Internacional", "Gauchão", TOMORROW, "18:00", null, null));
        data.add("full_games", full);
        data.getAsJsonObject("config").addProperty("events_url", "http://127.0.0.1:9/eventos");
        // Santos TV (150) is added so the tomorrow game, which has no channel text, is found by
        // team name.
        JsonObject santos = new JsonObject();
        santos.addProperty("stream_id", 150);
        santos.addProperty("name", "Santos TV");
        santos.addProperty("category_id", "1");
        standIns.xtream.data().getAsJsonArray("live_streams").add(santos);
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.close();
        // Cleared so app objects in later test classes do not read this feed URL.
        System.clearProperty("razor.fullgames.url");
    }

    @Before
    public void setUp() throws Exception {
        Context context = AppDriver.context();
        // The saved account and DNS point the main screen at standIns.xtream.
        context.getSharedPreferences("XTREAM_PREFS", 0).edit()
                .putString("USER", "demo").putString("PASS", "demo")
                .putString("DNS", standIns.xtream.baseUrl()).commit();
        // The cache a previous sync of this account left, so the main screen starts from it.
        standIns.seedCache();
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // Every activity a test opened is torn down, since standIns lives on into the next test.
        for (ActivityController<? extends Activity> c : driver.opened) {
            c.pause().stop().destroy();
        }
    }

    private MainActivity openFootballTab() throws Exception {
        MainActivity main = (MainActivity) driver.open(new Intent(AppDriver.context(), MainActivity.class));
        // A current live stream means the main screen's first load is done, so the tab click is
        // not lost.
        AppDriver.runLooperUntil(() -> MainActivity.currentLiveStream != null, 10000);
        main.findViewById(R.id.tab_football).performClick();
        // Waits for both feeds to be merged into fixtures before rows are read.
        AppDriver.runLooperUntil(() -> !main.fixtures.isEmpty(), 10000);
        return main;
    }

    private static List<String> shown(MainActivity main) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = main.rvFootball;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) AppDriver.rowOf(rv, i).findViewById(R.id.tv_home_name)).getText().toString());
        }
        return out;
    }

    private static TextView chip(MainActivity main, String text) {
        LinearLayout leagues = main.findViewById(R.id.container_football_leagues);
        for (int i = 0; i < leagues.getChildCount(); i++) {
            TextView chip = (TextView) leagues.getChildAt(i);
            if (chip.getText().toString().equals(text)) return chip;
        }
        // Throws instead of returning null, so a missing chip fails at the lookup.
        throw new AssertionError("no chip " + text);
    }

    @Test
    public void footballTabMergesBothFeedsAndFilters() throws Exception {
        MainActivity main = openFootballTab();
        assertTrue(standIns.panel.requests.contains("/football_scraper.php"));
        assertTrue(standIns.panel.requests.contains("/retornojogosmx.json"));

        // The full feed's rows first (Flamengo updated from the scraper), then the scraper-only game.
        assertEquals(List.of("Flamengo RJ", "Grêmio", "Santos"), shown(main));
        FixtureItem fla = main.fixtures.get(0);
        assertEquals("FT", fla.getFixture().getStatus().getShort());
        assertEquals("Globo", fla.getImgCanalUrl());
        assertEquals("http://127.0.0.1:9/fla.png", fla.getTeams().getHome().getLogo());
        // The score comes from gols1 and gols2 of the scraper row, shown as "2 - 1".
        assertEquals("2 - 1", ((TextView) AppDriver.rowOf(main.rvFootball, 0).findViewById(R.id.tv_score)).getText().toString().trim());

        // The tomorrow filter keeps the full-only Grêmio and the scraper-only Santos game.
        main.findViewById(R.id.btn_filter_tomorrow).performClick();
        assertEquals(List.of("Grêmio", "Santos"), shown(main));
        // Nothing here is live, so the list empties and the empty text shows.
        main.findViewById(R.id.btn_filter_live).performClick();
        assertEquals(List.of(), shown(main));
        assertEquals(View.VISIBLE, main.tvFootballEmpty.getVisibility());
        main.findViewById(R.id.btn_filter_today).performClick();
        assertEquals(List.of("Flamengo RJ"), shown(main));
        // Picking a league chip replaces the day filter: the tomorrow-only Santos game shows, and
        // "today" is unselected.
        TextView paulistao = chip(main, "Paulistão");
        paulistao.performClick();
        assertEquals(List.of("Santos"), shown(main));
        assertTrue(paulistao.isSelected());
        assertTrue(!main.findViewById(R.id.btn_filter_today).isSelected());
        // "All" clears the chip as well as the day filter.
        main.findViewById(R.id.btn_filter_all).performClick();
        assertEquals(3, shown(main).size());
        assertTrue(!paulistao.isSelected());
    }

    @Test
    public void fixtureOpensItsChannelsWhichPlayAndALaterMatchIsScheduled() throws Exception {
        MainActivity main = openFootballTab();

        AppDriver.rowOf(main.rvFootball, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Flamengo RJ vs Palmeiras", ((TextView) dialog.findViewById(R.id.tv_dialog_match_title)).getText().toString());
        RecyclerView channels = dialog.findViewById(R.id.rv_sports_channels);
        // Two channels match the finished Flamengo game, and the second one plays as stream 102.
        assertEquals(2, channels.getAdapter().getItemCount());
        // A finished match has nothing to schedule.
        assertTrue(dialog.findViewById(R.id.btn_schedule_sports_dialog).getVisibility() != View.VISIBLE);
        AppDriver.rowOf(channels, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(102, MainActivity.currentLiveStream.getStreamId());
        assertTrue(MainActivity.player.getCurrentMediaItem().localConfiguration.uri.toString().contains("/102."));
        // It plays on the live tab, where it is seen.
        assertEquals(R.id.tab_live, main.selectedTabId);
        assertEquals(View.VISIBLE, main.mainGrid.getVisibility());
        assertTrue(MainActivity.player.getPlayWhenReady());

        main.findViewById(R.id.tab_football).performClick();
        // Coming back to the tab rebuilds the list, so this waits until all three rows are back.
        AppDriver.runLooperUntil(() -> main.rvFootball.getAdapter().getItemCount() == 3, 10000);
        // Row 2 is Santos vs Corinthians tomorrow, with no channel text, so Santos TV is its only
        // channel.
        AppDriver.rowOf(main.rvFootball, 2).performClick();
        dialog = ShadowDialog.getLatestDialog();
        channels = dialog.findViewById(R.id.rv_sports_channels);
        assertEquals(1, channels.getAdapter().getItemCount());
        assertEquals("Santos TV", ((TextView) AppDriver.rowOf(channels, 0).findViewById(R.id.tv_name)).getText().toString());
        TextView schedule = dialog.findViewById(R.id.btn_schedule_sports_dialog);
        assertEquals(View.VISIBLE, schedule.getVisibility());
        schedule.performClick();
        // The reminder is stored against the channel's stream id, 150.
        assertEquals(1, ScheduleStore.getSchedules(main).size());
        assertEquals(150, ScheduleStore.getSchedules(main).get(0).getChannelStreamId());
        dialog.dismiss();
        // The row and the dialog show one reminder, in the store the TV player's reminders come from.
        TextView rowButton = AppDriver.rowOf(main.rvFootball, 2).findViewById(R.id.btn_reminder);
        assertEquals("Lembrete agendado", rowButton.getText().toString());
        // The row's button toggles the reminder: one click removes it, the next adds it back.
        rowButton.performClick();
        assertTrue(ScheduleStore.getSchedules(main).isEmpty());
        rowButton.performClick();
        assertEquals(150, ScheduleStore.getSchedules(main).get(0).getChannelStreamId());
        AppDriver.rowOf(main.rvFootball, 2).performClick();
        dialog = ShadowDialog.getLatestDialog();
        schedule = dialog.findViewById(R.id.btn_schedule_sports_dialog);
        assertEquals("Remover lembrete", schedule.getText().toString());
        schedule.performClick();
        assertTrue(ScheduleStore.getSchedules(main).isEmpty());
        // Choosing the upcoming match's channel sets its reminder there.
        AppDriver.rowOf((RecyclerView) dialog.findViewById(R.id.rv_sports_channels), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, MainActivity.currentLiveStream.getStreamId());
        assertEquals(150, ScheduleStore.getSchedules(main).get(0).getChannelStreamId());
        // The reminder title is "<home> vs <away> (<league>)".
        assertEquals("Santos vs Corinthians (Paulistão)", ScheduleStore.getSchedules(main).get(0).getProgramTitle());
    }

    @Test
    public void eventsChipOpensTheConfigEventsPage() throws Exception {
        MainActivity main = openFootballTab();
        chip(main, "Eventos").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EventsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/eventos", intent.getStringExtra("URL"));

        EventsActivity events = (EventsActivity) driver.open(intent);
        WebView web = events.webView;
        assertEquals("http://127.0.0.1:9/eventos", shadowOf(web).getLastLoadedUrl());
        // Without a URL extra the events screen finishes and loads nothing.
        EventsActivity empty = (EventsActivity) driver.open(new Intent(AppDriver.context(), EventsActivity.class));
        assertTrue(empty.isFinishing());
        assertNull(shadowOf(empty.webView).getLastLoadedUrl());
    }
}
