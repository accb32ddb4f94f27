package com.gw.razor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.HistoryItem;
import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;
import com.lanvefen.TvPlayerActivity;
import com.lanvefen.UnitVApp;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.support.AppState;
import app.support.ChannelAdapter;
import app.support.ChannelViewHolder;
import app.support.HistoryStore;

/** The live TV player as the app opens it: channel, info bar, list, favourites, search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class TvPlayerTest {
    private StandIns standIns;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        MainActivity.currentLiveStream = null;
        MainActivity.player = null;
        AppState.liveCategories = new ArrayList<>();
        standIns = new StandIns();
        AppDriver.context().getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit()
                .putString("USER", "demo").putString("PASS", "demo")
                .putString("DNS", standIns.xtream.baseUrl()).commit();
        mainScreenLoadedCategories(standIns);
    }

    /** The main screen loads the live categories into AppState before it opens the TV player. */
    static void mainScreenLoadedCategories(StandIns standIns) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                UnitVApp.instance.repository.loadLiveCategories(standIns.xtream.baseUrl(), "demo", "demo", cont));
    }

    @After
    public void tearDown() {
        standIns.close();
    }

    /** Runs due main-thread work, without moving the clock, until cond holds (background replies). */
    static void waitFor(BooleanSupplier cond, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static List<LiveStream> rows(TvPlayerActivity act) {
        RecyclerView.Adapter a = act.rvChannels.getAdapter();
        return a instanceof ChannelAdapter ? ((ChannelAdapter) a).channels : null;
    }

    static List<Integer> ids(List<LiveStream> list) {
        List<Integer> out = new ArrayList<>();
        for (LiveStream s : list) out.add(s.getStreamId());
        return out;
    }

    static String playing(TvPlayerActivity act) {
        return act.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    static TvPlayerActivity open(AppDriver driver, int streamId, boolean adult) throws Exception {
        Intent intent = new Intent(AppDriver.context(), TvPlayerActivity.class)
                .putExtra("STREAM_ID", streamId).putExtra("ADULT_AUTHORIZED", adult);
        TvPlayerActivity act = (TvPlayerActivity) driver.open(intent);
        waitFor(() -> act.player.getCurrentMediaItem() != null && rows(act) != null
                && act.rvCategories.getAdapter() != null, "channel playing and lists shown");
        return act;
    }

    static void key(TvPlayerActivity act, int code) {
        act.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        act.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** One programme the whole day (UTC) then another, so "now" and "next" are known. */
    static void dayLongEpg(StandIns standIns, String epgId) {
        standIns.xtream.data().getAsJsonObject("epg").add(epgId, JsonParser.parseString(
                "[{\"title\":\"Programa do Ratinho\",\"description\":\"Auditório\",\"minutes\":1440},"
                + "{\"title\":\"SBT Brasil\",\"description\":\"Telejornal\",\"minutes\":60}]"));
    }

    /** Lets the views lay out (a few frames of the main looper's clock). */
    static void frames() {
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static View row(RecyclerView rv, int position) {
        frames();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " laid out", h);
        return h.itemView;
    }

    static int indexOf(List<LiveStream> list, int id) {
        return ids(list).indexOf(id);
    }

    @Test
    public void opensLinkedChannelWithInfoBarShortEpgAndHistory() throws Exception {
        dayLongEpg(standIns, "sbt.br");
        TvPlayerActivity act = open(driver, 103, false);
        String base = standIns.xtream.baseUrl();

        assertEquals(base + "/live/demo/demo/103.ts", playing(act));
        SharedPreferences prefs = act.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        assertEquals(103, prefs.getInt("LAST_PLAYED_CHANNEL_ID", -1));
        HistoryItem last = HistoryStore.getHistory(act).get(0);
        assertEquals("SBT HD", last.getName());
        assertEquals(3, act.rvCategories.getAdapter().getItemCount());
        // Adult category left out of "all channels" while SHOW_ADULT_CHANNELS is off.
        assertEquals(List.of(101, 102, 103, 104, 105, 201, 202), ids(rows(act)));
        assertEquals("Todos os Canais", act.tvCategoryTitle.getText().toString());

        assertEquals("3", act.tvLoadingChannelNumber.getText().toString());
        assertEquals("SBT HD", act.tvLoadingChannelName.getText().toString());
        assertEquals("HD", act.tvInfoQuality.getText().toString());
        // The stand-in's day starts at 00:00 UTC with this programme, so it is on now.
        waitFor(() -> act.tvLoadingEpgCurrent.getText().toString().startsWith("Atual: Programa do Ratinho ("), "short EPG");
        assertTrue(act.tvLoadingEpgNext.getText().toString(), act.tvLoadingEpgNext.getText().toString().startsWith("próximo: SBT Brasil ("));
        int progress = act.loadingTimeline.getProgress();
        assertTrue("progress " + progress, progress > 0 && progress < 100);
    }

    @Test
    public void reusesTheMainScreensPlayerWithoutReloadingItsChannel() throws Exception {
        TvPlayerActivity first = open(driver, 103, false);
        // Stand in for the main screen: its shared player is the one now playing 103.
        MainActivity.player = first.player;
        driver.opened.get(0).pause().stop().destroy();

        TvPlayerActivity act = (TvPlayerActivity) driver.open(
                new Intent(AppDriver.context(), TvPlayerActivity.class).putExtra("ADULT_AUTHORIZED", false));
        List<Integer> prepares = preparesOf(act);
        waitFor(() -> rows(act) != null, "channel list");
        assertTrue(act.player == MainActivity.player);
        assertEquals(standIns.xtream.baseUrl() + "/live/demo/demo/103.ts", playing(act));
        assertTrue("not prepared again: " + prepares, prepares.isEmpty());
        assertEquals("SBT HD", act.tvLoadingChannelName.getText().toString());
        // The shared player outlives the TV screen (release would set it IDLE).
        int state = act.player.getPlaybackState();
        assertTrue(state != Player.STATE_IDLE);
        driver.opened.get(1).pause().stop().destroy();
        assertEquals(state, act.player.getPlaybackState());
    }

    @Test
    public void categoriesFavouritesAndSearchFillTheChannelList() throws Exception {
        TvPlayerActivity act = open(driver, 103, false);
        key(act, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, act.overlayLayout.getVisibility());

        // Favourite the playing channel, then the favourites list holds just it.
        act.findViewById(R.id.btn_favorite).performClick();
        act.findViewById(R.id.btn_full_favorites).performClick();
        waitFor(() -> act.tvCategoryTitle.getText().toString().equals("Favoritos"), "favourites list");
        assertEquals(List.of(103), ids(rows(act)));

        // LEFT opens the sidebar; a category row shows its channels.
        key(act, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, act.sidebarMenu.getVisibility());
        row(act.rvCategories, 1).performClick();
        // The title changes at the click; the list follows when the category is loaded.
        waitFor(() -> ids(rows(act)).equals(List.of(201, 202)), "category list");
        assertEquals("Esportes", act.tvCategoryTitle.getText().toString());

        // Search keyboard: typed keys filter all channels by name.
        act.findViewById(R.id.btn_full_search).performClick();
        assertEquals(View.VISIBLE, act.searchKeyboardPanel.getVisibility());
        for (String k : new String[] {"G", "L", "O"}) {
            for (int i = 0; i < act.searchKeyboardGrid.getChildCount(); i++) {
                View v = act.searchKeyboardGrid.getChildAt(i);
                if (v instanceof TextView && ((TextView) v).getText().toString().equals(k)) v.performClick();
            }
        }
        waitFor(() -> act.tvCategoryTitle.getText().toString().equals("Busca: GLO"), "search list");
        assertEquals(List.of(101, 102), ids(rows(act)));
        // The backspace key drops the last letter and searches again.
        act.findViewById(R.id.btn_search_key_backspace).performClick();
        waitFor(() -> act.tvCategoryTitle.getText().toString().equals("Busca: GL"), "search after backspace");
        // BACK closes only the search.
        key(act, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, act.searchKeyboardPanel.getVisibility());
        assertEquals(View.VISIBLE, act.overlayLayout.getVisibility());

        // Unfavouriting while the favourites list is shown empties it.
        act.findViewById(R.id.btn_full_favorites).performClick();
        waitFor(() -> act.tvCategoryTitle.getText().toString().equals("Favoritos"), "favourites again");
        act.findViewById(R.id.btn_favorite).performClick();
        waitFor(() -> rows(act).isEmpty(), "favourite removed");
    }

    @Test
    public void rowsShowTheirEpgAndRevertReturnsToThePreviousChannel() throws Exception {
        dayLongEpg(standIns, "sbt.br");
        TvPlayerActivity act = open(driver, 103, false);
        String base = standIns.xtream.baseUrl();
        key(act, KeyEvent.KEYCODE_DPAD_CENTER);
        // The overlay opens on the playing channel's category.
        waitFor(() -> act.tvCategoryTitle.getText().toString().equals("Abertos"), "category of the channel");
        assertEquals(List.of(101, 102, 103, 104, 105), ids(rows(act)));
        ChannelViewHolder sbt = (ChannelViewHolder) act.rvChannels.getChildViewHolder(row(act.rvChannels, 2));
        waitFor(() -> sbt.nowEpgText.getText().toString().startsWith("Agora: Programa do Ratinho ("), "row EPG");
        assertTrue(sbt.nextEpgText.getText().toString().startsWith("A seguir: SBT Brasil ("));

        // Band SD has no EPG on the server.
        row(act.rvChannels, indexOf(rows(act), 105)).performClick();
        assertEquals(base + "/live/demo/demo/105.ts", playing(act));
        assertEquals(View.GONE, act.overlayLayout.getVisibility());
        waitFor(() -> act.tvLoadingEpgCurrent.getText().toString().equals("EPG não disponível"), "no EPG");
        assertEquals("SD", act.tvInfoQuality.getText().toString());

        act.findViewById(R.id.btn_revert).performClick();
        assertEquals(base + "/live/demo/demo/103.ts", playing(act));
        act.findViewById(R.id.btn_revert).performClick();
        assertEquals(base + "/live/demo/demo/105.ts", playing(act));
    }

    /** Streams 901-903 share a name (case aside); 904 is another channel. */
    static void sameNameStreams(StandIns standIns) {
        com.google.gson.JsonArray streams = standIns.xtream.data().getAsJsonArray("live_streams");
        String[][] extra = {{"901", "Canal Teste", "1"}, {"904", "Outro Canal", "1"}, {"902", "Canal Teste", "2"}, {"903", "CANAL TESTE", "1"}};
        for (String[] e : extra) {
            streams.add(JsonParser.parseString("{\"stream_id\":" + e[0] + ",\"name\":\"" + e[1]
                    + "\",\"stream_icon\":\"\",\"category_id\":\"" + e[2] + "\"}"));
        }
    }

    /**
     * The stream ids the player is prepared with from now on. The stand-in's 1 s tone plays and
     * ends, so the stall check finds the channel stopped every 10 s and fails over.
     */
    static List<Integer> preparesOf(TvPlayerActivity act) {
        List<Integer> out = new ArrayList<>();
        act.player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_BUFFERING) {
                    String last = act.player.getCurrentMediaItem().localConfiguration.uri.getLastPathSegment();
                    out.add(Integer.parseInt(last.replace(".ts", "")));
                }
            }
        });
        return out;
    }

    @Test
    public void failoverReplaysThenTriesSameNameStreamsThenGivesUp() throws Exception {
        sameNameStreams(standIns);
        TvPlayerActivity act = open(driver, 901, false);
        List<Integer> played = preparesOf(act);
        // Under Robolectric nothing reaches READY, so each 10 s check finds the channel not started.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        }
        waitFor(() -> act.tvPlayerError.getVisibility() == View.VISIBLE, "failure shown");
        assertEquals(List.of(901, 902, 902, 903, 903), played);
        // The user's channel stays the one to revert from; the failover keeps LAST_PLAYED current.
        assertEquals(903, act.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).getInt("LAST_PLAYED_CHANNEL_ID", -1));
    }

    @Test
    public void groupedDuplicatesFailOverInTheGroupsOrder() throws Exception {
        sameNameStreams(standIns);
        AppDriver.context().getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit()
                .putBoolean("GROUP_DUPLICATES", true).commit();
        TvPlayerActivity act = open(driver, 903, false);
        List<Integer> played = preparesOf(act);
        List<LiveStream> list = rows(act);
        LiveStream group = null;
        for (LiveStream s : list) if (s.getAlternativeStreams() != null && s.getName().equalsIgnoreCase("canal teste")) group = s;
        assertNotNull("grouped row for Canal Teste in " + ids(list), group);
        assertEquals(list.size(), new java.util.HashSet<>(ids(list)).size());
        List<Integer> order = new ArrayList<>();
        order.add(group.getStreamId());
        order.addAll(ids(group.getAlternativeStreams()));
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        }
        // After 903 the rotation wraps to the group's first stream, then goes on in order.
        int at = order.indexOf(903);
        int next = order.get((at + 1) % order.size());
        int after = order.get((at + 2) % order.size());
        assertEquals(List.of(903, next, next, after, after), played);
    }
}
