package com.gw.razor.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SearchActivity;
import com.lanvefen.SeriesDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.support.ItemType;
import app.support.TextMatcher;

/** The search screen (ActionClickListener 21): keyboard, matching over the cached catalogue, opening results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
    private StandIns standIns;
    private final AppDriver driver = new AppDriver();
    private SearchActivity act;

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns();
        // One movie, one series and one channel all containing "sol", so a single query hits each
        // type once.
        Catalog.add(standIns, "vod_streams", Catalog.row("stream_id", 1301, "Sol Poente (2025)", "10"));
        Catalog.add(standIns, "series", Catalog.row("series_id", 801, "Sol da Meia-Noite", "20"));
        Catalog.add(standIns, "live_streams", Catalog.row("stream_id", 401, "SOL TV HD", "1"));
        Catalog.load(standIns);
        // The screen is opened after the load, so it searches the catalogue already in AppState.
        act = (SearchActivity) driver.open(new Intent(AppDriver.context(), SearchActivity.class));
    }

    @After
    public void tearDown() {
        standIns.close();
    }

    private List<SearchActivity.SearchItem> search(String text) throws Exception {
        act.etSearch.setText(text);
        return waitResults();
    }

    @SuppressWarnings("unchecked")
    private List<SearchActivity.SearchItem> waitResults() throws Exception {
        // The first 300 ms give the text change time to start searchJob. Then the loop waits while
        // that job is still running.
        driver.runUntil(null, 300);
        while (act.searchJob != null && act.searchJob.isActive()) driver.runUntil(null, 100);
        // This copies the list so a later search cannot change what was returned. The double cast
        // only retypes the activity's list.
        return (List<SearchActivity.SearchItem>) (List<?>) new ArrayList<>(act.results);
    }

    private Intent click(int position) {
        AppDriver.rowOf(act.rvResults, position).performClick();
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void keyboardTypesAndResultsOpenTheirScreens() throws Exception {
        GridLayout keys = act.keyboardGrid;
        // Twenty-six keys, A to Z in order, so c - 'A' is the key index, for example 'S' gives 18.
        assertEquals(26, keys.getChildCount());
        for (char c : "SOL".toCharArray()) keys.getChildAt(c - 'A').performClick();
        assertEquals("SOL", act.etSearch.getText().toString());

        List<SearchActivity.SearchItem> found = waitResults();
        assertEquals(3, found.size());
        // Results are grouped movies first, then series, then live channels.
        assertEquals(List.of(ItemType.MOVIE, ItemType.SERIES, ItemType.LIVE),
                List.of(found.get(0).getType(), found.get(1).getType(), found.get(2).getType()));
        assertEquals("3 resultados", act.tvTotalResults.getText().toString());

        Intent movie = click(0);
        assertEquals(MovieDetailsActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals(1301, movie.getIntExtra("STREAM_ID", -1));
        assertEquals("mp4", movie.getStringExtra("CONTAINER"));
        Intent series = click(1);
        assertEquals(SeriesDetailsActivity.class.getName(), series.getComponent().getClassName());
        assertEquals(801, series.getIntExtra("SERIES_ID", -1));
        Intent channel = click(2);
        assertEquals(MainActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(401, channel.getIntExtra("PLAY_CHANNEL_ID", -1));
    }

    @Test
    public void queryAndNamesAreComparedNormalised() throws Exception {
        // Spaces at the ends, "!!" and the hyphen are normalised away, so "meia noite" and
        // "MEIA-NOITE" both find "Sol da Meia-Noite" and nothing else.
        assertEquals(1, search("  meia noite!! ").size());
        assertEquals(801, search("MEIA-NOITE").get(0).getId());
        assertEquals(0, search("xyzzy").size());
        assertEquals("0 resultados", act.tvTotalResults.getText().toString());
        // An empty query gives no results, not the whole catalogue.
        assertEquals(0, search("").size());
        // Normalising lower-cases, keeps accents, drops symbols and trims: "  >> Séries | HBO!! "
        // becomes "séries hbo".
        assertEquals("séries hbo", TextMatcher.normalizeKey("  >> Séries | HBO!! "));
    }

    @Test
    public void restrictedResultAsksThePinFirst() throws Exception {
        List<SearchActivity.SearchItem> found = search("adulta");
        assertEquals(1, found.size());
        // A restricted result starts nothing on click; it shows a PIN dialog instead.
        assertNull(click(0));
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());
        EditText input = (EditText) KidsCategoryTest.find(pin.getWindow().getDecorView(), EditText.class);

        input.setText("1234");
        pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler run before the check that nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong PIN ("1234") opens nothing.
        assertNull(shadowOf(act).getNextStartedActivity());

        click(0);
        pin = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) KidsCategoryTest.find(pin.getWindow().getDecorView(), EditText.class)).setText("0000");
        pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent channel = shadowOf(act).getNextStartedActivity();
        // With "0000" the channel opens, as channel 301 through MainActivity.
        assertEquals(301, channel.getIntExtra("PLAY_CHANNEL_ID", -1));
    }
}
