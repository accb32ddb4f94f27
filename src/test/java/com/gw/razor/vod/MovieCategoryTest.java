package com.gw.razor.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.VodStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Movie categories: side list, adult gating, the grid's filters and order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class MovieCategoryTest {
    private StandIns standIns;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns();
        JsonObject adultCat = new JsonObject();
        adultCat.addProperty("category_id", "13");
        adultCat.addProperty("category_name", "Adultos");
        standIns.xtream.data().getAsJsonArray("vod_categories").add(adultCat);
        JsonObject adult = new JsonObject();
        adult.addProperty("stream_id", 1301);
        adult.addProperty("name", "Noite Quente (2026)");
        adult.addProperty("stream_icon", "");
        adult.addProperty("category_id", "13");
        adult.addProperty("container_extension", "mp4");
        standIns.xtream.data().getAsJsonArray("vod_streams").add(adult);
        Catalog.signIn(standIns);
    }

    @After
    public void tearDown() {
        standIns.close();
    }

    private MovieCategoryActivity open(String id, String name, boolean bypass) throws Exception {
        Intent intent = new Intent(AppDriver.context(), MovieCategoryActivity.class)
                .putExtra("CATEGORY_ID", id).putExtra("CATEGORY_NAME", name);
        if (bypass) intent.putExtra("BYPASS_PASSWORD", true);
        MovieCategoryActivity a = (MovieCategoryActivity) driver.open(intent);
        driver.runUntil(null, 800);
        return a;
    }

    private static List<Integer> ids(MovieCategoryActivity a) {
        List<Integer> out = new ArrayList<>();
        for (Object o : a.movies) out.add(((VodStream) o).getStreamId());
        return out;
    }

    private static String count(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_movie_count)).getText().toString();
    }

    @Test
    public void allCategoriesListRecentFirstHideAdultAndOpenDetails() throws Exception {
        MovieCategoryActivity a = open("0", "Categorias", false);

        assertEquals(List.of("Recém Adicionados", "Lançamentos", "Ação", "Infantil"),
                Rows.texts(a.findViewById(R.id.rv_movie_categories)));
        assertEquals(List.of(1001, 1002, 1003, 1101, 1102, 1103, 1201, 1202), ids(a));
        assertEquals("8 filmes", count(a));

        RecyclerView grid = a.findViewById(R.id.rv_movie_list);
        assertEquals(8, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("STREAM_ID", -1));
        assertEquals("Cidade Partida (2025)", next.getStringExtra("MOVIE_NAME"));
        assertEquals("mkv", next.getStringExtra("CONTAINER"));
        assertEquals("10", next.getStringExtra("CATEGORY_ID"));
    }

    @Test
    public void adultEntryNeedsThePinUnlessBypassed() throws Exception {
        MovieCategoryActivity wrong = open("13", "Adultos", false);
        assertEquals(List.of("Recém Adicionados", "Adultos"), Rows.texts(wrong.findViewById(R.id.rv_movie_categories)));
        enterPin("1234");
        assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast());
        assertTrue(wrong.isFinishing());
        assertTrue(wrong.movies.isEmpty());

        MovieCategoryActivity right = open("13", "Adultos", false);
        enterPin("0000");
        driver.runUntil(null, 1000);
        assertEquals(List.of(1301), ids(right));
        assertEquals("1 itens", count(right));

        ShadowDialog.reset();
        MovieCategoryActivity fromMain = open("13", "Adultos", true);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(1301), ids(fromMain));
    }

    private void enterPin(String pin) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        EditText input = findEdit(d.getWindow().getDecorView());
        input.setText(pin);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.runUntil(null, 300);
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void recentAndReleasesAreNewestFirstAnd2026FiltersByName() throws Exception {
        MovieCategoryActivity recent = open("recent", "Recem adicionados", false);
        assertEquals(List.of(1202, 1201, 1103, 1102, 1101, 1003, 1002, 1001), ids(recent));

        RecyclerView side = recent.findViewById(R.id.rv_movie_categories);
        side.getChildAt(1).performClick();
        driver.runUntil(null, 1000);
        assertEquals("Filmes > Lançamentos", ((TextView) recent.findViewById(R.id.tv_movie_category_path)).getText().toString());
        assertEquals(List.of(1003, 1002, 1001), ids(recent));

        MovieCategoryActivity year = open("2026", "2026", false);
        assertEquals(List.of(1001), ids(year));
        assertEquals("1 filmes", count(year));
        assertFalse(year.isFinishing());
    }
}
