/*
 * Shows a list of movie categories and a six-column grid of movies for the chosen category.
 * onCreate reads server credentials from preferences and the category id and name from the intent.
 * It builds the category list, with a "recent" entry first and adult entries kept or hidden to
 * match the current category, then either asks for a password or calls loadCategoryMovies at once.
 * loadCategoryMovies fetches streams through a lazily created repository and passes the activity
 * to a callback, except for the id "2026", which it filters from AppState.vodStreams and shows
 * itself. The view fields are set only in onCreate, so any method that reads them throws if it
 * runs before those lookups.
 */
package com.lanvefen;

import android.content.Context;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.support.CategoryStreamsCallback;
import app.support.PasswordConfirmListener;
import app.support.PlaylistClickListener;
import app.support.DeviceIds;
import app.support.ContentRepository;
import app.support.ListSupplier;
import app.support.SortKeyProvider;
import app.support.DialogCancelListener;
import app.support.TextMatcher;
import app.support.AppState;
import app.support.DrawableFactory;
import app.support.SportsContentAdapter;
import app.support.LazyList;
import app.support.ActivityHolder;
import app.support.CollectionUtils;
import app.support.DialogProducer;
import app.support.ActivityClickListener;
import app.support.StreamsCallback;
import app.support.ActivityAction;

public final class MovieCategoryActivity extends ActivityHolder {

    public static final int STABILITY = 0;

    public RecyclerView rvCategories;
    public RecyclerView rvMovies;
    public TextView tvPath;
    public TextView tvMovieCount;
    public ProgressBar progressBar;

    public String categoryId = "0";

    /**
     * Backing list for the grid adapter in the "2026" branch; it is cleared and refilled, so the
     * adapter keeps the same list object.
     */
    public final ArrayList movies = new ArrayList();
    /**
     * Repository created on the first getValue() call and shared by both fetch branches of
     * loadCategoryMovies.
     */
    public final LazyList client = new LazyList(new ListSupplier(5));

    public String dns = "";
    public String username = "";
    public String password = "";

    /**
     * Read from the intent; when true, an adult category loads without the password dialog.
     */
    public boolean bypassPassword;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the check reports a problem, onCreate returns before any layout is set, so the view
        // fields stay null and later methods that read them would throw.
        if (SecurityUtils.isCompromised(this)) return;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(com.gw.razor.R.layout.activity_movie_category);

        ImageView bg = findViewById(com.gw.razor.R.id.main_bg);
        String bgUrl = AppState.backgroundUrl;
        // The remote image is used only when the URL is non-null and non-empty; otherwise the
        // bundled background is shown, and the view is made visible in both cases.
        if (bgUrl != null && bgUrl.length() != 0 && bg != null) {
            bg.setVisibility(View.VISIBLE);
            Glide.with(this).load(bgUrl).centerCrop().into(bg);
        } else if (bg != null) {
            bg.setVisibility(View.VISIBLE);
            bg.setImageResource(com.gw.razor.R.drawable.bg_main);
        }

        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        String dnsValue = prefs.getString("DNS", "");
        // A null value becomes "", so dns, username and password are never null when passed to
        // fetchVodStreams.
        this.dns = dnsValue == null ? "" : dnsValue;
        String userValue = prefs.getString("USER", "");
        this.username = userValue == null ? "" : userValue;
        String passValue = prefs.getString("PASS", "");
        this.password = passValue == null ? "" : passValue;

        View rvCat = this.findViewById(com.gw.razor.R.id.rv_movie_categories);
        this.rvCategories = (RecyclerView) rvCat;

        View rvMoviesView = this.findViewById(com.gw.razor.R.id.rv_movie_list);
        this.rvMovies = (RecyclerView) rvMoviesView;

        View tvPathView = this.findViewById(com.gw.razor.R.id.tv_movie_category_path);
        this.tvPath = (TextView) tvPathView;

        View tvCountView = this.findViewById(com.gw.razor.R.id.tv_movie_count);
        this.tvMovieCount = (TextView) tvCountView;

        View progressBarView = this.findViewById(com.gw.razor.R.id.progress_bar);
        this.progressBar = (ProgressBar) progressBarView;

        findViewById(com.gw.razor.R.id.btn_back_movies).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(com.gw.razor.R.id.btn_search).setOnClickListener(new ActivityClickListener(this, 1));

