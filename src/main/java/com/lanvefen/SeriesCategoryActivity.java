/*
 * Shows the series or anime browser, with a list of categories and a grid of series. onCreate
 * returns early if SecurityUtils.isCompromised reports true. Otherwise it reads the Xtream
 * credentials from "XTREAM_PREFS" and builds the category list from two fixed entries merged with
 * AppState.seriesCategories. It then either loads the intent's category right away or, for an
 * adult category name, first asks for a numeric PIN. loadSeriesList runs a load: "recent" goes to
 * RecentSeriesTask on a new thread, and any other ID goes to the ContentRepository through a
 * PinResultCallback. The IS_ANIME extra switches the labels and the category filtering.
 */
package com.lanvefen;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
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
import com.gw.razor.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import app.support.ActivityHolder;
import app.support.AppState;
import app.support.ActivityClickListener;
import app.support.CollectionUtils;
import app.support.ContentRepository;
import app.support.LazyList;
import app.support.ListSupplier;
import app.support.PasswordConfirmListener;
import app.support.PinResultCallback;
import app.support.RecentSeriesTask;
import app.support.RestrictedAreaAction;
import app.support.SportsContentAdapter;
import app.support.TextMatcher;
import app.support.StringFormat;

public final class SeriesCategoryActivity extends ActivityHolder {

    public RecyclerView rvCategories;
    public RecyclerView rvSeries;
    public TextView tvPath;
    public TextView tvCount;
    public ProgressBar progressBar;

    /**
     * loadSeriesList casts this lazy value to ContentRepository to fetch the series of a category.
     */
    public final LazyList lazyList = new LazyList(new ListSupplier(8));
    /**
     * The default "0" matches the ID of the fixed "all" entry built in onCreate.
     */
    public String categoryId = "0";  // ID da categoria atual

    // Credenciais
    public String dns = "";
    public String user = "";
    public String pass = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the check reports true, onCreate returns before any layout, view or listener is
        // set, so the screen stays empty.
        if (SecurityUtils.isCompromised(this)) {
            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_series_category);

        // Fundo da tela
        ImageView mainBg = findViewById(R.id.main_bg);
        // A non-empty AppState.backgroundUrl is loaded with center-crop. Otherwise the bundled
        // bg_main is used.
        String bgUrl = AppState.backgroundUrl;
        if (bgUrl != null && bgUrl.length() != 0 && mainBg != null) {
            mainBg.setVisibility(View.VISIBLE);
            Glide.with(this).load(bgUrl).centerCrop().into(mainBg);
        } else if (mainBg != null) {
            mainBg.setVisibility(View.VISIBLE);
            mainBg.setImageResource(R.drawable.bg_main);
        }

        // The null guards keep dns, user and pass as non-null strings, because loadSeriesList
        // passes them on to fetchSeries.
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        String dnsValue = prefs.getString("DNS", "");
        this.dns = dnsValue != null ? dnsValue : "";
        String userValue = prefs.getString("USER", "");
        this.user = userValue != null ? userValue : "";
        String passValue = prefs.getString("PASS", "");
        this.pass = passValue != null ? passValue : "";

        this.rvCategories = findViewById(R.id.rv_series_categories_list);
        this.rvSeries = findViewById(R.id.rv_series_list);
        this.tvPath = findViewById(R.id.tv_series_category_path);
        this.tvCount = findViewById(R.id.tv_series_count);
        this.progressBar = findViewById(R.id.progress_bar);

