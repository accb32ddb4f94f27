package com.lanvefen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gw.razor.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.support.ActionClickListener;
import app.support.ActionClickListener2;
import app.support.ActionHandler;
import app.support.ActionRunnable;
import app.support.ActivityHolder;
import app.support.AppContainer;
import app.support.LazyValue;
import app.support.ListSupplier;
import app.support.AppState;
import app.support.CategoryAdapter;
import app.support.ChannelAdapter;
import app.support.CloseRenewListener;
import app.support.ContentLoadCoroutine;
import app.support.ContentLoader;
import app.support.ContentRepository;
import app.support.DeviceIds;
import app.support.DialogProducer;
import app.support.DispatchTask;
import app.support.EpgResponseCallback;
import app.support.MainActivityHandler;
import app.support.MainUiAction;
import app.support.PinTextWatcher;
import app.support.PlayerEventHandler;
import app.support.RenewDialogRunnable;
import app.support.ResellerCallback;
import app.support.ResponseHandler;
import app.support.RetroGameList;
import app.support.RoleHolder;
import app.support.ScheduleStore;
import app.support.SeriesItemClickListener;
import app.support.SportsContentAdapter;
import app.support.TabClickListener;
import app.support.TextMatcher;
import app.support.UParentPin;
import app.support.VodClickListener;
import kotlin.jvm.internal.Ref;

/**
 * The main screen: the top tabs, the live mini player with its category and channel lists, and
 * the home sections (movies, series, kids, anime, football, retro). The handler classes of
 * app.support (MainActivityHandler, MainUiAction, TabClickListener, ActionClickListener, ...) read
 * and call the public members below; the section loaders run as static helpers off the UI thread.
 */
public class MainActivity extends ActivityHolder {
    public static final app.support.ActivityCompanion Companion = new app.support.ActivityCompanion();
    /** The shared mini player; TvPlayerActivity takes it over while it is open. */
    public static ExoPlayer player;
    public static LiveStream currentLiveStream;
    public static WeakReference<MainActivity> activityRef;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LazyValue api = new LazyValue(new ListSupplier(12));

    public PlayerView playerView;
    public View playerLoading;
    public View adultOverlay;
    public Runnable loadingTimeoutTask;
    public PlayerEventHandler playerListener;

    public boolean adultAuthorized;
    public boolean adultGateOpen;
    public int selectedTabId;

    public String dnsServer = "";
    public String username = "";
    public String password = "";

    public final ArrayList<Category> categoryList = new ArrayList<>();
    public final ArrayList<LiveStream> channelList = new ArrayList<>();
    public final ArrayList<LiveStream> filteredChannels = new ArrayList<>();
    public String selectedCategoryId = "0";
    public RecyclerView rvChannels;
    public RecyclerView rvCategories;
    public TextView tvSelectedCategory;
    public TextView tvEpgTitle;
    public TextView tvEpgTime;
    public ChannelAdapter channelAdapter;

    public View mainGrid;
    public View footballGrid;
    public View retroGrid;
    public View moviesGrid;
    public View seriesGrid;
    public View kidsGrid;
    public View animeGrid;
    public View tabLoadingOverlay;
    public TextView tvTabLoadingMessage;
    public Runnable tabLoadRunnable;
    public Runnable focusPreviewTask;
    public View notificationBadge;
    public TextView tvRenewalBanner;
    public View ivVpn;

    public String retroFilter = "all";
    public TextView btnRetroAll;
    public TextView btnRetroSnes;
    public TextView btnRetroPs1;
    public TextView btnRetroNeogeo;
    public View btnRetroOnlineRooms;
    public View pbRetroLoading;
    public TextView tvRetroEmpty;
    public RecyclerView rvRetro;
    public List<RetroGame> retroGames = new ArrayList<>();
    public RetroGameList retroGameList;
    public boolean retroLoaded;

    public String footballFilter = "all";
    public List<FixtureItem> fixtures = new ArrayList<>();
    public RecyclerView rvFootball;
    public TextView tvFootballEmpty;
    public String pendingVpnDns;

    public boolean moviesLoaded;
    public boolean seriesLoaded;
    public boolean kidsLoaded;
    public boolean animeLoaded;
    public boolean kidsCardsLoaded;
    public boolean bannerInitialized;
    public int bannerIndex;
    public final Runnable bannerTask = this::rotateBanner;

    public List<VodStream> kidsItems = new ArrayList<>();
    public List<SeriesStream> featuredAnimeSeries = new ArrayList<>();
    public List<SeriesStream> animeShelf = new ArrayList<>();
    public boolean animeReady;
    public List<VodStream> randomMovies = new ArrayList<>();
    public boolean randomMoviesReady;
    public List<VodStream> topMovies = new ArrayList<>();
    public boolean topMoviesReady;
    public List<VodStream> recommendedMovies = new ArrayList<>();
    public boolean recommendedMoviesReady;
    public List<VodStream> yearMovies = new ArrayList<>();
    public VodStream heroMovie;
    public VodStream secondHeroMovie;
    public boolean heroMoviesReady;
    public List<SeriesStream> novelaSeries = new ArrayList<>();
    public List<SeriesStream> globoSeries = new ArrayList<>();
    public List<SeriesStream> shuffledSeries = new ArrayList<>();
    public SeriesStream heroSeries;
    public SeriesStream secondHeroSeries;
    public boolean heroSeriesReady;

