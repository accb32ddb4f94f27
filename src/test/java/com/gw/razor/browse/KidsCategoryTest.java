package com.gw.razor.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.MovieDetailsActivity;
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

import app.support.CatalogItem;
import app.support.TextMatcher;

/** The kids screen (ActionClickListener 14): catalogue, filters, sort, search and opening items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KidsCategoryTest {
    private StandIns standIns;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns();
        // A kids series by its name, one only by its category "Família", and one that is neither.
        Catalog.addCategory(standIns, "series_categories", "23", "Família");
        Catalog.add(standIns, "series", Catalog.row("series_id", 701, "Patrulha Canina", "20"));
        Catalog.add(standIns, "series", Catalog.row("series_id", 702, "Lar Doce Lar", "23"));
        // The movie goes in category 12, and its name carries the "Peppa Pig" the filters look
        // for.
        Catalog.add(standIns, "vod_streams", Catalog.row("stream_id", 1203, "Peppa Pig no Cinema", "12"));
        Catalog.load(standIns);
    }

    @After
    public void tearDown() {
        standIns.close();
    }

    private KidsCategoryActivity openLoaded() throws Exception {
        KidsCategoryActivity act = (KidsCategoryActivity) driver.open(new Intent(AppDriver.context(), KidsCategoryActivity.class));
        // The screen fills allItems in the background, so this polls in 200 ms looper slices for
        // up to 10 s. After that, the test goes on with whatever is loaded.
        long end = System.currentTimeMillis() + 10000;
        while (act.allItems.isEmpty() && System.currentTimeMillis() < end) driver.runUntil(null, 200);
        return act;
    }

    private static List<String> titles(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object o : items) out.add(((CatalogItem) o).title);
        return out;
    }

    private static String count(Activity act) {
        return ((TextView) act.findViewById(R.id.tv_kids_count)).getText().toString();
    }

    @Test
    public void kidsScreenListsKidsMoviesAndSeriesAndFilters() throws Exception {
        KidsCategoryActivity act = openLoaded();

        List<String> all = titles(act.filteredItems);
        // Movies: the cartoons of the kids categories win over the other kids movies (Dino).
        assertTrue(all.toString(), all.containsAll(List.of("A Turma do Quintal (2025)",
                "Peppa Pig no Cinema", "Patrulha Canina", "Lar Doce Lar")));
        assertEquals(all.toString(), 4, all.size());
        assertEquals(all.size() + " itens", count(act));

        act.findViewById(R.id.btn_kids_series_desenho).performClick();
        // The series filter keeps the two series added in setUp, in this order. The third added
        // series is neither kids by name nor by category.
        assertEquals(List.of("Lar Doce Lar", "Patrulha Canina"), titles(act.filteredItems));
        assertEquals("Infantil > Séries de Desenho", ((TextView) act.findViewById(R.id.tv_category_path)).getText().toString());
        act.findViewById(R.id.btn_kids_peppa_pig).performClick();
        assertEquals(List.of("Peppa Pig no Cinema"), titles(act.filteredItems));
        act.findViewById(R.id.btn_kids_bebes).performClick();
        // The Bebês filter also yields the Peppa movie and nothing else.
        assertEquals(List.of("Peppa Pig no Cinema"), titles(act.filteredItems));
        act.findViewById(R.id.btn_kids_patrulha_canina).performClick();
        assertEquals("1 itens", count(act));
        act.findViewById(R.id.btn_kids_filmes_desenho).performClick();
        // The cartoon-movies filter gives two items, and the first is a movie, not a series.
        assertEquals(2, act.filteredItems.size());
        assertFalse(((CatalogItem) act.filteredItems.get(0)).isSeries);
    }

    @Test
    public void sortDialogOrdersByIdOrTitle() throws Exception {
        KidsCategoryActivity act = openLoaded();
        act.findViewById(R.id.btn_kids_todos).performClick();

        act.findViewById(R.id.btn_kids_filtro).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "Ordem Alfabética (A-Z)");
        List<String> byTitle = titles(act.filteredItems);
        List<String> sorted = new ArrayList<>(byTitle);
        // A null comparator sorts by the natural String order, by char code. That order is what
        // the app's A-Z choice must reproduce here.
        sorted.sort(null);
        assertEquals(sorted, byTitle);
        // Choosing an option also closes the dialog.
        assertFalse(dialog.isShowing());

        act.findViewById(R.id.btn_kids_filtro).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Mais Recentes (ID)");
        // "Mais Recentes" means descending id. Starting at MAX_VALUE lets the first item always
        // pass.
        int previous = Integer.MAX_VALUE;
        for (Object o : act.filteredItems) {
            int id = ((CatalogItem) o).id;
            assertTrue(id <= previous);
            previous = id;
        }
    }

    @Test
    public void searchDialogKeepsMatchingTitlesAndItemsOpenWithIsKids() throws Exception {
        KidsCategoryActivity act = openLoaded();

        act.findViewById(R.id.btn_kids_buscar).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(root, EditText.class)).setText("quintal");
        clickText(root, "BUSCAR");
        assertEquals(List.of("A Turma do Quintal (2025)"), titles(act.filteredItems));
        assertEquals("1 itens", count(act));

        RecyclerView rv = act.findViewById(R.id.rv_kids_movies);
        AppDriver.rowOf(rv, 0).performClick();
        Intent started = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), started.getComponent().getClassName());
        // 1201 is the stream id of the only remaining result, the movie found by the search.
        assertEquals(1201, started.getIntExtra("STREAM_ID", -1));
        assertTrue(started.getBooleanExtra("IS_KIDS", false));

        // The filter click replaces the search result, so row 0 is now a series.
        act.findViewById(R.id.btn_kids_series_desenho).performClick();
        AppDriver.rowOf(rv, 0).performClick();
        started = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("IS_KIDS", false));
    }

    @Test
    public void kidsCategoryWordsIncludeTheFamilyWords() {
        assertTrue(TextMatcher.isKidsCategory("Filmes Família"));
        // The upper-case English word counts as well as the Portuguese one.
        assertTrue(TextMatcher.isKidsCategory("FAMILY"));
        assertTrue(TextMatcher.isKidsCategory("Desenhos Infantis"));
        // A category with neither kids nor family words must not match.
        assertFalse(TextMatcher.isKidsCategory("Séries Nacionais"));
    }

    /**
     * Depth-first search in child order. It returns the first view of the class, or null when none
     * matches.
     */
    static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void clickText(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text merely contains the string, ignoring case.
        // Only exact texts are kept so that a title holding the label is not clicked.
        out.removeIf(v -> !((TextView) v).getText().toString().equals(text));
        assertFalse("no view with text " + text, out.isEmpty());
        out.get(0).performClick();
    }
}
