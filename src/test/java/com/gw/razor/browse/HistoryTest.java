package com.gw.razor.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.HistoryActivity;
import com.lanvefen.HistoryItem;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SeriesDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.support.HistoryStore;
import app.support.HistoryType;

/** History and favourites: written by the details screens, shown and edited by HistoryActivity (ActionClickListener 22). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {
    private StandIns standIns;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns();
        Catalog.load(standIns);
    }

    @After
    public void tearDown() {
        standIns.close();
    }

    private Activity openMovie(int id, String name) throws Exception {
        // As ChannelClickListener 7 opens it from the movie grid.
        return driver.open(new Intent(AppDriver.context(), MovieDetailsActivity.class).putExtra("STREAM_ID", id)
                .putExtra("MOVIE_NAME", name).putExtra("STREAM_ICON", "http://127.0.0.1:9/c.jpg")
                .putExtra("CONTAINER", "mp4").putExtra("CATEGORY_ID", "10"));
    }

    private static List<String> keys(List<HistoryItem> items) {
        List<String> out = new ArrayList<>();
        for (HistoryItem i : items) out.add(i.getType() + ":" + i.getId());
        return out;
    }

    private static View row(HistoryActivity act, int position) {
        return AppDriver.rowOf(act.rvContent, position);
    }

    @Test
    public void detailsScreensFillHistoryAndFavouritesThatTheHistoryScreenEdits() throws Exception {
        Context ctx = AppDriver.context();
        // Only movie 1001 becomes a favourite. Movie 1002 is just opened, which is enough to enter
        // it in history.
        openMovie(1001, "O Último Voo (2026)").findViewById(R.id.btn_favorite).performClick();
        openMovie(1002, "Cidade Partida (2025)");
        Activity series = driver.open(new Intent(ctx, SeriesDetailsActivity.class).putExtra("SERIES_ID", 501)
                .putExtra("SERIES_NAME", "Sertão Sombrio").putExtra("SERIES_COVER", "x").putExtra("CATEGORY_ID", "20"));
        series.findViewById(R.id.btn_favorite).performClick();
        // The order is newest first: the series opened last leads and the first movie comes last.
        assertEquals(List.of("SERIES:501", "VOD:1002", "VOD:1001"), keys(HistoryStore.getHistory(ctx)));
        assertTrue(HistoryStore.isFavorite(ctx, 1001, HistoryType.VOD));
        // Favourites are keyed by id and type, so the same id as SERIES is not a favourite.
        assertFalse(HistoryStore.isFavorite(ctx, 1001, HistoryType.SERIES));

        HistoryActivity act = (HistoryActivity) driver.open(new Intent(ctx, HistoryActivity.class));
        assertEquals("Total 3", act.tvTotal.getText().toString());
        // Row 1 is the second newest entry, movie 1002, so its details screen opens with that
        // STREAM_ID.
        row(act, 1).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1002, open.getIntExtra("STREAM_ID", -1));

        act.btnFavorites.performClick();
        assertEquals("Meus Favoritos", act.tvTitle.getText().toString());
        // The two favourites are movie 1001 and series 501.
        assertEquals("Total 2", act.tvTotal.getText().toString());
        act.btnEdit.performClick();
        // Edit mode shows the remove icon. Row 0 is the series, the newest favourite, which leaves
        // only VOD:1001.
        View remove = row(act, 0).findViewById(R.id.iv_remove);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        assertEquals("Total 1", act.tvTotal.getText().toString());
        assertEquals(List.of("VOD:1001"), keys(HistoryStore.read(ctx, HistoryStore.FAVORITES_KEY)));
        // Removing a favourite leaves the history untouched: it still has 3 entries.
        assertEquals(3, HistoryStore.getHistory(ctx).size());

        act.btnHistory.performClick();
        // Clearing the history does not touch favourites, as the "Total 1" after switching back
        // shows.
        act.findViewById(R.id.btn_clear).performClick();
        assertEquals("Total 0", act.tvTotal.getText().toString());
        assertTrue(HistoryStore.getHistory(ctx).isEmpty());
        act.btnFavorites.performClick();
        assertEquals("Total 1", act.tvTotal.getText().toString());
    }

    @Test
    public void historyKeepsOneEntryPerIdAndTypeNewestFirst() {
        Context ctx = AppDriver.context();
        HistoryStore.add(ctx, new HistoryItem(7, "Canal 7", null, HistoryType.LIVE));
        HistoryStore.add(ctx, new HistoryItem(7, "Filme 7", null, HistoryType.VOD));
        HistoryStore.add(ctx, new HistoryItem(8, "Série 8", null, HistoryType.SERIES));
        // Adding LIVE:7 again moves it to the front instead of duplicating it. VOD:7 has the same
        // id but stays a separate entry because its type differs.
        HistoryStore.add(ctx, new HistoryItem(7, "Canal 7", null, HistoryType.LIVE));
        assertEquals(List.of("LIVE:7", "SERIES:8", "VOD:7"), keys(HistoryStore.getHistory(ctx)));
    }

    @Test
    public void favouriteToggleAddsThenRemovesOnlyThatItem() {
        Context ctx = AppDriver.context();
        HistoryItem movie = new HistoryItem(9, "Filme", null, HistoryType.VOD);
        // A series with the same id 9 is favourited first, so the test can show the toggles leave
        // it alone.
        HistoryStore.toggleFavorite(ctx, new HistoryItem(9, "Série", null, HistoryType.SERIES));
        HistoryStore.toggleFavorite(ctx, movie);
        assertTrue(HistoryStore.isFavorite(ctx, 9, HistoryType.VOD));
        // The toggle matches by id and type, not by name, so the renamed movie still removes the
        // favourite.
        HistoryStore.toggleFavorite(ctx, new HistoryItem(9, "Filme (renomeado)", null, HistoryType.VOD));
        assertFalse(HistoryStore.isFavorite(ctx, 9, HistoryType.VOD));
        assertTrue(HistoryStore.isFavorite(ctx, 9, HistoryType.SERIES));
    }

    @Test
    public void channelEntryReturnsToMainScreenWithItsId() throws Exception {
        Context ctx = AppDriver.context();
        HistoryStore.add(ctx, new HistoryItem(101, "Globo FHD", null, HistoryType.LIVE));
        HistoryActivity act = (HistoryActivity) driver.open(new Intent(ctx, HistoryActivity.class));
        row(act, 0).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // A live entry has no details screen. It returns to MainActivity with the channel id in
        // PLAY_CHANNEL_ID.
        assertEquals(101, open.getIntExtra("PLAY_CHANNEL_ID", -1));
    }
}