    public final ContentRepository getApi() {
        return (ContentRepository) api.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activityRef = new WeakReference<>(this);
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        dnsServer = prefs.getString("DNS", "");
        username = prefs.getString("USER", "");
        password = prefs.getString("PASS", "");

        playerView = findViewById(R.id.player_view);
        playerLoading = findViewById(R.id.player_loading);
        adultOverlay = findViewById(R.id.adult_overlay);
        rvChannels = findViewById(R.id.rv_channels);
        rvCategories = findViewById(R.id.rv_categories);
        tvSelectedCategory = findViewById(R.id.tv_selected_category);
        tvEpgTitle = findViewById(R.id.tv_epg_title);
        tvEpgTime = findViewById(R.id.tv_epg_time);
        mainGrid = findViewById(R.id.main_grid);
        footballGrid = findViewById(R.id.football_grid);
        retroGrid = findViewById(R.id.retro_grid);
        moviesGrid = findViewById(R.id.movies_grid);
        seriesGrid = findViewById(R.id.series_grid);
        kidsGrid = findViewById(R.id.kids_grid);
        animeGrid = findViewById(R.id.anime_grid);
        tabLoadingOverlay = findViewById(R.id.tab_loading_overlay);
        tvTabLoadingMessage = findViewById(R.id.tv_tab_loading_message);
        notificationBadge = findViewById(R.id.notification_badge);
        tvRenewalBanner = findViewById(R.id.tv_renewal_banner);
        ivVpn = findViewById(R.id.iv_vpn);
        btnRetroAll = findViewById(R.id.btn_retro_filter_all);
        btnRetroSnes = findViewById(R.id.btn_retro_filter_snes);
        btnRetroPs1 = findViewById(R.id.btn_retro_filter_ps1);
        btnRetroNeogeo = findViewById(R.id.btn_retro_filter_neogeo);
        btnRetroOnlineRooms = findViewById(R.id.btn_retro_online_rooms);
        pbRetroLoading = findViewById(R.id.pb_retro_loading);
        tvRetroEmpty = findViewById(R.id.tv_retro_empty);
        rvRetro = findViewById(R.id.rv_retro);
        rvFootball = findViewById(R.id.rv_football);
        tvFootballEmpty = findViewById(R.id.tv_football_empty);

        rvChannels.setLayoutManager(new LinearLayoutManager(this));
        rvCategories.setLayoutManager(new LinearLayoutManager(this));
        rvRetro.setLayoutManager(new GridLayoutManager(this, 4));
        rvFootball.setLayoutManager(new LinearLayoutManager(this));
        channelAdapter = new ChannelAdapter(filteredChannels, new MainActivityHandler(this, 3), new MainActivityHandler(this, 4),
                (streamId, callback) -> {
                    getApi().getShortEpg2(dnsServer, username, password, ((Number) streamId).intValue(), (app.support.ChannelListener) callback);
                    return kotlin.Unit.INSTANCE;
                });
        rvChannels.setAdapter(channelAdapter);

        // Tabs: one listener for all of them. A tab that keeps the focus for a moment previews
        // its section with a gated click (ActionRunnable 6), so the focus stays on the tab bar.
        TextView tabFootball = findViewById(R.id.tab_football);
        TextView tabRetro = findViewById(R.id.tab_retro);
        TextView tabMovies = findViewById(R.id.tab_movies);
        TextView tabSeries = findViewById(R.id.tab_series);
        TextView tabHighlights = findViewById(R.id.tab_highlights);
        View tabKids = findViewById(R.id.tab_kids_container);
        TextView tabAnime = findViewById(R.id.tab_anime);
        TextView tabExplore = findViewById(R.id.tab_explore);
        TextView tabLive = findViewById(R.id.tab_live);
        TabClickListener tabListener = new TabClickListener(this, tabFootball, tabRetro, tabMovies, tabSeries, tabHighlights, tabKids, tabAnime, tabExplore, tabLive);
        View[] tabs = {tabHighlights, tabLive, tabMovies, tabSeries, tabKids, tabAnime, tabExplore, tabFootball, tabRetro};
        for (View tab : tabs) {
            tab.setOnClickListener(tabListener);
            tab.setOnFocusChangeListener((v, hasFocus) -> {
                if (focusPreviewTask != null) {
                    mainHandler.removeCallbacks(focusPreviewTask);
                    focusPreviewTask = null;
                }
                if (hasFocus && v.getId() != selectedTabId) {
                    focusPreviewTask = new ActionRunnable(new UParentPin(v), this, v, 6);
                    mainHandler.postDelayed(focusPreviewTask, 400L);
                }
            });
        }

        // Buttons of the top bar and of the sections; each id runs its ActionClickListener code.
        int[][] actions = {
                {R.id.btn_retro_filter_all, 0}, {R.id.btn_retro_filter_snes, 0}, {R.id.btn_retro_filter_ps1, 0},
                {R.id.btn_retro_filter_neogeo, 0}, {R.id.btn_retro_filter_gba, 0}, {R.id.btn_retro_filter_gbc, 0},
                {R.id.btn_retro_filter_megadrive, 0}, {R.id.btn_retro_filter_nds, 0}, {R.id.btn_retro_settings, 1},
                {R.id.btn_playlists, 2}, {R.id.btn_check_subscription, 3}, {R.id.btn_series_categories, 4},
                {R.id.btn_movie_categories, 5}, {R.id.btn_anime_all, 6}, {R.id.btn_series_dubbed, 7},
                {R.id.btn_series_subtitled, 8}, {R.id.tv_selected_category, 9}, {R.id.btn_fullscreen, 10},
                {R.id.btn_movies_releases, 11}, {R.id.btn_movies_2026, 12}, {R.id.btn_movies_recent, 13},
                {R.id.btn_kids_all, 14}, {R.id.btn_series_all, 15}, {R.id.btn_series_novelas, 16},
                {R.id.btn_series_netflix, 17}, {R.id.btn_series_doramas, 18}, {R.id.btn_anime_categories, 19},
                {R.id.iv_reload, 20}, {R.id.iv_search, 21}, {R.id.iv_history, 22}, {R.id.iv_messages, 23},
                {R.id.iv_profile, 24}, {R.id.iv_vpn, 25}, {R.id.iv_support, 26}, {R.id.iv_settings, 27},
                {R.id.btn_retro_online_rooms, 28}};
        for (int[] action : actions) {
            findViewById(action[0]).setOnClickListener(new ActionClickListener(this, action[1]));
        }

        // Football filters: the clicked chip is selected and the others cleared.
        TextView filterAll = findViewById(R.id.btn_filter_all);
        TextView filterLive = findViewById(R.id.btn_filter_live);
        TextView filterToday = findViewById(R.id.btn_filter_today);
        TextView filterTomorrow = findViewById(R.id.btn_filter_tomorrow);
        ActionHandler filterHandler = new ActionHandler(filterAll, filterLive, filterToday, filterTomorrow, this, 1);
        filterAll.setOnClickListener(new ActionClickListener2(this, "all", filterHandler, filterAll));
        filterLive.setOnClickListener(new ActionClickListener2(this, "live", filterHandler, filterLive));
        filterToday.setOnClickListener(new ActionClickListener2(this, "today", filterHandler, filterToday));
        filterTomorrow.setOnClickListener(new ActionClickListener2(this, "tomorrow", filterHandler, filterTomorrow));
        filterAll.setSelected(true);

        initPlayer();
        updateRenewalBanner();
        updateVpnIcon();
        loadAppBranding();
        selectedTabId = R.id.tab_live;
        highlightCategory(tabLive);

        // Start-up: content from the cache or the server, the panel config and the subscription.
        ContentLoadCoroutine.launch(this, 8);
        String deviceId = DeviceIds.getDeviceId(this);
        // One get_config answer feeds the branding (10), the online rooms button (9) and the
        // message badge (11).
        getApi().fetchConfig(null, getPackageName(), deviceId, config -> {
            new MainActivityHandler(this, 10).invoke(config);
            new MainActivityHandler(this, 9).invoke(config);
            new MainActivityHandler(this, 11).invoke(config);
            return kotlin.Unit.INSTANCE;
        });
        fetchMessages();
        getApi().reportDomain(deviceId, username, new MainActivityHandler(this, 8));
        handleDeepLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleDeepLink(intent);
    }

