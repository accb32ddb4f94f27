package com.gw.razor.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.gw.razor.vod.Catalog;
import com.lanvefen.PlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Playing an episode. The player closes the app when the build is not officially
 * signed; the test sees that, then runs the code behind the check (setUpScreen) itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpisodePlayerTest {
    private StandIns standIns;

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

    @Test
    public void anEpisodeListsTheSeasonRowAndGoesOnToTheNextEpisode() {
        String base = standIns.xtream.baseUrl() + "/series/demo/demo/";
        SharedPreferences progress = AppDriver.context().getSharedPreferences("playback_progress_v1", 0);
        progress.edit().putLong("series_501_50102", 7000L).commit();
        Intent intent = new Intent(AppDriver.context(), PlayerActivity.class)
                .putExtra("VIDEO_URL", base + "50101.mp4").putExtra("START_POSITION", 0L)
                .putExtra("SERIES_ID", 501).putExtra("EPISODE_ID", "50101")
                .putExtra("SERIES_EPISODES_JSON", "[{\"id\":\"50101\",\"ext\":\"mp4\",\"title\":\"Sertão Sombrio (S01 E01)\"},"
                        + "{\"id\":\"50102\",\"ext\":\"mp4\",\"title\":\"Sertão Sombrio (S01 E02)\"},"
                        + "{\"id\":\"50201\",\"ext\":\"mp4\",\"title\":\"Sertão Sombrio (S02 E01)\"}]")
                .putExtra("STREAM_TITLE", "Sertão Sombrio (T1 · E1)").putExtra("STREAM_ICON", "");
        ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, intent).create();
        PlayerActivity p = c.get();
        assertTrue("the signature check closes the player", p.isFinishing());
        shadowOf(p).resetIsFinishing();
        p.setUpScreen();
        c.start().resume();
        assertEquals(base + "50101.mp4", p.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());

        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, p.findViewById(R.id.layout_player_episodes_container).getVisibility());
        assertEquals(3, ((RecyclerView) p.findViewById(R.id.rv_player_episodes)).getAdapter().getItemCount());

        p.findViewById(R.id.btn_next_episode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50102", p.getEpisodeId());
        assertEquals(base + "50102.mp4", p.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(7000L, p.getResumePosition());
        assertEquals("Sertão Sombrio (S01 E02)", ((android.widget.TextView) p.findViewById(R.id.tv_player_title)).getText().toString());
        assertEquals("50102", progress.getString("series_last_ep_501", null));
    }
}
