package com.gw.razor.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.gw.razor.vod.Catalog;
import com.gw.razor.vod.Rows;
import com.lanvefen.Episode;
import com.lanvefen.HistoryItem;
import com.lanvefen.PlayerActivity;
import com.lanvefen.SeriesDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.support.HistoryStore;
import app.support.HistoryType;

/** Series details: seasons, episode order, the episode URL, resume, the player hand-off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SeriesDetailsTest {
    private StandIns standIns;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns();
        standIns.xtream.data().addProperty("media_seconds", 120);
        Catalog.signIn(standIns);
    }

    @After
    public void tearDown() {
        standIns.close();
    }

    private SeriesDetailsActivity open(int id, String name) throws Exception {
        Intent intent = new Intent(AppDriver.context(), SeriesDetailsActivity.class)
                .putExtra("SERIES_ID", id).putExtra("SERIES_NAME", name)
                .putExtra("SERIES_COVER", "http://127.0.0.1:9/capas/" + id + ".jpg").putExtra("CATEGORY_ID", "20");
        SeriesDetailsActivity a = (SeriesDetailsActivity) driver.open(intent);
        driver.runUntil(null, 1500);
        return a;
    }

    private static List<String> ids(SeriesDetailsActivity a, String season) {
        List<String> out = new ArrayList<>();
        for (Object e : (List<?>) a.episodesBySeason.get(season)) out.add(((Episode) e).getId());
        return out;
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void seasonsAndEpisodesShowAndTheFirstEpisodePlaysThenGoesFullScreen() throws Exception {
        SeriesDetailsActivity a = open(501, "Sertão Sombrio");
        assertEquals("Reportar on one line at 960x540", 1, ((TextView) a.findViewById(R.id.btn_feedback)).getLineCount());
        String base = standIns.xtream.baseUrl() + "/series/demo/demo/";

        assertEquals("2 temp. · 3 ep.", ((TextView) a.findViewById(R.id.tv_season_count)).getText().toString());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_seasons)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_episodes)).getAdapter().getItemCount());
        assertEquals(base + "50101.mp4", a.streamUrl);
        assertTrue(standIns.xtream.requests.contains("GET /series/demo/demo/50101.mp4"));
        HistoryItem last = HistoryStore.getHistory(a).get(0);
        assertEquals(501, last.getId());
        assertEquals(HistoryType.SERIES, last.getType());

        RecyclerView seasons = a.findViewById(R.id.rv_seasons);
        seasons.getChildAt(1).performClick();
        driver.runUntil(null, 500);
        RecyclerView episodes = a.findViewById(R.id.rv_episodes);
        assertEquals(1, episodes.getAdapter().getItemCount());
        episodes.getChildAt(0).performClick();
        driver.runUntil(null, 500);
        assertEquals(base + "50201.mp4", a.streamUrl);

        a.findViewById(R.id.btn_full_screen).performClick();
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(base + "50201.mp4", player.getStringExtra("VIDEO_URL"));
        assertEquals(501, player.getIntExtra("SERIES_ID", -1));
        assertEquals("50201", player.getStringExtra("EPISODE_ID"));
        String refs = player.getStringExtra("SERIES_EPISODES_JSON");
        assertTrue(refs, refs.indexOf("50101") < refs.indexOf("50102") && refs.indexOf("50102") < refs.indexOf("50201"));
    }

    @Test
    public void aSingleEpisodeGroupIsSplitBySeasonAndSortedByEpisodeNumber() throws Exception {
        JsonObject series = new JsonObject();
        series.addProperty("series_id", 701);
        series.addProperty("name", "Ordem Própria");
        series.addProperty("category_id", "20");
        JsonArray group = new JsonArray();
        group.add(episode("7013", 3, 1));
        group.add(episode("7021", 1, 2));
        group.add(episode("7012", 1, 1));
        group.add(episode("7011", 1, 1));
        group.add(episode("7010", null, 1));
        JsonObject episodes = new JsonObject();
        episodes.add("1", group);
        series.add("episodes", episodes);
        standIns.xtream.data().getAsJsonArray("series").add(series);

        SeriesDetailsActivity a = open(701, "Ordem Própria");

        assertEquals(List.of("1", "2"), a.seasonKeys);
        assertEquals(List.of("7010", "7011", "7012", "7013"), ids(a, "1"));
        assertEquals(List.of("7021"), ids(a, "2"));
        assertEquals(standIns.xtream.baseUrl() + "/series/demo/demo/7010.mp4", a.streamUrl);
    }

    private static JsonObject episode(String id, Integer num, int season) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("episode_num", num);
        e.addProperty("title", "Ep " + id);
        e.addProperty("container_extension", "mp4");
        e.addProperty("season", season);
        return e;
    }

    @Test
    public void theLastEpisodeWatchedIsOfferedForResume() throws Exception {
        AppDriver.context().getSharedPreferences("playback_progress_v1", 0).edit()
                .putString("series_last_ep_501", "50201").putLong("series_501_50201", 65000L).commit();

        SeriesDetailsActivity a = open(501, "Sertão Sombrio");

        assertEquals("50201", a.episodeId);
        assertEquals(standIns.xtream.baseUrl() + "/series/demo/demo/50201.mp4", a.streamUrl);
        assertEquals(List.of("E1 - Sertão Sombrio - S02E01 - O Retorno"), Rows.texts(a.findViewById(R.id.rv_episodes)));
        assertTrue(a.resumeDialog.isShowing());
        assertEquals("Começar a partir de : 01:05",
                ((TextView) a.resumeDialog.findViewById(R.id.tv_resume_time)).getText().toString());
    }
}