        String catId = getIntent().getStringExtra("CATEGORY_ID");
        // A missing extra falls back to the id "0".
        this.categoryId = catId != null ? catId : "0";

        String catName = getIntent().getStringExtra("CATEGORY_NAME");
        if (catName == null) {
            catName = "Categorias";
        }

        this.bypassPassword = getIntent().getBooleanExtra("BYPASS_PASSWORD", false);

        // Throws if the path view was not found; the same guard comes before every later use of a
        // view field.
        if (this.tvPath == null) Intrinsics.throwUninitializedPropertyAccessException("tvPath");
        TextView t = this.tvPath;
        StringBuilder sb = new StringBuilder();
        sb.append("Filmes > ");
        sb.append(TextMatcher.cleanTitle(catName));
        t.setText(sb.toString());

        // For example, a name of "Adultos" gives true through the exact-equality test whatever the
        // term matcher returns.
        boolean isAdultCat = TextMatcher.matchesAnyTerm(catName, ArraysKt.asList(new String[]{"XXX", "Adultos"})) || catName.equals("Adultos");

        // Adult categories only list adult entries; all others hide them
        ArrayList visibleCategories;
        // Both loops keep the original order of AppState.vodCategories; only the adult test is
        // inverted.
        if (isAdultCat) {
            Iterable contentToAdd = AppState.vodCategories;
            ArrayList destContent = new ArrayList();
            for (Object element : contentToAdd) {
                Category category = (Category) element;
                if (TextMatcher.isAdultName(category.getCategoryName())) {
                    destContent.add(element);
                }
            }
            visibleCategories = destContent;
        } else {
            Iterable source = AppState.vodCategories;
            ArrayList destination = new ArrayList();
            for (Object element : source) {
                Category it = (Category) element;
                if (!TextMatcher.isAdultName(it.getCategoryName())) {
                    destination.add(element);
                }
            }
            visibleCategories = destination;
        }

        // The "recent" pseudo-category is placed first; loadCategoryMovies treats its id as a
        // special case instead of a server category id.
        List enrichedCats = CollectionUtils.plus(java.util.Collections.singletonList(new Category("recent", "⏱ Recém Adicionados")), visibleCategories);

        RecyclerView rvCat2 = rvCategories;
        if (rvCat2 == null) Intrinsics.throwUninitializedPropertyAccessException("rvCategories");
        rvCat2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        RecyclerView rvCat3 = rvCategories;
        if (rvCat3 == null) Intrinsics.throwUninitializedPropertyAccessException("rvCategories");
        rvCat3.setAdapter(new SportsContentAdapter(enrichedCats, new DrawableFactory(this, 3), 3));

        // For an adult category without the bypass flag, loading waits on the dialog, and the two
        // actions are handed to it as the confirm and cancel handlers; every other case loads at
        // once.
        if (!this.bypassPassword && isAdultCat) {
            this.showPasswordDialog(new ActivityAction(this, 0), new ActivityAction(this, 1));
        } else {
            this.loadCategoryMovies(categoryId);
        }

