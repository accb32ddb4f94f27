package com.gw.razor.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.HistoryItem;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.PlayerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.support.HistoryStore;
import app.support.HistoryType;

/** Movie details: info, preview URL, suggestions, favourite, report, resume. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class MovieDetailsTest {
    private static StandIns standIns;
    private final AppDriver driver = new AppDriver();

    /** Started before the app, whose repository takes the panel's URL once, at its start. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = new StandIns();
        standIns.xtream.data().addProperty("media_seconds", 120);
        for (int i = 0; i < 20; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("stream_id", 1500 + i);
            s.addProperty("name", "Perseguição " + i + " (2020)");
            s.addProperty("stream_icon", "");
            s.addProperty("category_id", "11");
            s.addProperty("container_extension", "mp4");
            standIns.xtream.data().getAsJsonArray("vod_streams").add(s);
        }
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.close();
    }

    private MovieDetailsActivity open(int id, String name, String container) throws Exception {
        Intent intent = new Intent(AppDriver.context(), MovieDetailsActivity.class)
                .putExtra("STREAM_ID", id).putExtra("MOVIE_NAME", name)
                .putExtra("STREAM_ICON", "http://127.0.0.1:9/capas/" + id + ".jpg")
                .putExtra("CONTAINER", container).putExtra("CATEGORY_ID", "10");
        MovieDetailsActivity a = (MovieDetailsActivity) driver.open(intent);
        driver.runUntil(null, 1500);
        return a;
    }

    private static String text(MovieDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsFillFromVodInfoPlayPreviewAndOpenThePlayer() throws Exception {
        String dns = Catalog.signIn(standIns, standIns.xtream.baseUrl() + "/");
        MovieDetailsActivity a = open(1001, "O Último Voo (2026)", "mp4");

        assertTrue(standIns.panel.reports.stream().anyMatch(r -> r.startsWith("report_domain")));
        assertEquals("7.4", text(a, R.id.tv_rating));
        assertTrue(text(a, R.id.tv_subtitle).contains("2026-01-15"));
        assertEquals("Suspense", text(a, R.id.tv_genres_list));
        assertEquals("Director : Carla Mendes", text(a, R.id.tv_director));
        assertEquals("Cast : Ana Souza, Pedro Lima", text(a, R.id.tv_cast));
        assertTrue(text(a, R.id.tv_synopsis).contains("pousar um avião"));

        String url = standIns.xtream.baseUrl() + "/movie/demo/demo/1001.mp4";
        assertEquals(url, a.streamUrl);
        assertTrue(standIns.xtream.requests.contains("GET /movie/demo/demo/1001.mp4"));
        assertEquals(15, ((RecyclerView) a.findViewById(R.id.rv_suggested)).getAdapter().getItemCount());
        HistoryItem last = HistoryStore.getHistory(a).get(0);
        assertEquals(1001, last.getId());
        assertEquals(HistoryType.VOD, last.getType());

        a.findViewById(R.id.btn_full_screen).performClick();
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(url, player.getStringExtra("VIDEO_URL"));
        assertEquals(1001, player.getIntExtra("VOD_STREAM_ID", -1));
        assertEquals("O Último Voo (2026)", player.getStringExtra("STREAM_TITLE"));
        assertTrue(player.hasExtra("START_POSITION"));
        assertTrue(dns.endsWith("/"));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void favouriteTogglesAndAProblemReportReachesThePanel() throws Exception {
        Catalog.signIn(standIns);
        MovieDetailsActivity a = open(1002, "Cidade Partida (2025)", "mkv");
        assertEquals("Reportar on one line at 960x540", 1, ((TextView) a.findViewById(R.id.btn_feedback)).getLineCount());

        a.findViewById(R.id.btn_favorite).performClick();
        assertTrue(HistoryStore.isFavorite(a, 1002, HistoryType.VOD));
        a.findViewById(R.id.btn_favorite).performClick();
        assertFalse(HistoryStore.isFavorite(a, 1002, HistoryType.VOD));

        a.findViewById(R.id.btn_feedback).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RadioButton first = (RadioButton) ((android.widget.RadioGroup) d.findViewById(R.id.rg_feedback_options)).getChildAt(0);
        first.setChecked(true);
        d.findViewById(R.id.btn_confirm_feedback).performClick();
        driver.runUntil(null, 1000);
        assertFalse(d.isShowing());
        assertTrue(standIns.panel.reports.toString(), standIns.panel.reports.stream().anyMatch(r ->
                r.startsWith("submit_feedback") && r.contains("channel_id=1002") && r.contains("problem_type=" + first.getText())
                        && r.contains("media_type=filmes")));
    }

    @Test
    public void savedPositionFromThreeSecondsOffersResumeThatCountsDownAndContinues() throws Exception {
        Catalog.signIn(standIns);
        AppDriver.context().getSharedPreferences("playback_progress_v1", 0).edit()
                .putLong("vod_1001", 2999L).putLong("vod_1002", 65000L).commit();

        MovieDetailsActivity under = open(1001, "O Último Voo (2026)", "mp4");
        assertNull(under.resumeDialog);
        driver.opened.get(0).pause().stop().destroy();

        MovieDetailsActivity a = open(1002, "Cidade Partida (2025)", "mkv");
        Dialog d = a.resumeDialog;
        assertEquals("Começar a partir de : 01:05", ((TextView) d.findViewById(R.id.tv_resume_time)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("0", ((TextView) d.findViewById(R.id.tv_resume_counter)).getText().toString());
        assertFalse(d.isShowing());
        assertTrue(a.playbackStarted);
        assertTrue(a.player.getPlayWhenReady());
        assertTrue("at " + a.player.getCurrentPosition(), a.player.getCurrentPosition() >= 65000L);
    }
}
