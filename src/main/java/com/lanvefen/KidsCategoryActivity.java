/*
 * Shows a catalog of children's titles in a four-column grid and narrows it by a chosen
 * sub-category. onCreate binds the path label, count label and grid, clears allItems, starts a
 * TaskRunner on a new thread when AppState.isLoaded, and attaches KidsMenuClickListener instances
 * told apart by an index to each menu button. filterByCategory rebuilds filteredItems from
 * allItems: by the isSeries flag, by case-insensitive substring matches of keywords in each title,
 * or, for two sub-categories, by the name of the title's VOD category. The result replaces the
 * grid's adapter and updates the path and count labels. An unknown filter key leaves the grid
 * empty.
 */
package com.lanvefen;

import android.view.WindowManager;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;

import java.util.ArrayList;
import java.util.List;

import app.support.ActivityHolder;
import app.support.AppState;
import app.support.CatalogItem;
import app.support.KidsMenuClickListener;
import app.support.TaskRunner;
import app.support.SportsContentAdapter;

public final class KidsCategoryActivity extends ActivityHolder {
    public static final int DEFAULT_FILTER = 0;

    /**
     * The unfiltered source every filter reads; this file only clears it in onCreate.
     */
    public final ArrayList allItems = new ArrayList();
    /**
     * Cleared and refilled by each filterByCategory call; the same list object is handed to each
     * new adapter.
     */
    public final ArrayList filteredItems = new ArrayList();

    public TextView tvCategoryPath;
    public TextView tvKidsCount;
    public RecyclerView rvMovies;