        // The same listener class serves both the back and search buttons, and the index argument
        // 0 or 1 tells them apart.
        findViewById(R.id.btn_back_series).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.btn_series_search).setOnClickListener(new ActivityClickListener(this, 1));

        // Recupera dados
        boolean isAnime = getIntent().getBooleanExtra("IS_ANIME", false);
        this.categoryId = getIntent().getStringExtra("CATEGORY_ID");
        if (this.categoryId == null) this.categoryId = "0";

        String catName = getIntent().getStringExtra("CATEGORY_NAME");
        if (catName == null) catName = "Categorias";

        TextView textView = this.tvPath;
        // A missing path view fails here with an uninitialized-property error, not a later
        // NullPointerException.
        if (textView == null) {
            Intrinsics.throwUninitializedProperty("tvPath");
            throw null;
        }
        Regex adultFilterConfig = TextMatcher.NON_ALNUM;
        textView.setText(StringFormat.concat(!isAnime ? "Séries > " : "Animes > ", TextMatcher.cleanTitle(catName)));

        // --- LÓGICA DE CARREGAMENTO DE CATEGORIAS ---
        List<Category> renderList;

        // The "recent" ID is a sentinel that loadSeriesList handles without the repository. "0"
        // sits beside it as the "all" entry.
        List<Category> sportsAndTest = CollectionsKt.mutableListOf(new Category[]{
            new Category("recent", "⏱ Recém Adicionados"),
            new Category("0", !isAnime ? "Todas as Séries" : "Todos os Animes")
        });

        if (!isAnime) {
            // Série: Recentes + Todas + Lista Completa do App
            List<Category> mergedList = CollectionUtils.merge(sportsAndTest, AppState.seriesCategories);
            renderList = mergedList;
        } else {
            // Anime: Recentes + Todos + (SOMENTE Categorias de Anime Real do App)

            // 1. Coleta os IDs das categorias que o app reconhece como Anime
            Regex adultFilterConfig2 = TextMatcher.NON_ALNUM;
            // The anime branch keeps the order of AppState.seriesCategories and drops every
            // category whose ID is not in animeIds.
            Set<String> animeIds = TextMatcher.collectAnimeCategoryIds(AppState.seriesCategories);

            // 2. Filtra a lista oficial do app mantendo APENAS os animes
            Iterable<Category> allCategories = AppState.seriesCategories;
            Collection<Category> animeCategories = new ArrayList();
            for (Category category : allCategories) {
                if (animeIds.contains(category.getCategoryId())) {
                    animeCategories.add(category);
                }
            }

            // 3. Junta: Fixos + Animes Encontrados
            List<Category> mergedList = CollectionUtils.merge(sportsAndTest, animeCategories);
            renderList = mergedList;
        }

        // Configuração do Adapter Genérico
        final boolean finalIsAnime = getIntent().getBooleanExtra("IS_ANIME", false);

        this.rvCategories.setLayoutManager(new LinearLayoutManager(this));

        // Category clicks go through a PinResultCallback built with this activity, the anime flag
        // and 1. It is a different constructor from the one used in loadSeriesList.
        this.rvCategories.setAdapter(new SportsContentAdapter(
                renderList,
                new PinResultCallback(this, finalIsAnime, 1),
                6
        ));

        // Lógica de Bloqueio por Senha (Adultos/XXX)
        boolean isAdult = false;
        Regex adultFilterConfig3 = TextMatcher.NON_ALNUM;
        // For example, a catName of "Adultos" matches, so the PIN dialog opens and the series list
        // is not loaded here.
        if (TextMatcher.matchesAnyTerm(catName, CollectionsKt.mutableListOf(new String[]{"XXX", "Adultos"}))) {
            isAdult = true;
        }

        if (isAdult) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Área Restrita");
            final EditText pinInput = new EditText(this);
            // The number class with the password variation gives a digits-only keyboard and masks
            // the entered PIN.
            pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            dialogBuilder.setView(pinInput);
            // The OK button passes the input and two RestrictedAreaAction instances, indices 0 and
            // 1, to PasswordConfirmListener. In this branch, loading depends on those, because
            // loadSeriesList is called directly only in the else branch.
            dialogBuilder.setPositiveButton("OK", new PasswordConfirmListener(pinInput, this, new RestrictedAreaAction(this, 0), new RestrictedAreaAction(this, 1), 2));
            dialogBuilder.show();
        } else {
            loadSeriesList(this.categoryId);
        }

        // The grid has 6 columns. It is set after loadSeriesList may already have started, which
        // works because fetchSeries and RecentSeriesTask finish asynchronously.
        this.rvSeries.setLayoutManager(new GridLayoutManager(this, 5 + 1));
    }

    public void loadSeriesList(String catId) {
        // The progress bar is only shown here, and hiding it is left to the task or callback that
        // completes the load.
        progressBar.setVisibility(View.VISIBLE);
        final boolean isAnime = getIntent().getBooleanExtra("IS_ANIME", false);

        // Each "recent" selection starts a new raw Thread instead of using the repository.
        if ("recent".equals(catId)) {
            new Thread(new RecentSeriesTask(isAnime, this)).start();
            return;
        }

        ((ContentRepository) this.lazyList.getValue()).fetchSeries(this.dns, this.user, this.pass, catId, new PinResultCallback(isAnime, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The compromise check runs again every time the activity returns to the foreground.
        SecurityUtils.isCompromised(this);
    }
}
