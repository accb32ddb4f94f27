package com.gw.razor.series;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.gw.razor.vod.Catalog;
import com.lanvefen.SeriesCategoryActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SeriesStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.support.AppState;

/** Series categories: one get_series, the category filter, the anime filter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SeriesCategoryTest {
    private StandIns standIns;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns();
        Catalog.signIn(standIns);
    }

    @After
    public void tearDown() {
        standIns.close();
    }

    private SeriesCategoryActivity open(String id, String name, boolean anime) throws Exception {
        Intent intent = new Intent(AppDriver.context(), SeriesCategoryActivity.class)
                .putExtra("CATEGORY_ID", id).putExtra("CATEGORY_NAME", name);
        if (anime) intent.putExtra("IS_ANIME", true);
        SeriesCategoryActivity a = (SeriesCategoryActivity) driver.open(intent);
        driver.runUntil(null, 800);
        return a;
    }

    private static String count(SeriesCategoryActivity a) {
        return ((TextView) a.findViewById(R.id.tv_series_count)).getText().toString();
    }

    @Test
    public void allSeriesComeFromOneGetSeriesAndACardOpensTheDetails() throws Exception {
        AppState.seriesStreams = new ArrayList<>();
        standIns.xtream.requests.clear();
        SeriesCategoryActivity a = open("0", "Categorias", false);
        assertEquals("3 séries", count(a));

        RecyclerView side = a.findViewById(R.id.rv_series_categories_list);
        assertEquals(List.of("Recém Adicionados", "Todas as Séries", "Séries Nacionais", "Anime"),
                com.gw.razor.vod.Rows.texts(side));
        side.getChildAt(2).performClick();
        driver.runUntil(null, 800);
        assertEquals("2 séries", count(a));
        assertEquals("Séries > Séries Nacionais", ((TextView) a.findViewById(R.id.tv_series_category_path)).getText().toString());
        assertEquals(1, standIns.xtream.requests.stream().filter(r -> r.startsWith("action=get_series ")).count());

        RecyclerView grid = a.findViewById(R.id.rv_series_list);
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(501, next.getIntExtra("SERIES_ID", -1));
        assertEquals("Sertão Sombrio", next.getStringExtra("SERIES_NAME"));
        assertEquals("20", next.getStringExtra("CATEGORY_ID"));
    }

    @Test
    public void animeEntryListsOnlyAnimeCategoriesAndSeries() throws Exception {
        SeriesCategoryActivity a = open("0", "Todos", true);
        assertEquals(List.of("Recém Adicionados", "Todos os Animes", "Anime"),
                com.gw.razor.vod.Rows.texts(a.findViewById(R.id.rv_series_categories_list)));
        assertEquals("1 animes", count(a));
        assertEquals("Lâmina Celeste", com.gw.razor.vod.Rows.texts(a.findViewById(R.id.rv_series_list)).get(0));
    }
}