    public final void filterByCategory(String filterType, String displayName) {
        TextView pathText = this.tvCategoryPath;
        if (pathText != null) {
            // The label is updated before filtering, so an unrecognised filter type still shows
            // its display name above an empty grid.
            pathText.setText("Infantil > ".concat(displayName));
            this.filteredItems.clear();
            ArrayList source = this.allItems;
            ArrayList resultList;

            // A case is entered only when the hash matches, and the equals check inside still
            // confirms the exact string, since different strings can share a hash. An unknown type
            // matches no case, or fails its equals, and filteredItems stays empty.
            switch (filterType.hashCode()) {
                case -1396235253:
                    if (filterType.equals("barbie")) {
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            // The contains call with true ignores case and matches anywhere in the
                            // title, so "Barbie e o Castelo" and "A BARBIE" both pass.
                            if (StringsKt.contains(item.title, "barbie", true)) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case -1274498766:
                    if (filterType.equals("filmes")) {
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            if (!item.isSeries) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case -1215286650:
                    if (filterType.equals("kung_fu_panda")) {
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            // Either keyword is enough; a title holding only "Panda" is included.
                            boolean match = StringsKt.contains(item.title, "kung fu", true) || StringsKt.contains(item.title, "panda", true);
                            if (match) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case -1096474469:
                    if (filterType.equals("spongebob")) {
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            // "esponja" alone already covers "bob esponja", so any title with it
                            // passes whatever else it contains.
                            boolean match = StringsKt.contains(item.title, "bob esponja", true) || StringsKt.contains(item.title, "spongebob", true) || StringsKt.contains(item.title, "esponja", true);
                            if (match) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case -1082978419:
                    if (filterType.equals("familia")) {
                        // Matching is by substring, so short keywords also hit inside other words:
                        // a title containing "Super" matches "up", and one with "Carrossel"
                        // matches "carros".
                        List<String> familyFilters = ArraysKt.asList(new String[]{"família", "familia", "family", "shrek", "toy story", "divertida mente", "mario", "frozen", "moana", "rei leão", "carros", "up", "nemo", "divertidamente", "narnia", "harry potter"});
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            boolean match = false;
                            if (!familyFilters.isEmpty()) {
                                // Scanning stops at the first keyword found, so a title is added
                                // at most once per pass even when it holds several keywords.
                                for (String keyword : familyFilters) {
                                    if (StringsKt.contains(item.title, keyword, true)) {
                                        match = true;
                                        break;
                                    }
                                }
                            }
                            if (match) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case -1021067493:
                    if (filterType.equals("peppa_pig")) {
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            if (StringsKt.contains(item.title, "peppa", true)) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case -905838985:
                    if (filterType.equals("series")) {
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            // Series only; the movie filter above takes every other item.
                            if (item.isSeries) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case -570937023:
                    if (filterType.equals("pikachu")) {
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            // Both accented and plain spellings are listed because contains
                            // compares characters literally, so "pokemon" does not match
                            // "Pokémon".
                            boolean match = StringsKt.contains(item.title, "pikachu", true) || StringsKt.contains(item.title, "pokemon", true) || StringsKt.contains(item.title, "pokémon", true);
                            if (match) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case 3446794:
                    if (filterType.equals("pony")) {
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            // "pony" is already a substring of "ponys", while "ponies", "pônei"
                            // and "ponei" need their own entries.
                            boolean match = StringsKt.contains(item.title, "pony", true) || StringsKt.contains(item.title, "ponies", true) || StringsKt.contains(item.title, "pônei", true) || StringsKt.contains(item.title, "ponei", true);
                            if (match) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case 93611373:
                    if (filterType.equals("bebes")) {
                        // Lists overlap between sub-categories: a title containing "peppa" appears
                        // under this filter, the 2-6 age filter and the Peppa filter.
                        List<String> babyFilters = ArraysKt.asList(new String[]{"baby", "bebê", "bebe", "bita", "cocomelon", "peppa", "pintadinha", "dora", "pocoyo", "bebês", "babies"});
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            boolean match = false;
                            if (!babyFilters.isEmpty()) {
                                for (String keyword : babyFilters) {
                                    if (StringsKt.contains(item.title, keyword, true)) {
                                        match = true;
                                        break;
                                    }
                                }
                            }
                            if (match) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case 106680848:
                    if (filterType.equals("pixar")) {
                        // Short keywords such as "coco", "soul" and "luca" can also match
                        // unrelated titles that merely contain those letters.
                        List<String> pixarFilters = ArraysKt.asList(new String[]{"pixar", "toy story", "carros", "nemo", "dory", "monstros", "divertida", "divertido", "divertidamente", "ratatouille", "soul", "luca", "coco", "incriveis", "red crescer", "wall-e"});
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            boolean match = false;
                            if (!pixarFilters.isEmpty()) {
                                for (String keyword : pixarFilters) {
                                    if (StringsKt.contains(item.title, keyword, true)) {
                                        match = true;
                                        break;
                                    }
                                }
                            }
                            // No title match: fall back to the name of the stream's category
                            if (!match) {
                                VodStream stream = item.vodStream;
                                String categoryId;
                                if (stream != null && (categoryId = stream.getCategoryId()) != null) {
                                    Category cat = null;
                                    // A linear search per unmatched item through
                                    // AppState.vodCategories for the first category whose id
                                    // equals the stream's; Intrinsics.areEqual compares
                                    // null-safely.
                                    for (Object c : AppState.vodCategories) {
                                        if (Intrinsics.areEqual(((Category) c).getCategoryId(), categoryId)) {
                                            cat = (Category) c;
                                            break;
                                        }
                                    }

                                    Boolean categoryMatch = null;
                                    if (cat != null) {
                                        String catName = cat.getCategoryName();
                                        if (catName != null) {
                                            categoryMatch = StringsKt.contains(catName, "pixar", true);
                                        }
                                    }
                                    // categoryMatch stays null when no category has that id or its
                                    // name is null, and areEqual(null, TRUE) is false, so those
                                    // items are excluded.
                                    match = Intrinsics.areEqual(categoryMatch, Boolean.TRUE);
                                }
                            }
                            if (match) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case 108685738:
                    if (filterType.equals("robin")) {
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            boolean match = StringsKt.contains(item.title, "robin", true) || StringsKt.contains(item.title, "titãs", true) || StringsKt.contains(item.title, "titas", true) || StringsKt.contains(item.title, "titans", true) || StringsKt.contains(item.title, "batman", true);
                            if (match) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case 110534893:
                    if (filterType.equals("todos")) {
                        this.filteredItems.addAll(source);
                        break;
                    }
                    break;
                case 989732191:
                    if (filterType.equals("dreamworks")) {
                        // Both "kung fu" and "shrek" also occur in other lists, so such titles
                        // show up under several sub-categories.
                        List<String> dromeworksFilters = ArraysKt.asList(new String[]{"dreamworks", "shrek", "kung fu", "madagascar", "dragão", "dragao", "dragões", "trolls", "megamente", "guardiões", "chefinho", "croods", "abominavel", "gato de botas"});
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            boolean match = false;
                            if (!dromeworksFilters.isEmpty()) {
                                for (String keyword : dromeworksFilters) {
                                    if (StringsKt.contains(item.title, keyword, true)) {
                                        match = true;
                                        break;
                                    }
                                }
                            }
                            // No title match: fall back to the name of the stream's category
                            if (!match) {
                                VodStream stream = item.vodStream;
                                String categoryId;
                                if (stream != null && (categoryId = stream.getCategoryId()) != null) {
                                    Category cat = null;
                                    for (Object c : AppState.vodCategories) {
                                        if (Intrinsics.areEqual(((Category) c).getCategoryId(), categoryId)) {
                                            cat = (Category) c;
                                            break;
                                        }
                                    }

                                    Boolean categoryMatch = null;
                                    if (cat != null) {
                                        String catName = cat.getCategoryName();
                                        if (catName != null) {
                                            categoryMatch = StringsKt.contains(catName, "dreamworks", true);
                                        }
                                    }
                                    match = Intrinsics.areEqual(categoryMatch, Boolean.TRUE);
                                }
                            }
                            if (match) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case 1291382247:
                    if (filterType.equals("2_6_anos")) {
                        // "mini" and "lego" are substrings of many words, so titles such as
                        // "Minions" or "Colegio" also pass this age filter.
                        List<String> ageFilters = ArraysKt.asList(new String[]{"peppa", "patrulha", "mickey", "pocoyo", "bita", "pintadinha", "cocomelon", "dora", "luna", "mini", "george", "toddler", "duplo", "lego"});
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            boolean match = false;
                            if (!ageFilters.isEmpty()) {
                                for (String keyword : ageFilters) {
                                    if (StringsKt.contains(item.title, keyword, true)) {
                                        match = true;
                                        break;
                                    }
                                }
                            }
                            if (match) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case 1762475980:
                    if (filterType.equals("patrulha_canina")) {
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            // "patrulha" alone already covers "patrulha canina", so any title
                            // containing it is included.
                            boolean match = StringsKt.contains(item.title, "patrulha canina", true) || StringsKt.contains(item.title, "paw patrol", true) || StringsKt.contains(item.title, "patrulha", true);
                            if (match) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
                case 1852519518:
                    if (filterType.equals("mickey_mouse")) {
                        ArrayList<CatalogItem> result = new ArrayList<>();
                        for (Object obj : this.allItems) {
                            CatalogItem item = (CatalogItem) obj;
                            boolean match = StringsKt.contains(item.title, "mickey", true) || StringsKt.contains(item.title, "minnie", true) || StringsKt.contains(item.title, "pateta", true) || StringsKt.contains(item.title, "pluto", true) || StringsKt.contains(item.title, "donald", true);
                            if (match) {
                                result.add(item);
                            }
                        }
                        this.filteredItems.addAll(result);
                        break;
                    }
                    break;
            }

            // The grid gets a new adapter on every filter change rather than a refresh of the old
            // one.
            RecyclerView recycler = this.rvMovies;
            if (recycler != null) {
                resultList = this.filteredItems;
                recycler.setAdapter(new SportsContentAdapter(this, resultList));
                TextView countText = this.tvKidsCount;
                if (countText != null) {
                    // The count is the filtered size: for example, 12 matching titles show "12
                    // itens", and an unknown filter shows "0 itens".
                    countText.setText(resultList.size() + " itens");
                } else {
                    Intrinsics.throwUninitializedProperty("tvKidsCount");
                }
            } else {
                Intrinsics.throwUninitializedProperty("rvMovies");
            }
        } else {
            // Reached only when the path label was never bound; filteredItems and the grid are
            // left as they were.
            Intrinsics.throwUninitializedProperty("tvCategoryPath");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true result skips all setup, so no layout is set, no listener is attached, and
        // filterByCategory would end in throwUninitializedProperty.
        if (SecurityUtils.isCompromised(this)) return;
        // The display stays lit while this screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_kids_category);

        View v = findViewById(R.id.tv_category_path);
        this.tvCategoryPath = (TextView) v;
        v = findViewById(R.id.tv_kids_count);
        this.tvKidsCount = (TextView) v;
        findViewById(R.id.btn_back_kids).setOnClickListener(new KidsMenuClickListener(this, 0));

        v = findViewById(R.id.rv_kids_movies);
        this.rvMovies = (RecyclerView) v;
        // Four columns; fixed size and a cache of 6 off-screen item views follow below.
        this.rvMovies.setLayoutManager(new GridLayoutManager(this, 4));
        RecyclerView rv2 = this.rvMovies;
        if (rv2 == null) {
            Intrinsics.throwUninitializedProperty("rvMovies");
            return;
        }
        rv2.setHasFixedSize(true);
        RecyclerView rv3 = this.rvMovies;
        if (rv3 == null) {
            Intrinsics.throwUninitializedProperty("rvMovies");
            return;
        }
        rv3.setItemViewCacheSize(6);
        // allItems is emptied on each creation, so filters run before anything repopulates it find
        // nothing.
        this.allItems.clear();
        if (AppState.isLoaded) {
            // The TaskRunner is started on a background thread only when AppState.isLoaded is
            // true; otherwise nothing here starts it.
            new Thread(new TaskRunner(this, 16)).start();
        }
        // Each menu button gets its own KidsMenuClickListener, and the index passed tells that
        // listener which button was pressed.
        findViewById(R.id.btn_kids_buscar).setOnClickListener(new KidsMenuClickListener(this, 12));
        findViewById(R.id.btn_kids_filtro).setOnClickListener(new KidsMenuClickListener(this, 3));
        findViewById(R.id.btn_kids_todos).setOnClickListener(new KidsMenuClickListener(this, 4));
        findViewById(R.id.btn_kids_filmes_desenho).setOnClickListener(new KidsMenuClickListener(this, 5));
        findViewById(R.id.btn_kids_series_desenho).setOnClickListener(new KidsMenuClickListener(this, 6));
        findViewById(R.id.btn_kids_bebes).setOnClickListener(new KidsMenuClickListener(this, 7));
        findViewById(R.id.btn_kids_2_6_anos).setOnClickListener(new KidsMenuClickListener(this, 8));
        findViewById(R.id.btn_kids_familia).setOnClickListener(new KidsMenuClickListener(this, 9));
        findViewById(R.id.btn_kids_pixar).setOnClickListener(new KidsMenuClickListener(this, 10));
        findViewById(R.id.btn_kids_dreamworks).setOnClickListener(new KidsMenuClickListener(this, 11));
        findViewById(R.id.btn_kids_patrulha_canina).setOnClickListener(new KidsMenuClickListener(this, 13));
        findViewById(R.id.btn_kids_barbie).setOnClickListener(new KidsMenuClickListener(this, 14));
        findViewById(R.id.btn_kids_pony).setOnClickListener(new KidsMenuClickListener(this, 15));
        findViewById(R.id.btn_kids_peppa_pig).setOnClickListener(new KidsMenuClickListener(this, 16));
        findViewById(R.id.btn_kids_pikachu).setOnClickListener(new KidsMenuClickListener(this, 17));
        findViewById(R.id.btn_kids_kung_fu_panda).setOnClickListener(new KidsMenuClickListener(this, 18));
        findViewById(R.id.btn_kids_spongebob).setOnClickListener(new KidsMenuClickListener(this, 19));
        findViewById(R.id.btn_kids_robin).setOnClickListener(new KidsMenuClickListener(this, 1));
        findViewById(R.id.btn_kids_mickey_mouse).setOnClickListener(new KidsMenuClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The check runs again on each resume, but its result is not used here.
        SecurityUtils.isCompromised(this);
    }
}
