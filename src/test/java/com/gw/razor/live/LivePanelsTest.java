package com.gw.razor.live;

import static com.gw.razor.live.TvPlayerTest.ids;
import static com.gw.razor.live.TvPlayerTest.indexOf;
import static com.gw.razor.live.TvPlayerTest.key;
import static com.gw.razor.live.TvPlayerTest.open;
import static com.gw.razor.live.TvPlayerTest.playing;
import static com.gw.razor.live.TvPlayerTest.row;
import static com.gw.razor.live.TvPlayerTest.rows;
import static com.gw.razor.live.TvPlayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.MainActivity;
import com.lanvefen.ScheduledProgram;
import com.lanvefen.TvPlayerActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.support.AppState;
import app.support.ScheduleStore;

/** The TV player's panels: full EPG and schedules, reminder, report, aspect, tracks, adult PIN. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class LivePanelsTest {
    // One set for the class: the app resolves the panel's address once, when it starts.
    private static StandIns standIns;
    /**
     * A new driver per test; `opened` holds the activities this test started.
     */
    private final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = new StandIns();
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.close();
    }

    @Before
    public void setUp() throws Exception {
        // Static player state survives between tests in the same JVM, so it is cleared before each
        // one.
        MainActivity.currentLiveStream = null;
        MainActivity.player = null;
        AppState.liveCategories = new ArrayList<>();
        // A TV remote: no touch mode, so rows take focus as with the D-pad.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        AppDriver.context().getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit()
                .putString("USER", "demo").putString("PASS", "demo")
                .putString("DNS", standIns.xtream.baseUrl()).commit();
        // Loads the categories the way the main screen would before the player opens.
        TvPlayerTest.mainScreenLoadedCategories(standIns);
    }

    @Test
    public void fullEpgSchedulesAFutureProgrammeAndTheListRemovesIt() throws Exception {
        // A day-long guide for this channel gives a programme on now and later ones to schedule.
        TvPlayerTest.dayLongEpg(standIns, "sbt.br");
        TvPlayerActivity act = open(driver, 103, false);
        // Centre opens the channel list on the current category.
        key(act, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> "Abertos".equals(act.tvCategoryTitle.getText().toString()), "channel list");
        View r = row(act.rvChannels, indexOf(rows(act), 103));
        r.requestFocus();
        // Robolectric's Activity answers getCurrentFocus from its own field, not the window.
        shadowOf(act).setCurrentFocus(r);
        // Right on a focused channel row opens that channel's full guide.
        key(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, act.epgExpandedPanel.getVisibility());
        assertEquals("SBT HD", act.tvEpgChannelName.getText().toString());
        waitFor(() -> act.rvEpgFull.getAdapter() != null && act.rvEpgFull.getAdapter().getItemCount() > 1, "EPG list");
        assertTrue(act.tvEpgChannelNow.getText().toString(), act.tvEpgChannelNow.getText().toString().contains("Programa do Ratinho"));
        // Lets frames draw so the screenshot shows the rendered panel.
        TvPlayerTest.frames();
        AppDriver.screenshot(act, "target/tv-player-epg.png");

        // The programme on now cannot be scheduled; the next one can, and a second click unschedules.
        row(act.rvEpgFull, 0).performClick();
        assertTrue(ScheduleStore.getSchedules(act).isEmpty());
        View next = row(act.rvEpgFull, 1);
        next.performClick();
        List<ScheduledProgram> saved = ScheduleStore.getSchedules(act);
        assertEquals(1, saved.size());
        assertEquals("SBT Brasil", saved.get(0).getProgramTitle());
        assertEquals(103, saved.get(0).getChannelStreamId());
        // A second click on a scheduled programme removes it; the third adds it again for the
        // dialog below.
        next.performClick();
        assertTrue(ScheduleStore.getSchedules(act).isEmpty());
        next.performClick();
        assertEquals(1, ScheduleStore.getSchedules(act).size());

        // The schedules dialog lists it; a row asks, and "Remover" takes it out.
        key(act, KeyEvent.KEYCODE_BACK);
        act.findViewById(R.id.btn_full_schedule).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rv = list.findViewById(R.id.rv_dialog_schedules);
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal and the switch to the empty-state view are posted, so the looper is idled first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScheduleStore.getSchedules(act).isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_dialog_schedules_empty).getVisibility());
    }

    @Test
    public void reminderOfAStartingProgrammeOffersToWatchIt() throws Exception {
        TvPlayerActivity act = open(driver, 103, false);
        // Times are in epoch seconds; the start 30 s ahead is reached by idling the looper 30 s.
        long now = System.currentTimeMillis() / 1000;
        ScheduleStore.addSchedule(act, new ScheduledProgram(201, "Esporte Total FHD", "Resenha Esportiva", now + 30, now + 3600));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, act.scheduleNotificationLayout.getVisibility());
        assertEquals("Resenha Esportiva começa agora em Esporte Total FHD", act.tvNotificationMessage.getText().toString());
        // A reminder is deleted once it has been shown.
        assertTrue("shown once", ScheduleStore.getSchedules(act).isEmpty());
        act.btnNotificationWatch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(standIns.xtream.baseUrl() + "/live/demo/demo/201.ts", playing(act));
    }

    @Test
    public void reportAspectAndTrackControls() throws Exception {
        TvPlayerActivity act = open(driver, 103, false);

        // Report a problem: without a choice it asks for one; with one it goes to the panel.
        act.findViewById(R.id.btn_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        // Confirming with no option chosen is refused with a toast, and the dialog stays open.
        feedback.findViewById(R.id.btn_confirm_feedback).performClick();
        assertEquals("Por favor, selecione um problema", ShadowToast.getTextOfLatestToast());
        ((RadioButton) feedback.findViewById(R.id.rb_feedback_buffering)).setChecked(true);
        feedback.findViewById(R.id.btn_confirm_feedback).performClick();
        // The report is sent in the background, so the test waits for it to reach the panel.
        waitFor(() -> standIns.panel.reports.stream().anyMatch(r -> r.startsWith("submit_feedback")), "report sent");
        String report = standIns.panel.reports.stream().filter(r -> r.startsWith("submit_feedback")).findFirst().get();
        assertTrue(report, report.contains("channel_id=103 channel_name=SBT HD problem_type=Travando media_type=canais"));
        assertFalse(feedback.isShowing());

        // Aspect ratio menu: 16:9 fits with a fixed ratio, Tela Cheia stretches; the menu checks the mode.
        act.findViewById(R.id.btn_aspect_ratio).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 3 is the 16:9 entry and sets `aspectMode` to 3; item 2 below is Tela Cheia.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        assertEquals(3, act.aspectMode);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, act.playerView.getResizeMode());
        act.findViewById(R.id.btn_aspect_ratio).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        // Reopening the menu shows the current mode checked.
        assertTrue(menu.getMenu().findItem(3).isChecked());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, act.playerView.getResizeMode());

        // Audio and video track pickers open on media3's track selection.
        act.findViewById(R.id.btn_rotate_tracks).performClick();
        Dialog audio = ShadowDialog.getLatestDialog();
        assertTrue(audio.isShowing());
        audio.dismiss();
        act.tvInfoQuality.performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        // Quality opens its own picker, not the audio one shown again.
        assertNotEquals(audio, video);
        assertTrue(video.isShowing());
    }

    @Test
    public void adultChannelAsksForThePinAndIsNotRememberedAsLastPlayed() throws Exception {
        // The PIN is stored before the player opens, so this value is the one asked for.
        AppDriver.context().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit()
                .putString("ADULT_PASS", "4321").commit();
        TvPlayerActivity act = open(driver, 103, false);
        key(act, KeyEvent.KEYCODE_DPAD_CENTER);
        // Left moves focus to the category list, where row 2 is the adult category.
        key(act, KeyEvent.KEYCODE_DPAD_LEFT);
        row(act.rvCategories, 2).performClick();
        waitFor(() -> "Adultos".equals(act.tvCategoryTitle.getText().toString()), "adult category");
        assertEquals(List.of(301), ids(rows(act)));
        row(act.rvChannels, 0).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());
        // Playback stays on the previous channel while the PIN is pending.
        assertTrue(playing(act).endsWith("/103.ts"));

        typePin(pin, "0000");
        // A wrong PIN keeps the dialog open and does not switch channels.
        assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isShowing());
        assertTrue(playing(act).endsWith("/103.ts"));

        typePin(pin, "4321");
        assertFalse(pin.isShowing());
        assertTrue(playing(act).endsWith("/301.ts"));
        assertTrue(act.adultAuthorized);
        // -1 is the default, so the adult channel was never saved as the last played.
        assertEquals(-1, act.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).getInt("LAST_PLAYED_CHANNEL_ID", -1));

        // Leaving the app drops the authorization: back on the channel, it waits for the PIN.
        driver.opened.get(0).pause().resume();
        // Playback is held until the PIN is entered again.
        assertFalse(act.player.getPlayWhenReady());
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotEquals(pin, again);
        typePin(again, "4321");
        assertTrue(act.player.getPlayWhenReady());
        assertTrue(act.adultAuthorized);
    }

    /**
     * Does not idle the looper; callers assert right after the click.
     */
    private static void typePin(Dialog pin, String digits) {
        int[] ids = {R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) pin.findViewById(ids[i])).setText(String.valueOf(digits.charAt(i)));
        }
        pin.findViewById(R.id.btn_confirm).performClick();
    }
}