        RecyclerView rvMov = rvMovies;
        if (rvMov == null) Intrinsics.throwUninitializedPropertyAccessException("rvMovies");
        rvMov.setLayoutManager(new GridLayoutManager(this, 6));
    }

    public final void loadCategoryMovies(String catId) {
        ProgressBar pb = progressBar;
        if (pb == null) Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        pb.setVisibility(View.VISIBLE);

        // The adult flag is not stored in a field, so it is worked out again from the same intent
        // extra with the same test as onCreate.
        String catName = getIntent().getStringExtra("CATEGORY_NAME");
        if (catName == null) {
            catName = "Categorias";
        }

        boolean isAdultCat = TextMatcher.matchesAnyTerm(catName, ArraysKt.asList(new String[]{"XXX", "Adultos"})) || catName.equals("Adultos");

        if (Intrinsics.areEqual(catId, "recent")) {
            ContentRepository repo = (ContentRepository) this.client.getValue();
            // The "recent" entry requests streams with the category id "0" rather than its own id.
            repo.fetchVodStreams(this.dns, this.username, this.password, "0", new StreamsCallback(this, isAdultCat, 2));
        } else if (Intrinsics.areEqual(catId, "2026")) {
            // The 2026 entry is filtered locally from the cached streams
            pb = progressBar;
            if (pb == null) Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            pb.setVisibility(View.GONE);

            Iterable source = AppState.vodStreams;
            ArrayList dest = new ArrayList();
            // A stream is kept only if its name contains "2026", ignoring case. For example,
            // "Filme (2026)" passes that test and is then checked against the adult rule.
            for (Object element : source) {
                VodStream it = (VodStream) element;
                if (!StringsKt.contains(it.getName(), "(2026)", true) && !StringsKt.contains(it.getName(), "2026", true))
                    continue;
                // Outside an adult category, adult streams are dropped by name and by their
                // category id looked up in AppState.vodCategories.
                if (!isAdultCat) {
                    if (TextMatcher.isAdultCategory(it.getName(), it.getCategoryId(), AppState.vodCategories))
                        continue;
                }
                dest.add(element);
            }
            // The sorted result replaces the contents of movies, and the count shown below is the
            // size of this filtered list.
            List filtered26 = CollectionUtils.sortedWith(dest, new SortKeyProvider(18));
            this.movies.clear();
            this.movies.addAll(filtered26);
            RecyclerView rvMov = rvMovies;
            if (rvMov == null) Intrinsics.throwUninitializedPropertyAccessException("rvMovies");
            rvMov.setAdapter(new SportsContentAdapter(this, movies));
            updateMovieCount(filtered26.size());
        } else {
            Object matchedCat = null;
            // A linear search that stops at the first category with a matching id, so the first of
            // any duplicate ids wins. An unknown id leaves the name empty.
            for (Object cat : AppState.vodCategories) {
                if (Intrinsics.areEqual(((Category) cat).getCategoryId(), catId)) {
                    matchedCat = cat;
                    break;
                }
            }
            String matchedName = matchedCat != null ? ((Category) matchedCat).getCategoryName() : null;
            if (matchedName == null) {
                matchedName = "";
            }

            String[] releaseKeywords = new String[]{"Lançamento", "Lancamento", "Lançamentos", "Lancamentos", "2026", "2025"};
            // For example, a category named "Lançamentos 2025" matches the release terms, and the
            // flag goes to the callback with the adult flag.
            boolean isNewRelease = TextMatcher.matchesAnyTerm(matchedName, ArraysKt.asList(releaseKeywords));

            ContentRepository repo = (ContentRepository) this.client.getValue();
            repo.fetchVodStreams(this.dns, this.username, this.password, catId, new CategoryStreamsCallback(this, isAdultCat, isNewRelease));
        }
    }

    public final void updateMovieCount(int count) {
        if (this.tvPath == null) Intrinsics.throwUninitializedPropertyAccessException("tvPath");
        TextView pathView = this.tvPath;
        String pathText = pathView.getText().toString();

        // The unit depends on the path label's text. For example, a count of 12 with a path of
        // "Filmes > Ação" that is not an adult name gives "12 filmes".
        String unit = TextMatcher.isAdultName(pathText) ? "itens" : "filmes";

        TextView countView = tvMovieCount;
        if (countView == null) Intrinsics.throwUninitializedPropertyAccessException("tvMovieCount");

        StringBuilder sb = new StringBuilder();

        sb.append(count);

        sb.append(" ");

        sb.append(unit);

        countView.setText(sb.toString());
    }

    /**
     * Builds and shows the password prompt; it does not block, and the outcome is delivered later
     * through onConfirm or onCancel.
     */
    public final void showPasswordDialog(DialogProducer onConfirm, ActivityAction onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Área Restrita");
        builder.setMessage("Digite a senha (padrão 0000):");
        EditText input = new EditText(this);
        input.setInputType(18);
        builder.setView(input);
        // The OK listener gets the input field, so it can read the typed text, along with both
        // actions.
        builder.setPositiveButton("OK", new PasswordConfirmListener(input, this, onConfirm, onCancel, 0));
        builder.setNegativeButton("Cancelar", new PlaylistClickListener(onCancel, 0));
        // Dismissing the dialog with back or an outside tap runs the same onCancel action as the
        // Cancel button.
        builder.setOnCancelListener(new DialogCancelListener(onCancel, 1));
        builder.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The same check as in onCreate runs each time the activity comes back to the foreground.
        if (SecurityUtils.isCompromised(this)) return;
    }
}
