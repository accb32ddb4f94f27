package com.gw.razor.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.SeekBar;

import androidx.media3.common.Player;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.PlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The player for a movie. Its onCreate closes the app when the build is not
 * officially signed, which a test build never is: each test sees that check close it, then runs
 * the code behind the check (setUpScreen) itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoviePlayerTest {
    private StandIns standIns;
    private String url;

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns();
        standIns.xtream.data().addProperty("media_seconds", 300);
        Catalog.signIn(standIns);
        url = standIns.xtream.baseUrl() + "/movie/demo/demo/1001.mp4";
    }

    @After
    public void tearDown() {
        standIns.close();
    }

    private ActivityController<PlayerActivity> behindTheCheck(long saved, long start) {
        AppDriver.context().getSharedPreferences("playback_progress_v1", 0).edit().putLong("vod_1001", saved).commit();
        Intent intent = new Intent(AppDriver.context(), PlayerActivity.class)
                .putExtra("VIDEO_URL", url).putExtra("START_POSITION", start).putExtra("VOD_STREAM_ID", 1001)
                .putExtra("STREAM_TITLE", "O Último Voo (2026)").putExtra("STREAM_ICON", "");
        ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, intent).create();
        assertTrue("the signature check closes the player", c.get().isFinishing());
        shadowOf(c.get()).resetIsFinishing();
        c.get().setUpScreen();
        return c;
    }

    @Test
    public void resumesAtTheLaterOfTheSavedAndTheStartPosition() {
        PlayerActivity saved = behindTheCheck(20000L, 5000L).get();
        assertEquals(20000L, saved.getResumePosition());
        assertEquals(20000L, saved.exoPlayer.getCurrentPosition());
        assertEquals(url, saved.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("O Último Voo (2026)", ((android.widget.TextView) saved.findViewById(R.id.tv_player_title)).getText().toString());

        PlayerActivity start = behindTheCheck(2000L, 9000L).get();
        assertEquals(9000L, start.getResumePosition());
    }

    @Test
    public void theSecondEngineChosenAtOnceLeavesTheFirstStopped() {
        PlayerActivity p = behindTheCheck(0L, 0L).get();
        p.findViewById(R.id.btn_player_engine_2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, p.playerEngine);
        assertEquals(Player.STATE_IDLE, p.exoPlayer.getPlaybackState());
    }

    @Test
    public void keysSeekRatioButtonsResizeAndTheProgressIsSavedEveryTenSeconds() throws Exception {
        ActivityController<PlayerActivity> c = behindTheCheck(0L, 30000L);
        PlayerActivity p = c.get();
        c.start().resume();
        long end = System.currentTimeMillis() + 20000;
        while (!p.exoPlayer.isPlaying() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("paused", !p.exoPlayer.getPlayWhenReady());

        SeekBar bar = p.findViewById(R.id.player_seek_bar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(500);
        drag.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150000L, p.exoPlayer.getCurrentPosition());

        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(160000L, p.exoPlayer.getCurrentPosition());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(160000L, AppDriver.context().getSharedPreferences("playback_progress_v1", 0).getLong("vod_1001", -1));

        p.findViewById(R.id.btn_ratio_16_9).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, p.playerView.getResizeMode());
        assertEquals(3, p.aspectRatioMode);
        p.findViewById(R.id.btn_ratio_normal).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, p.playerView.getResizeMode());
    }
}