    /** A PLAY_CHANNEL_ID extra plays that channel on the live tab once the list holds it. */
    public final void handleDeepLink(Intent intent) {
        int channelId = intent != null ? intent.getIntExtra("PLAY_CHANNEL_ID", -1) : -1;
        if (channelId == -1) {
            return;
        }
        intent.removeExtra("PLAY_CHANNEL_ID");
        showLiveTab();
        if (!channelList.isEmpty()) {
            // ResellerCallback 0 hands the list to ChannelsUiTask, which plays the channel.
            new ResellerCallback(0, channelId, this).invoke(channelList);
            return;
        }
        // The lists are still loading: MainUiAction 12 restores this channel once they arrive.
        getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit().putInt("LAST_PLAYED_CHANNEL_ID", channelId).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityRef = new WeakReference<>(this);
        // Coming back from TvPlayerActivity: the shared player is attached to this view again.
        if (player != null && playerView != null && playerView.getPlayer() != player) {
            playerView.setPlayer(player);
        }
        if (player != null && selectedTabId == R.id.tab_live) {
            player.setPlayWhenReady(true);
        }
        updateVpnIcon();
        updateRenewalBanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            if (playerListener != null) {
                player.removeListener(playerListener);
            }
            player.release();
            player = null;
            currentLiveStream = null;
        }
        if (activityRef != null && activityRef.get() == this) {
            activityRef = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the VPN consent screen started by the DNS dialog.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK && pendingVpnDns != null) {
                startVpn(pendingVpnDns);
            }
            pendingVpnDns = null;
        }
    }

    // ---------------------------------------------------------------- player

    /** Builds the shared player once and shows it on this screen's PlayerView. */
    public final void initPlayer() {
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
            playerListener = new PlayerEventHandler(this, 0);
            player.addListener(playerListener);
        }
        playerView.setPlayer(player);
        showMainGrid();
        if (currentLiveStream != null) {
            player.setPlayWhenReady(true);
        }
    }

    public final String buildLiveUrl(LiveStream stream) {
        return dnsServer + "/live/" + username + "/" + password + "/" + stream.getStreamId() + ".ts";
    }

    /**
     * Plays a channel in the mini player and remembers it. With openPlayer, choosing the channel
     * that is already playing opens it full screen instead.
     */
    public final void playChannel(LiveStream stream, boolean openPlayer) {
        if (stream == null) {
            return;
        }
        if (openPlayer && currentLiveStream != null && currentLiveStream.getStreamId() == stream.getStreamId() && player != null && player.getMediaItemCount() > 0) {
            openTvPlayer(stream);
            return;
        }
        if (player == null) {
            initPlayer();
        }
        currentLiveStream = stream;
        getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit().putInt("LAST_PLAYED_CHANNEL_ID", stream.getStreamId()).apply();
        player.setMediaItem(MediaItem.fromUri(buildLiveUrl(stream)));
        player.prepare();
        player.setPlayWhenReady(selectedTabId == R.id.tab_live);
        if (channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
        }
        if (tvEpgTitle != null) {
            tvEpgTitle.setText(stream.getName());
            tvEpgTime.setText("");
            getApi().getShortEpg2(dnsServer, username, password, stream.getStreamId(),
                    new ResponseHandler(this, new EpgResponseCallback(this, tvEpgTitle, tvEpgTime, 1), 3));
        }
    }

    /** Switches to the live tab as its click does, so the channel played next is seen and heard. */
    public final void showLiveTab() {
        if (selectedTabId != R.id.tab_live) {
            findViewById(R.id.tab_live).performClick();
        }
    }

    /** Prepares the current channel again, e.g. after a buffering timeout or a player error. */
    public final void refreshUi(boolean openPlayer) {
        LiveStream stream = currentLiveStream;
        if (stream != null) {
            playChannel(stream, openPlayer);
        }
    }

    public final void openTvPlayer(LiveStream stream) {
        Intent intent = new Intent(this, TvPlayerActivity.class);
        intent.putExtra("STREAM_ID", stream.getStreamId());
        intent.putExtra("ADULT_AUTHORIZED", adultAuthorized);
        startActivity(intent);
    }

    public final void openMovieDetails(VodStream vod) {
        startActivity(new Intent(this, MovieDetailsActivity.class).putExtra("STREAM_ID", vod.getStreamId()).putExtra("MOVIE_NAME", vod.getName()).putExtra("STREAM_ICON", vod.getStreamIcon()).putExtra("CONTAINER", vod.getContainerExtension()).putExtra("CATEGORY_ID", vod.getCategoryId()));
    }

    public final void openSeriesDetails(SeriesStream series) {
        startActivity(new Intent(this, SeriesDetailsActivity.class).putExtra("SERIES_ID", series.getSeriesId()).putExtra("SERIES_NAME", series.getName()).putExtra("SERIES_COVER", series.getCover()).putExtra("CATEGORY_ID", series.getCategoryId()));
    }

    // ---------------------------------------------------------------- live lists

    public static void loadChannelsAndCategories(MainActivity main) {
        main.getApi().fetchLiveCategories(main.dnsServer, main.username, main.password, new MainActivityHandler(main, 6));
        main.getApi().fetchLiveStreams(main.dnsServer, main.username, main.password, new MainActivityHandler(main, 7));
    }

    /** Cache hit: the live lists come from the store; kids items are derived from it. */
    public final void loadKidsAndLiveCategories() {
        new MainActivityHandler(this, 6).invoke(new ArrayList<>(AppState.liveCategories));
        loadKids(this);
    }

    public static void onCacheLoaded(MainActivity main) {
        new MainActivityHandler(main, 7).invoke(new ArrayList<>(AppState.liveStreams));
    }

    public final void setupCategoryAdapter() {
        rvCategories.setAdapter(new CategoryAdapter(categoryList, new MainActivityHandler(this, 5)));
    }

    public final void selectCategory(String categoryId) {
        applyChannelFilter(categoryId);
    }

    public final void applyChannelFilter(String categoryId) {
        if (isDestroyed()) {
            return; // a late list answer after the screen closed
        }
        selectedCategoryId = categoryId;
        filteredChannels.clear();
        if ("-1".equals(categoryId)) {
            Set<Integer> favorites = AppContainer.getFavoriteIds(this);
            for (LiveStream stream : channelList) {
                if (favorites.contains(stream.getStreamId())) {
                    filteredChannels.add(stream);
                }
            }
        } else if ("0".equals(categoryId)) {
            // "All channels" lists only the channels of the visible categories.
            Set<String> visible = new HashSet<>();
            for (Category category : categoryList) {
                visible.add(category.getCategoryId());
            }
            for (LiveStream stream : channelList) {
                if (visible.contains(stream.getCategoryId())) {
                    filteredChannels.add(stream);
                }
            }
        } else {
            for (LiveStream stream : channelList) {
                if (categoryId.equals(stream.getCategoryId())) {
                    filteredChannels.add(stream);
                }
            }
        }
        channelAdapter.notifyDataSetChanged();
        rvChannels.scrollToPosition(0);
    }

    public final void toggleCategoryPanel(boolean show) {
        rvCategories.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            rvCategories.post(new MainUiAction(this, 13));
        } else {
            rvChannels.post(new MainUiAction(this, 0));
        }
    }

    // ---------------------------------------------------------------- tabs and overlay

    public final void hideAllGrids() {
        View[] grids = {mainGrid, footballGrid, retroGrid, moviesGrid, seriesGrid, kidsGrid, animeGrid};
        for (View grid : grids) {
            grid.setVisibility(View.GONE);
        }
    }

    public final void showMainGrid() {
        hideAllGrids();
        mainGrid.setVisibility(View.VISIBLE);
    }

    public final void highlightCategory(View tab) {
        int[] ids = {R.id.tab_highlights, R.id.tab_live, R.id.tab_movies, R.id.tab_series, R.id.tab_kids_container, R.id.tab_anime, R.id.tab_explore, R.id.tab_football, R.id.tab_retro};
        for (int id : ids) {
            findViewById(id).setSelected(false);
        }
        tab.setSelected(true);
    }

    /** Shows the loading overlay with a message, unless the load ends within 300 ms. */
    public final void scheduleCategoryFilter(String message) {
        runOnUiThread(() -> {
            if (tabLoadRunnable != null) {
                mainHandler.removeCallbacks(tabLoadRunnable);
            }
            tabLoadRunnable = new DispatchTask(this, 7, message);
            mainHandler.postDelayed(tabLoadRunnable, 300L);
        });
    }

    public final void hideTabLoading() {
        runOnUiThread(() -> {
            if (tabLoadRunnable != null) {
                mainHandler.removeCallbacks(tabLoadRunnable);
                tabLoadRunnable = null;
            }
            tabLoadingOverlay.setVisibility(View.GONE);
        });
    }

    // ---------------------------------------------------------------- home sections

    /** Series that may be shown on the home screen: every series outside adult categories. */
    public static List<SeriesStream> buildSeriesShelf(MainActivity main) {
        Set<String> adultIds = new HashSet<>();
        for (Category category : AppState.seriesCategories) {
            if (TextMatcher.isAdultName(category.getCategoryName())) {
                adultIds.add(category.getCategoryId());
            }
        }
        List<SeriesStream> shelf = new ArrayList<>();
        for (SeriesStream series : AppState.seriesStreams) {
            if (!adultIds.contains(series.getCategoryId())) {
                shelf.add(series);
            }
        }
        return shelf;
    }

    /** The picks first, then other series of the pool, up to ten distinct series. */
    public static List<SeriesStream> buildFeaturedSeries(MainActivity main, List<SeriesStream> picks, List<SeriesStream> pool) {
        List<SeriesStream> featured = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (SeriesStream series : picks) {
            if (featured.size() < 10 && seen.add(series.getSeriesId())) {
                featured.add(series);
            }
        }
        for (SeriesStream series : pool) {
            if (featured.size() >= 10) {
                break;
            }
            if (seen.add(series.getSeriesId())) {
                featured.add(series);
            }
        }
        return featured;
    }

    private static void runLoader(MainActivity main, int mode) {
        new ContentLoader(main, null, mode).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public static void loadMovies(MainActivity main) {
        for (int mode = 1; mode <= 4; mode++) {
            runLoader(main, mode);
        }
        main.moviesLoaded = true;
    }

    public static void loadSeries(MainActivity main) {
        runLoader(main, 5);
        main.seriesLoaded = true;
    }

    public static void loadAnime(MainActivity main) {
        runLoader(main, 0);
        main.animeLoaded = true;
    }

    /** Kids items: movies of the categories whose name is a kids term, shuffled. */
    public static void loadKids(MainActivity main) {
        Set<String> kidsIds = new HashSet<>();
        for (Category category : AppState.vodCategories) {
            if (TextMatcher.isKidsCategory(category.getCategoryName())) {
                kidsIds.add(category.getCategoryId());
            }
        }
        List<VodStream> items = new ArrayList<>();
        for (VodStream vod : AppState.vodStreams) {
            if (kidsIds.contains(vod.getCategoryId())) {
                items.add(vod);
            }
        }
        Collections.shuffle(items);
        main.kidsItems = items.size() > 60 ? new ArrayList<>(items.subList(0, 60)) : items;
        main.kidsLoaded = true;
    }

    /** The rotating banner needs the hero movies and series. */
    public static void loadHighlights(MainActivity main) {
        if (!main.heroMoviesReady) {
            runLoader(main, 4);
        }
        if (!main.heroSeriesReady) {
            runLoader(main, 5);
        }
    }

    /** The explore cards show random movies and the kids picks. */
    public static void loadExplore(MainActivity main) {
        if (!main.randomMoviesReady) {
            runLoader(main, 1);
        }
        if (!main.kidsLoaded) {
            loadKids(main);
        }
    }

    private void bindCard(int cardId, String title, String image, View.OnClickListener listener) {
        View card = findViewById(cardId);
        TextView titleView = card.findViewById(R.id.tv_card_title);
        ImageView imageView = card.findViewById(R.id.iv_card_image);
        titleView.setText(title != null ? title : "");
        Glide.with(this).load(image).placeholder(R.drawable.bg_placehoder).centerCrop().into(imageView);
        card.setOnClickListener(listener);
    }

    /** Fills a row with poster items; a click opens the item. */
    private void bindRow(int rowId, List<?> items) {
        LinearLayout row = findViewById(rowId);
        row.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Object item : items) {
            View view = inflater.inflate(R.layout.item_home_poster, row, false);
            TextView title = view.findViewById(R.id.tv_poster_title);
            ImageView poster = view.findViewById(R.id.iv_poster);
            String image;
            if (item instanceof VodStream) {
                VodStream vod = (VodStream) item;
                title.setText(vod.getName());
                image = vod.getStreamIcon();
                view.setOnClickListener(new VodClickListener(this, vod, 0));
            } else {
                SeriesStream series = (SeriesStream) item;
                title.setText(series.getName());
                image = series.getCover();
                view.setOnClickListener(v -> openSeriesDetails(series));
            }
            Glide.with(this).load(image).placeholder(R.drawable.bg_placehoder).centerCrop().into(poster);
            row.addView(view);
        }
    }

    public final void bindMoviesSpotlight() {
        runOnUiThread(() -> {
            if (heroMovie != null) {
                bindCard(R.id.card_banner, heroMovie.getName(), heroMovie.getStreamIcon(), new VodClickListener(this, heroMovie, 1));
            }
            if (secondHeroMovie != null) {
                bindCard(R.id.card_banner_second, secondHeroMovie.getName(), secondHeroMovie.getStreamIcon(), new VodClickListener(this, secondHeroMovie, 2));
            }
            bindRow(R.id.row_movies_random, randomMovies);
            bindRow(R.id.row_movies_top, topMovies);
            bindRow(R.id.row_movies_recommended, recommendedMovies);
            bindRow(R.id.row_movies_year, yearMovies);
        });
    }

    public final void bindSeriesSpotlight() {
        runOnUiThread(() -> {
            if (heroSeries != null) {
                SeriesStream hero = heroSeries;
                bindCard(R.id.card_series_banner, hero.getName(), hero.getCover(), v -> openSeriesDetails(hero));
            }
            // The four series cards open positions 1 to 4 of the shuffled list.
            int[] cards = {R.id.card_series_1, R.id.card_series_2, R.id.card_series_3, R.id.card_series_4};
            for (int i = 0; i < cards.length; i++) {
                View card = findViewById(cards[i]);
                if (shuffledSeries.size() > i + 1) {
                    SeriesStream series = shuffledSeries.get(i + 1);
                    bindCard(cards[i], series.getName(), series.getCover(), new SeriesItemClickListener(this, shuffledSeries, i));
                    card.setVisibility(View.VISIBLE);
                } else {
                    card.setVisibility(View.GONE);
                }
            }
            bindRow(R.id.row_series_novelas, novelaSeries);
            bindRow(R.id.row_series_globo, globoSeries);
        });
    }

    public final void bindKidsGrid() {
        runOnUiThread(() -> {
            if (!kidsItems.isEmpty()) {
                VodStream first = kidsItems.get(0);
                bindCard(R.id.card_kids_main, first.getName(), first.getStreamIcon(), new VodClickListener(this, first, 3));
            }
            bindRow(R.id.row_kids, kidsItems);
        });
    }

    /** Anime section: the featured series as the banner, then the shelf. */
    public final void bindHighlights() {
        runOnUiThread(() -> {
            if (!featuredAnimeSeries.isEmpty()) {
                SeriesStream first = featuredAnimeSeries.get(0);
                bindCard(R.id.card_anime_banner, first.getName(), first.getCover(), v -> openSeriesDetails(first));
            }
            bindRow(R.id.row_anime, animeShelf);
        });
    }

    /** Explore: random movies and kids picks, plus the adult card behind the PIN. */
    public final void bindKidsCards() {
        runOnUiThread(() -> {
            bindRow(R.id.row_explore_movies, randomMovies);
            bindRow(R.id.row_explore_kids, kidsItems.size() > 10 ? kidsItems.subList(0, 10) : kidsItems);
            List<Category> adultCategories = new ArrayList<>();
            for (Category category : AppState.vodCategories) {
                if (TextMatcher.isAdultName(category.getCategoryName())) {
                    adultCategories.add(category);
                }
            }
            View adultCard = findViewById(R.id.card_adult);
            adultCard.setVisibility(adultCategories.isEmpty() ? View.GONE : View.VISIBLE);
            adultCard.setOnClickListener(new SeriesItemClickListener(this, adultCategories, 4));
            kidsCardsLoaded = true;
        });
    }

    /** Highlights: the banner cycles through the hero movies and series every 8 seconds. */
    public final void startBannerRotation() {
        runOnUiThread(() -> {
            bannerInitialized = true;
            mainHandler.removeCallbacks(bannerTask);
            rotateBanner();
        });
    }

    public final void rotateBanner() {
        List<Object> heroes = new ArrayList<>();
        if (heroMovie != null) heroes.add(heroMovie);
        if (heroSeries != null) heroes.add(heroSeries);
        if (secondHeroMovie != null) heroes.add(secondHeroMovie);
        if (secondHeroSeries != null) heroes.add(secondHeroSeries);
        if (heroes.isEmpty()) {
            return;
        }
        Object hero = heroes.get(bannerIndex++ % heroes.size());
        if (hero instanceof VodStream) {
            VodStream vod = (VodStream) hero;
            bindCard(R.id.card_highlight, vod.getName(), vod.getStreamIcon(), new VodClickListener(this, vod, 4));
        } else {
            SeriesStream series = (SeriesStream) hero;
            bindCard(R.id.card_highlight, series.getName(), series.getCover(), v -> openSeriesDetails(series));
        }
        mainHandler.postDelayed(bannerTask, 8000L);
    }

    // ---------------------------------------------------------------- football

    public final void loadFootballFixtures() {
        ContentRepository repo = getApi();
        // The full-games feed is read first; the panel's scraper fixtures are then merged into it
        // (ResponseHandler kind 1), and the merged rows reach the tab on the UI thread.
        repo.fetchFullGames(full -> repo.fetchFixtures(new ResponseHandler(repo,
                full != null ? new ArrayList<>(full) : new ArrayList<>(),
                merged -> runOnUiThread(() -> showFixtures(merged)))));
    }

    public final void showFixtures(List<?> loaded) {
        List<FixtureItem> items = new ArrayList<>();
        if (loaded != null) {
            for (Object element : loaded) {
                if (element instanceof FixtureItem) {
                    items.add((FixtureItem) element);
                }
            }
        }
        fixtures = items;
        bindFootballLeagues();
        applyFootballFilter();
    }

    /**
     * One chip per league of the loaded fixtures in container_football_leagues; a chip filters by
     * its league ("league:" + name) and is the only chip left selected.
     */
    public final void bindFootballLeagues() {
        LinearLayout container = findViewById(R.id.container_football_leagues);
        container.removeAllViews();
        ActionHandler chips = new ActionHandler(findViewById(R.id.btn_filter_all), findViewById(R.id.btn_filter_live),
                findViewById(R.id.btn_filter_today), findViewById(R.id.btn_filter_tomorrow), this, 1);
        String eventsUrl = AppState.eventsUrl;
        // With an events page in the config, a first chip opens it in EventsActivity.
        if (eventsUrl != null && !eventsUrl.isEmpty()) {
            TextView events = new TextView(this, null, 0, R.style.Chip);
            events.setText("Eventos");
            events.setFocusable(true);
            events.setOnClickListener(v -> startActivity(new Intent(this, EventsActivity.class).putExtra("URL", eventsUrl)));
            container.addView(events);
        }
        Set<String> leagues = new java.util.LinkedHashSet<>();
        for (FixtureItem item : fixtures) {
            if (item.getLeague() != null && item.getLeague().getName() != null && !item.getLeague().getName().isEmpty()) {
                leagues.add(item.getLeague().getName());
            }
        }
        for (String league : leagues) {
            TextView chip = new TextView(this, null, 0, R.style.Chip);
            chip.setText(league);
            chip.setFocusable(true);
            chip.setOnClickListener(v -> {
                chips.invoke(v);
                footballFilter = "league:" + league;
                applyFootballFilter();
                v.setSelected(true);
            });
            container.addView(chip);
        }
    }

    public final void applyFootballFilter() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        String today = day.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String tomorrow = day.format(calendar.getTime());
        List<FixtureItem> shown = new ArrayList<>();
        for (FixtureItem item : fixtures) {
            FixtureData fixture = item.getFixture();
            String date = fixture != null && fixture.getDate() != null ? fixture.getDate() : "";
            String status = fixture != null && fixture.getStatus() != null && fixture.getStatus().getShort() != null ? fixture.getStatus().getShort() : "";
            boolean keep;
            switch (footballFilter) {
                case "live":
                    keep = status.equals("1H") || status.equals("2H") || status.equals("HT") || status.equals("ET") || status.equals("P") || status.equals("BT");
                    break;
                case "today":
                    keep = date.startsWith(today);
                    break;
                case "tomorrow":
                    keep = date.startsWith(tomorrow);
                    break;
                default:
                    // A league chip's key keeps that league's fixtures; "all" keeps every one.
                    keep = !footballFilter.startsWith("league:") || (item.getLeague() != null
                            && footballFilter.substring(7).equals(item.getLeague().getName()));
            }
            if (keep) {
                shown.add(item);
            }
        }
        rvFootball.setAdapter(new SportsContentAdapter(shown, new MainActivityHandler(this, 2), 0));
        tvFootballEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The schedule button shows whether a reminder for the match is set. */
    public static void updateScheduleButton(Context main, String label, Ref.LongRef matchTime, TextView button) {
        boolean scheduled = findMatchSchedule(ScheduleStore.getSchedules(main), label, matchTime.element) != null;
        button.setText(scheduled ? "Remover lembrete" : "Agendar lembrete");
    }

    /** The reminder stored for this match (same label and start), or null. */
    public static ScheduledProgram findMatchSchedule(List<ScheduledProgram> schedules, String label, long start) {
        for (ScheduledProgram program : schedules) {
            if (program.isMatch() && program.getStartTimestamp() == start && label.equals(program.getProgramTitle())) {
                return program;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- retro

    public final void loadRetroGames() {
        pbRetroLoading.setVisibility(View.VISIBLE);
        tvRetroEmpty.setVisibility(View.GONE);
        ContentLoadCoroutine.panelService(getApi())
                .getRetroGames("get_retro_games", DeviceIds.getDeviceId(this), "tv")
                .enqueue(new RoleHolder(this, 18));
    }

    public final void renderRetroGames() {
        if (retroGameList == null) {
            retroGameList = new RetroGameList(new ArrayList<>(), new MainActivityHandler(this, 0));
            rvRetro.setAdapter(retroGameList);
        }
        filterRetroGames();
    }

    public final void filterRetroGames() {
        List<RetroGame> shown = new ArrayList<>();
        for (RetroGame game : retroGames) {
            if ("all".equals(retroFilter) || game.getCategoria().toLowerCase(Locale.ROOT).replace(" ", "").contains(retroFilter)) {
                shown.add(game);
            }
        }
        tvRetroEmpty.setText("Nenhum jogo encontrado");
        tvRetroEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        if (retroGameList != null) {
            retroGameList.items = shown;
            retroGameList.refresh();
        }
    }

    // ---------------------------------------------------------------- top bar

    public final void loadAppBranding() {
        TextView name = findViewById(R.id.tv_app_name);
        name.setText(AppState.appName != null ? AppState.appName : "UniTv Pro");
        ImageView logo = findViewById(R.id.iv_logo);
        Glide.with(this).load(AppState.logoUrl != null ? AppState.logoUrl : (Object) R.drawable.uni_logo).into(logo);
        if (AppState.backgroundUrl != null) {
            Glide.with(this).load(AppState.backgroundUrl).centerCrop().into((ImageView) findViewById(R.id.iv_background));
        }
    }

    public final void updateRenewalBanner() {
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        String expDate = prefs.getString("USER_EXP_DATE", "");
        String status = prefs.getString("USER_STATUS", "");
        if (expDate == null || expDate.isEmpty() || "null".equals(expDate)) {
            tvRenewalBanner.setVisibility(View.GONE);
            return;
        }
        long days;
        try {
            days = (Long.parseLong(expDate) * 1000L - System.currentTimeMillis()) / 86400000L;
        } catch (NumberFormatException e) {
            tvRenewalBanner.setVisibility(View.GONE);
            return;
        }
        boolean inactive = status != null && !status.isEmpty() && !"Active".equalsIgnoreCase(status);
        // The banner shows in the last five days, after expiry, or while the account is inactive.
        if (days > 5 && !inactive) {
            tvRenewalBanner.setVisibility(View.GONE);
        } else {
            tvRenewalBanner.setText(days < 0 ? "Assinatura vencida em " + formatEpochDate(expDate) : "Sua assinatura vence em " + formatEpochDate(expDate));
            tvRenewalBanner.setVisibility(View.VISIBLE);
            tvRenewalBanner.setOnClickListener(new ActionClickListener(this, 3));
        }
    }

    public final void updateVpnIcon() {
        String dns = getSharedPreferences("VPN_PREFS", Context.MODE_PRIVATE).getString("SELECTED_DNS", "disabled");
        boolean active = dns != null && !dns.equals("disabled") && DnsVpnService.running;
        ivVpn.setSelected(active);
        ivVpn.setAlpha(active ? 1.0f : 0.5f);
    }

    public final void updateNotificationBadge() {
        String message = AppState.message;
        notificationBadge.setVisibility(message != null && !message.trim().isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void fetchResolvedFeedbacks() {
        ContentLoadCoroutine.panelService(getApi())
                .getResolvedFeedbacks("get_resolved_feedbacks", DeviceIds.getDeviceId(this))
                .enqueue(new retrofit2.Callback<List<ResolvedFeedback>>() {
                    @Override
                    public void onResponse(retrofit2.Call<List<ResolvedFeedback>> call, retrofit2.Response<List<ResolvedFeedback>> response) {
                        new MainActivityHandler(MainActivity.this, 13).invoke(response.isSuccessful() ? response.body() : null);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<List<ResolvedFeedback>> call, Throwable t) {
                        new MainActivityHandler(MainActivity.this, 13).invoke(null);
                    }
                });
    }

    /** Asks the panel for the subscription state (check_mac); MainActivityHandler 12 handles it. */
    public final void fetchMessages() {
        getApi().checkMac2(null, DeviceIds.getDeviceId(this), null, new MainActivityHandler(this, 12));
    }

    public final void showSubscriptionExpired(String renewUrl, String message, String pixKey, String pixType, String billing) {
        runOnUiThread(new RenewDialogRunnable(this, message, renewUrl, pixKey, pixType, billing, pixKey, renewUrl, 0));
    }

    public final void startVpn(String dns) {
        Intent intent = new Intent(this, DnsVpnService.class);
        intent.putExtra("com.gw.razor.vpn.DNS_SERVER", dns);
        startService(intent);
        getSharedPreferences("VPN_PREFS", Context.MODE_PRIVATE).edit().putString("SELECTED_DNS", dns).apply();
        mainHandler.postDelayed(new MainUiAction(this, 4), 500L);
    }

    // ---------------------------------------------------------------- PIN

    /** The adult PIN dialog; a correct PIN (APP_PREFS.ADULT_PASS) runs the action. */
    public final void showAdultPinDialog(DialogProducer onSuccess) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_parental_control, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme).setView(view);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        List<EditText> pinInputs = new ArrayList<>();
        pinInputs.add(view.findViewById(R.id.pin_1));
        pinInputs.add(view.findViewById(R.id.pin_2));
        pinInputs.add(view.findViewById(R.id.pin_3));
        pinInputs.add(view.findViewById(R.id.pin_4));
        for (int i = 0; i < pinInputs.size(); i++) {
            pinInputs.get(i).addTextChangedListener(new PinTextWatcher(i, 0, pinInputs));
        }
        ((Button) view.findViewById(R.id.btn_confirm)).setOnClickListener(new ActionClickListener2(pinInputs, this, dialog, onSuccess, 5));
        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new CloseRenewListener(dialog, 19));
        dialog.show();
        pinInputs.get(0).requestFocus();
    }

    public final void showParentalDialog(DialogProducer onSuccess) {
        showAdultPinDialog(onSuccess);
    }

    // ---------------------------------------------------------------- statics for dialogs

    /** A QR code of the text, or null when it cannot be encoded. */
    public static Bitmap createQrBitmap(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            int size = 512;
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** Formats an epoch in seconds as dd/MM/yyyy; other text is returned as it is. */
    public static String formatEpochDate(String epochSeconds) {
        try {
            long seconds = Long.parseLong(epochSeconds.trim());
            return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(seconds * 1000L));
        } catch (Exception e) {
            return epochSeconds;
        }
    }

    /**
     * The renew dialog's card/link mode (the toggle's first mode): the renew link as a QR, and the
     * "pay on TV" button that opens it.
     */
    public static void showPixPayment(Button payOnTv, TextView info, android.app.Activity host, String renewUrl, ImageView qrView) {
        info.setText("Escaneie o QR Code ao lado com seu celular para pagar via Pix ou cart\u00e3o. Se preferir, clique abaixo para abrir diretamente na TV.");
        qrView.setImageBitmap(createQrBitmap(renewUrl));
        payOnTv.setVisibility(View.VISIBLE);
        payOnTv.setText("Pagar na TV");
        payOnTv.setOnClickListener(new app.support.OpenOnTvListener(renewUrl, host, 0));
    }

    /** Marks the button of the selected payment mode (1 = card/link, 2 = Pix key; PixModes). */
    public static void updateFilterButtons(Button linkButton, Ref.IntRef mode, Button pixButton, float density) {
        boolean pix = mode.element == 2;
        int pad = (int) (12 * density);
        linkButton.setSelected(!pix);
        pixButton.setSelected(pix);
        linkButton.setAlpha(pix ? 0.6f : 1.0f);
        pixButton.setAlpha(pix ? 1.0f : 0.6f);
        linkButton.setPadding(pad, pad / 2, pad, pad / 2);
        pixButton.setPadding(pad, pad / 2, pad, pad / 2);
    }

    public static Uri whatsappUri(String number) {
        return Uri.parse("https://wa.me/" + number.replaceAll("[^0-9]", ""));
    }
}
