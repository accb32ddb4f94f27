/*
 * Shows one series' details page with a mini player. onCreate reads stored credentials, builds or
 * reuses one process-wide ExoPlayer, and asks the server for the series info. The seasons and
 * episodes lists are then filled from episodesBySeason. Playing an episode builds a stream URL
 * from dns, username, password, episode id and container extension, then either loads it into the
 * mini player or only updates the page when playback runs in PlayerActivity. Pause, stop and
 * destroy save the position through PlaybackProgress, and onResume switches to the last episode id
 * stored in preferences. Instances share the static sharedPlayer through a user counter, and the
 * last instance destroyed releases it.
 */
package com.lanvefen;

import android.view.WindowManager;
import android.content.Context;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import android.graphics.drawable.Drawable;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.gw.razor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import app.support.ActionClickListener3;
import app.support.ActivityHolder;
import app.support.ActivityRunnable;
import app.support.AppContainer;
import app.support.AppState;
import app.support.ClickListener;
import app.support.CollectionUtils;
import app.support.ChannelListener;
import app.support.CompositeComparator;
import app.support.DispatchAction;
import app.support.HistoryType;
import app.support.ContentRepository;
import app.support.CoroutineUtils;
import app.support.TaskRunner;
import app.support.DeviceIds;
import app.support.DialogCancelListener;
import app.support.UiTask;
import app.support.EmptyMap;
import app.support.EpisodeAdapter;
import app.support.LazyList;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import app.support.ListSupplier;
import app.support.MatcherHolder;
import app.support.NumberParser;
import app.support.PlaybackProgress;
import app.support.PlaybackCallback;
import app.support.PlayerEventHandler;
import app.support.CompatWrapper;
import app.support.ResumeAction;
import app.support.ResumeCountdown;
import app.support.SeasonAdapter;
import app.support.SortKeyProvider;
import app.support.SelectionCallback;
import app.support.SeriesDetailsCallback;
import app.support.SortKeyProvider;
import app.support.TextMatcher;
import app.support.HistoryStore;

/**
 * The view fields are filled in onCreate and later used without null checks, so any method that
 * touches them must run after onCreate has passed the security check.
 */
public final class SeriesDetailsActivity extends ActivityHolder {
    public static final app.support.ActivityCompanion Companion = new app.support.ActivityCompanion();

    /**
     * One player reused by every instance of this screen. onCreate builds it only when null, and
     * onDestroy releases it and sets it back to null once sharedPlayerUsers drops to zero or
     * below.
     */
    public static volatile ExoPlayer sharedPlayer;
    /**
     * Set to the newest instance in onCreate. onDestroy clears it only while it still points at
     * the instance being destroyed, so destroying an older screen does not clear a newer one.
     */
    public static volatile SeriesDetailsActivity currentInstance;
    /**
     * Counts instances holding sharedPlayer. It goes up in onCreate and down in onDestroy only
     * when that instance's player is non-null. For example, two open screens give 2; destroying
     * one leaves 1 and keeps the player.
     */
    private static int sharedPlayerUsers;

    /**
     * This instance's reference to sharedPlayer. onDestroy sets it to null, which is why the
     * methods here check it before each use.
     */
    public ExoPlayer player;

    /**
     * Read in onResume: when the saved position is 3000 ms or more, playback restarts on resume
     * only if this is true.
     */
    public boolean playOnResume;

    /**
     * Its value is cast to ContentRepository and used for the series info and category requests.
     */
    public final LazyList lazyApi;
    /**
     * Stays -1 until onCreate reads SERIES_ID. saveProgress does nothing for values of 0 or less,
     * and onResume reads the last episode only for positive ids.
     */
    public int seriesId;
    public String categoryId;
    public String seriesCover;
    /**
     * An empty string means no episode is chosen yet. onSaveInstanceState, saveProgress and
     * updateNextButton check its length before use.
     */
    public String episodeId;
    public String seriesTitle;

    /**
     * Built by playEpisode. While it is empty, updateNextButton hides the next-episode button.
     */
    public String streamUrl;
    public String dns;
    public String username;
    public String password;
    public int retryCount;
    /**
     * Indexed by selectSeason and searched by onResume. This list is not the same as
     * getSeasonKeys, which sorts the map's keys on each call.
     */
    public final ArrayList seasonKeys;
    /**
     * Maps a season key to its list of Episode. It starts as an empty map, so every lookup returns
     * null until data arrives.
     */
    public Map episodesBySeason;

    public boolean isFavorite;
    /**
     * Set in onCreate from the category alone, then recomputed in bindSeriesHeader with more
     * signals.
     */
    public boolean isRestrictedCategory;
    public PlayerView playerView;
    public PlayerEventHandler playerListener;
    public TextView playerErrorText;
    public ImageView placeholderImage;
    public ImageView playIconCenter;
    public ImageView bgWallpaper;
    public View layoutLoading;
    public TextView loadingSpeedText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView seasonCountText;
    public TextView genresText;
    public TextView directorText;
    public TextView castText;
    public TextView synopsisText;
    public TextView btnFavorite;
    public TextView btnFeedback;
    public View resumeOverlay;
    public View btnResumeYes;
    public View btnResumeClose;
    public TextView ratingText;
    public RecyclerView seasonsList;
    public RecyclerView episodesList;
    public RecyclerView suggestedList;
    public final Handler speedHandler;
    /**
     * Guards startSpeedSampling so that a second call while sampling is on does not reset the byte
     * and time baseline.
     */
    public boolean speedSampling;
    /**
     * The start time and the byte count read at the same moment in startSpeedSampling form the
     * baseline for the sampler.
     */
    public long startTimeMs;
    public long rxBytesAtStart;
    /**
     * Set by launchPlayer. While it is true, onPause leaves playWhenReady alone. onResume reads
     * it, clears it, and passes the old value to playEpisode as isExternalPlayback.
     */
    public boolean launchingPlayer;
    /**
     * Restored from the "sess_episode_id" key that onSaveInstanceState writes.
     */
    public String sessionEpisodeId;
    public final ActivityRunnable speedSampler;
    public final Handler autoNextHandler;
    /**
     * Posted on autoNextHandler with a 2000 ms delay by playEpisode. onPause and onDestroy remove
     * it.
     */
    public final TaskRunner autoNextRunnable;
    public CountDownTimer resumeCountdown;
    public final Handler resumeHandler;
    /**
     * Posted right away in onResume and removed in onPause.
     */
    public final ActivityRunnable resumeRunnable;
    public Long cachedPosition;

    /**
     * All handlers use the main looper, so their runnables run on the UI thread. The string fields
     * start empty rather than null, so the length checks elsewhere need no null guard.
     */
    public SeriesDetailsActivity(){


        ListSupplier supplier = new ListSupplier(9);
        lazyApi = new LazyList(supplier);
        this.speedHandler = new Handler(Looper.getMainLooper());
        this.speedSampler = new ActivityRunnable(this, 1);
        new Handler(Looper.getMainLooper());
        this.seriesId = -1;
        this.seriesTitle = "";
        this.streamUrl = "";
        this.episodeId = "";
        this.dns = "";
        this.username = "";
        this.password = "";
        this.seasonKeys = new ArrayList();
        this.episodesBySeason = EmptyMap.INSTANCE;
        this.resumeHandler = new Handler(Looper.getMainLooper());
        this.resumeRunnable = new ActivityRunnable(this, 0);
        this.autoNextHandler = new Handler(Looper.getMainLooper());
        this.autoNextRunnable = new TaskRunner(this, 26);    }
    /**
     * Shows a dialog that offers to resume at positionMs or to start over. The continue button
     * runs the same ResumeAction that is handed to the countdown. The start-over button and
     * cancelling the dialog both run the same UiTask.
     */
    public final void showResumeDialog(long positionMs) {
        // Any earlier dialog is dismissed and its countdown cancelled first, so two countdowns
        // never run at once.
        AlertDialog dialog = this.resumeDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        CountDownTimer countDownTimer = this.resumeCountdown;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_resume, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialogTheme).setView(dialogView);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog2 = dialogBuilder.create();

        // Stored so that cancelResumeTimer can dismiss it and onResume can test isShowing.
        this.resumeDialog = dialog2;
        TextView tvTime = (TextView) dialogView.findViewById(R.id.tv_resume_time);
        TextView tvCounter = (TextView) dialogView.findViewById(R.id.tv_resume_counter);
        View btnStartOver = dialogView.findViewById(R.id.btn_resume_start_over);
        View btnContinue = dialogView.findViewById(R.id.btn_resume_continue);
        // Worked example: 3725000 ms gives seconds 3725 % 60 = 5, minutes 62 % 60 = 2 and hours 1,
        // so the text is "01:02:05". 125000 ms has zero hours and gives "02:05".
        long seconds = (positionMs / 1000) % 60;
        long minutes = (positionMs / 60000) % 60;
        long hours = positionMs / 3600000;
        String timeString = hours > 0
                ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
        tvTime.setText("Começar a partir de : " + timeString);
        ResumeAction playResume = new ResumeAction(this, dialog2, positionMs, 2);
        UiTask startOver = new UiTask(this, 8, dialog2);
        // The started countdown is kept in resumeCountdown so that cancelResumeTimer and the next
        // call can stop it.
        this.resumeCountdown = new ResumeCountdown(tvCounter, dialog2, playResume, 1).start();
        btnStartOver.setOnClickListener(new ActionClickListener3(startOver, 14));
        btnContinue.setOnClickListener(new ActionClickListener3(playResume, 15));
        // The dialog is cancelable, so a back press also lands here and takes the start-over path.
        dialog2.setOnCancelListener(new DialogCancelListener(this, startOver, 1));
        dialog2.show();
        Window window = dialog2.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The dialog spans the full width and is as
            // tall as its content. This must run after show(), or the window may not exist yet.
            window.setLayout(-1, -2);
        }
        // Focus starts on the continue button, so a select key pressed without moving picks
        // continue.
        btnContinue.requestFocus();
    }
    /**
     * Walks the seasons in getSeasonKeys order and returns the first key whose list holds an
     * episode with this id. A blank id, or no match, gives null. If the same id sits in two
     * seasons, the key that sorts earlier wins.
     */
    public final String findSeasonForEpisode(String episodeId) {
        if (StringsKt.isBlank(episodeId)) {
            return null;
        }
        for (String key : (List<String>) getSeasonKeys()) {
            List episodes = (List) this.episodesBySeason.get(key);
            if (episodes != null && !episodes.isEmpty()) {
                if (((List<Episode>)episodes).stream()
                        .anyMatch(ep -> Intrinsics.areEqual(ep.getId(), episodeId))) {
                    return key;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list of the map's keys, sorted by SortKeyProvider. Every call sorts again, so
     * the callers that loop over seasons pay for a sort each time.
     */
    public final List getSeasonKeys(){
        return CollectionUtils.sortedWith(episodesBySeason.keySet(), new SortKeyProvider(this));
    }
    /**
     * Same walk as findSeasonForEpisode, but it returns the first matching Episode itself. A blank
     * id or no match gives null.
     */
    public final Episode findEpisodeById(String targetId) {
        if (StringsKt.isBlank(targetId)) {
            return null;
        }
        for (String key : (List<String>) getSeasonKeys()) {
            List<Episode> episodes = (List) this.episodesBySeason.get(key);
            if (episodes != null) {
                Episode episodeMatch = episodes.stream()
                        .filter(episode -> Intrinsics.areEqual(episode.getId(), targetId))
                        .findFirst()
                        .orElse(null);

                if (episodeMatch != null) {
                    return episodeMatch;
                }
            }
        }
        return null;
    }

    /**
     * A category is restricted only when it is found in AppState.seriesCategories and its name counts as
     * kids and not as adult. An empty id or an unknown id gives false.
     */
    public static boolean isRestrictedCategory(String categoryIdToCheck) {
        Category category;
        // The argument must not be null: calling length() on it would throw, so callers pass "" in
        // its place.
        if (categoryIdToCheck.length() == 0) {
            return false;
        }
        // A linear scan that stops at the first category with an equal id.
        Iterator<Category> it = AppState.seriesCategories.iterator();
        while (true) {
            category = null;
            if (!it.hasNext()) {
                break;
            }
            Category next = it.next();
            if (Intrinsics.areEqual(((Category)next).getCategoryId(), categoryIdToCheck)) {
                category = next;
                break;
            }
        }

        Category matchingCategory = (Category)category;
        if (matchingCategory == null) {
            return false;
        }
        return TextMatcher.isKidsCategory(matchingCategory.getCategoryName()) && !TextMatcher.isAdultName(matchingCategory.getCategoryName());
    }
    public static final List sortByNumber(List list) {
        ChannelListener[] selectors = {new DispatchAction(11), new DispatchAction(12)};
        return CollectionUtils.sortedWith(list, new CompositeComparator(selectors, 0));
    }
    /**
     * Trims the text and parses it whole. If that fails, it takes the first run of digits. If
     * there is none, it returns 0. For example, " 3 " gives 3, "Season 12" gives 12, "S2E5" gives
     * 2 and "none" gives 0.
     */
    public static int parseNumber(String str) {
        String trimmed = StringsKt.trim(str).toString();
        Integer parseOrNull = NumberParser.parseOrNull(trimmed);
        if (parseOrNull != null) {
            return parseOrNull.intValue();
        }
        Matcher matcher = Pattern.compile("\\d+").matcher(trimmed);
        MatcherHolder find = matcher.find(0) ? new MatcherHolder(matcher, trimmed) : null;
        String value = find != null?((Matcher)find.matcher).group():null;
        if (value != null) {
            Integer valueOrNull = NumberParser.parseOrNull(value);
            // The digit run can still fail to parse, for example when it is too long for an int,
            // and that also gives 0.
            return valueOrNull != null ? (int)valueOrNull : 0;
        } else
            return 0;
    }
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.episodeId.length() > 0) {
            outState.putString("sess_episode_id", this.episodeId);
        }
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // On failure, BlockedActivity starts in a cleared task and this screen finishes. Because
        // player stays null, the onDestroy that follows does not decrement sharedPlayerUsers, and
        // saveProgress returns at once since seriesId is still -1.
        if (AppContainer.isTampered() || !SecurityUtils.instance.isAllowed(this)) {
            Intent dropIntent = new Intent(this, BlockedActivity.class);
            dropIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            dropIntent.putExtra("EXTRA_MESSAGE", (String) null);
            startActivity(dropIntent);
            finish();
            return;
        }
        AppContainer.getInstance().getRepository().reportDomain(DeviceIds.getId(this), "", null);
        // The screen stays awake while the page and the mini player are shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.activity_series_details);
        currentInstance = this;
        // The credentials come from private preferences. A null value becomes "", which keeps the
        // later string concatenation and length checks safe.
        SharedPreferences prefs = this.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        String dns = prefs.getString("DNS", "");
        this.dns = dns != null ? dns : "";
        String username = prefs.getString("USER", "");
        this.username = username != null ? username : "";
        String password = prefs.getString("PASS", "");
        this.password = password != null ? password : "";

        // Each cast assumes the layout id names a view of that type. If it does not, a
        // ClassCastException is thrown here.
        View playerViewTemp = this.findViewById(R.id.mini_player_view);
        this.playerView = (PlayerView)playerViewTemp;
        View errorViewTemp = this.findViewById(R.id.tv_player_error);
        this.playerErrorText = (TextView)errorViewTemp;
        View selectedChannelViewTemp = this.findViewById(R.id.iv_player_placeholder);
        this.placeholderImage = (ImageView)selectedChannelViewTemp;
        View channelInfoViewTemp = this.findViewById(R.id.iv_play_icon_center);
        this.playIconCenter = (ImageView)channelInfoViewTemp;
        View layoutLoadingTemp = this.findViewById(R.id.player_loading);
        this.layoutLoading = layoutLoadingTemp;
        View tvLoadingSpeedTemp = this.findViewById(R.id.tv_loading_speed);
        this.loadingSpeedText = (TextView)tvLoadingSpeedTemp;
        View bgViewTemp = this.findViewById(R.id.iv_bg_wallpaper);
        this.bgWallpaper = (ImageView)bgViewTemp;
        View titleViewTemp = this.findViewById(R.id.tv_title);
        this.titleText = (TextView)titleViewTemp;
        View ratingViewTemp = this.findViewById(R.id.tv_rating);
        this.ratingText = (TextView)ratingViewTemp;
        View subtitleViewTemp = this.findViewById(R.id.tv_subtitle);
        this.subtitleText = (TextView)subtitleViewTemp;
        View seasonCountViewTemp = this.findViewById(R.id.tv_season_count);
        this.seasonCountText = (TextView)seasonCountViewTemp;
        View genresViewTemp = this.findViewById(R.id.tv_genres_list);
        this.genresText = (TextView)genresViewTemp;
        View directorViewTemp = this.findViewById(R.id.tv_director);
        this.directorText = (TextView)directorViewTemp;
        View castViewTemp = this.findViewById(R.id.tv_cast);
        this.castText = (TextView)castViewTemp;
        View synopsisViewTemp = this.findViewById(R.id.tv_synopsis);
        this.synopsisText = (TextView)synopsisViewTemp;
        View favoriteViewTemp = this.findViewById(R.id.btn_favorite);
        this.btnFavorite = (TextView)favoriteViewTemp;
        View feedbackViewTemp = this.findViewById(R.id.btn_feedback);
        this.btnFeedback = (TextView)feedbackViewTemp;
        View isPlayingViewTemp = this.findViewById(R.id.layout_resume_overlay);
        this.resumeOverlay = isPlayingViewTemp;
        View positionViewTemp = this.findViewById(R.id.tv_resume_overlay_text);
        TextView resumeOverlayText = (TextView)positionViewTemp;
        View btnResumeYesTemp = this.findViewById(R.id.btn_resume_overlay_yes);
        this.btnResumeYes = btnResumeYesTemp;
        View btnResumeCloseTemp = this.findViewById(R.id.btn_resume_overlay_close);
        this.btnResumeClose = btnResumeCloseTemp;
        View seasonsListViewTemp = this.findViewById(R.id.rv_seasons);
        this.seasonsList = (RecyclerView)seasonsListViewTemp;
        View episodesListViewTemp = this.findViewById(R.id.rv_episodes);
        this.episodesList = (RecyclerView)episodesListViewTemp;
        View suggestedListViewTemp = this.findViewById(R.id.rv_suggested);
        this.suggestedList = (RecyclerView)suggestedListViewTemp;
        RecyclerView recyclerView = this.seasonsList;
        // All three lists scroll horizontally, and none of them is reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView recyclerView1 = this.episodesList;
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView recyclerView2 = this.suggestedList;
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.findViewById(R.id.card_player).setOnClickListener(new ClickListener(this, 0));
        this.findViewById(R.id.btn_full_screen).setOnClickListener(new ClickListener(this, 1));
        this.findViewById(R.id.btn_next_episode).setOnClickListener(new ClickListener(this, 2));
        TextView textView = this.btnFavorite;
        textView.setOnClickListener(new ClickListener(this, 3));
        TextView textView2 = this.btnFeedback;
        textView2.setOnClickListener(new ClickListener(this, 4));
        // Media requests go through the app's shared OkHttpClient, with a fixed User-Agent header
        // on each one.
        OkHttpClient client = AppContainer.getInstance().getNetworkManager().client;
        final OkHttpDataSource.Factory dbg = new OkHttpDataSource.Factory(client);
        dbg.setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");
        // This factory is attached only when a new player is built. When sharedPlayer already
        // exists, the existing player keeps its own source factory.
        DefaultMediaSourceFactory upstreamFactory = new DefaultMediaSourceFactory(this);
        // Setting the new data source factory drops the factories cached for the old one, so
        // stale sources are not reused.
        upstreamFactory.setDataSourceFactory(dbg);
        // The player is shared across instances and built only when none exists. The last
        // onDestroy releases it and sets it to null, so the next onCreate builds a fresh one.
        if (sharedPlayer == null) {
            // The builder checks that the buffer sizes are in order: 2500 ms to start, 5000 ms
            // after a rebuffer, and 30000 to 120000 ms overall, so start ≤ min ≤ max must hold.
            // The target buffer size 50331648 bytes is 48 × 1024 × 1024, which is 48 MiB.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                    .setBufferDurationsMs(30000, 120000, 2500, 5000)
                    .setTargetBufferBytes(50331648)
                    .build();
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            renderersFactory.setMediaCodecSelector(MediaCodecSelector.DEFAULT);
            renderersFactory.setEnableDecoderFallback(true);
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this, renderersFactory);
            builder.setMediaSourceFactory(upstreamFactory);
            builder.setLoadControl(loadControl);
            sharedPlayer = builder.build();
        }

        // Each instance that takes the player counts itself, and onDestroy undoes this count.
        this.player = sharedPlayer;
        sharedPlayerUsers++;
        PlayerView playerViewTemp2 = this.playerView;
        playerViewTemp2.setPlayer(this.player);
        // The listener is removed in onPause and onDestroy and added again in onResume, so it is
        // attached only while the screen is in the foreground.
        PlayerEventHandler playerEventHandler = new PlayerEventHandler(this, 3);
        this.playerListener = playerEventHandler;
        if (this.player != null) {
            this.player.addListener(playerEventHandler);
        }

        this.seriesId = this.getIntent().getIntExtra("SERIES_ID", -1);
        String intentCategoryId = this.getIntent().getStringExtra("CATEGORY_ID");
        this.categoryId = intentCategoryId;
        // A first value based on the category alone. bindSeriesHeader replaces it.
        this.isRestrictedCategory = isRestrictedCategory(intentCategoryId != null ? intentCategoryId : "");
        String intentSeriesTitle = this.getIntent().getStringExtra("SERIES_NAME");
        if (intentSeriesTitle == null) {
            intentSeriesTitle = "";
        }
        this.seriesCover = this.getIntent().getStringExtra("SERIES_COVER");
        this.sessionEpisodeId = savedInstanceState != null ? savedInstanceState.getString("sess_episode_id") : null;
        this.isFavorite = HistoryStore.isFavorite(this, this.seriesId, HistoryType.SERIES);
        this.updateFavoriteIcon();
        // The header is bound from the intent extras before the network reply, so the title and
        // cover show at once.
        this.bindSeriesHeader(intentSeriesTitle, this.seriesCover);
        ContentRepository contentRepository = (ContentRepository) lazyApi.getValue();
        String dns2 = this.dns;

        // An asynchronous request. SeriesDetailsCallback receives the reply later on.
        contentRepository.getApiFactory().xtreamService(dns2).getSeriesInfo(this.username, this.password, "get_series_info", this.seriesId).enqueue(new SeriesDetailsCallback(this));
        // Records the visit in history with the current time in milliseconds.
        HistoryStore.add(this, new HistoryItem(this.seriesId, intentSeriesTitle, this.seriesCover, HistoryType.SERIES, System.currentTimeMillis(), null, this.categoryId));
    }

    /**
     * When AppState.seriesCategories already holds data, the callback runs at once with that list
     * and nothing is fetched. Otherwise the categories are requested, and the reply reaches the
     * same callback through CompatWrapper.
     */
    public final void loadCategories(){
        ContentRepository contentRepo = (ContentRepository) lazyApi.getValue();
        String dns_url = this.dns;
        String user = this.username;
        String pass = this.password;
        SelectionCallback selectionCb = new SelectionCallback(this, 0);
        final List list = AppState.seriesCategories;
        if (!list.isEmpty()) {
            selectionCb.onResult(list);
            return;
        }

        contentRepo.getApiFactory().xtreamService(dns_url).getSeriesCategories(user, pass, "get_series_categories").enqueue(new CompatWrapper(selectionCb, 24));
    }

    /**
     * Loads the poster twice: 480×270 for the mini-player placeholder and 320×180 for the
     * background, both 16:9 and center-cropped. It shows the placeholder and the play icon, then
     * recomputes isRestrictedCategory.
     */
    public final void bindSeriesHeader(String title, String posterUrl) {
        Category matchedCategory;
        this.seriesTitle = title;

        TextView textView = this.titleText;
        textView.setText(title);
        Glide.with(this).load(posterUrl).override(480, 270).centerCrop().into(this.placeholderImage);
        RequestBuilder<Drawable> backdropLoader = Glide.with(this).load(posterUrl).override(320, 180).centerCrop();
        ImageView backdropImageView = this.bgWallpaper;
        backdropLoader.into(backdropImageView);
        ImageView imageView = this.placeholderImage;
        imageView.setVisibility(View.VISIBLE);
        ImageView imageView1 = this.playIconCenter;
        imageView1.setVisibility(View.VISIBLE);
        // Looks up the category name for categoryId. The first equal id wins, and no match leaves
        // the name "".
        Iterator<Category> iterator = AppState.seriesCategories.iterator();

        while (true) {
            if (!iterator.hasNext()) {
                matchedCategory = null;
                break;
            }
            Category category = iterator.next();
            if (Intrinsics.areEqual(category.getCategoryId(), categoryId)) {
                matchedCategory = category;
                break;
            }
        }

        String categoryName = matchedCategory != null ? matchedCategory.getCategoryName() : null;
        if (categoryName == null) {
            categoryName = "";
        }
        // Restricted when any of four checks holds: the category test, the IS_KIDS extra, the
        // category name matching a kids keyword, or the title containing any kids keyword. The
        // true argument makes contains ignore case, so a keyword in other letter case still
        // matches.
        this.isRestrictedCategory = isRestrictedCategory(this.categoryId != null ? categoryId : "") || this.getIntent().getBooleanExtra("IS_KIDS", false) || TextMatcher.matchesAnyTerm(categoryName, TextMatcher.kidsKeywords) || ((List<String>) TextMatcher.kidsKeywords).stream().anyMatch((s) -> {
            return StringsKt.contains(title, s, true);
        });

        // Runs after the restriction check, so whatever the category callback does sees the
        // updated flag.
        this.loadCategories();
    }
    /**
     * Uses the platform star drawables on the left side of the button: filled when isFavorite is
     * true, empty when it is false.
     */
    public final void updateFavoriteIcon() {
        TextView textView = this.btnFavorite;
        int iconRes;
        if (isFavorite){
            iconRes = android.R.drawable.btn_star_big_on;
        }
        else{
           iconRes = android.R.drawable.btn_star_big_off;
        }

        textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }
    /**
     * Flattens every season into one list in sorted season order, treating a season with no list
     * as empty. An empty map returns the shared empty list; otherwise the result is a new
     * ArrayList.
     */
    public final List getAllEpisodes() {
        if (episodesBySeason.isEmpty()) {
            return EmptyList.INSTANCE;
        }

        // Gets Season keys sorted atomatically
        List<String> seasonKeys = getSeasonKeys();

        List<Episode> episodesList = new ArrayList<>();
        // All episodes
        for (String key : seasonKeys) {
            List<Episode> seasonEpisodes = (List<Episode>) episodesBySeason.get(key);
            if (seasonEpisodes == null) {
                seasonEpisodes = (List) EmptyList.INSTANCE;
            }
            CollectionsKt.addAll(episodesList, seasonEpisodes);
        }
        return episodesList;
    }
    /**
     * Shows the button only when an episode is playing and a later episode exists in
     * getAllEpisodes order. With 10 episodes, index 3 shows it and index 9 hides it, since 9 < 9
     * is false. An id that is not found gives -1 and hides it.
     */
    public final void updateNextButton() {
        View nextBtn = this.findViewById(R.id.btn_next_episode);
        if (streamUrl.length() == 0 || episodeId.length() == 0) {
            nextBtn.setVisibility(View.GONE);
            return;
        }
        List<Episode> allEps = getAllEpisodes();
        boolean hasNext = false;
        int idx = 0;

        Iterator<Episode> it = allEps.iterator();
        while (true) {
            if (!it.hasNext()) {
                idx = -1;
                break;
            }
            if (Intrinsics.areEqual(it.next().getId(), episodeId)) {
                break;
            }
            idx++;
        }


        if (idx >= 0 && idx < allEps.size() - 1) {
            hasNext = true;
        }

        nextBtn.setVisibility(hasNext ? View.VISIBLE : View.GONE);
    }
    /**
     * Clamps the index into range: with 3 keys, 7 becomes 2 and -1 becomes 0. Each call builds a
     * new SeasonAdapter with the chosen index and then shows that season's episodes.
     */
    public final void selectSeason(int index) {
        if (this.seasonKeys.isEmpty()) {
            return;
        }
        int selected = RangesKt.coerceIn(index, 0, CollectionsKt.getLastIndex(seasonKeys));
        RecyclerView seasonsList;
        seasonsList = this.seasonsList;
        seasonsList.setAdapter(new SeasonAdapter(this, seasonKeys, selected, new SelectionCallback(this, 3)));
        this.loadEpisodes((String) this.seasonKeys.get(selected));
    }
    /**
     * Makes episode the current one and builds its URL. When the server is not blocked, it either
     * loads the URL into the mini player or, for external playback, only updates the page. When
     * blocked, it stops the player and shows the block message.
     */
    public final void playEpisode(Episode episode, boolean isAutoNext, boolean isExternalPlayback) {
        String episodeId = episode.getId();
        this.episodeId = episodeId != null ? episodeId : "";
        // The episode is stored as the last one before playback starts, so onResume later sees it
        // as current, even for a short view.
        PlaybackProgress.saveLastEpisode(this, seriesId, this.episodeId);
        String dns2 = this.dns;
        String username2 = this.username;
        String password2 = this.password;
        String episodeIdString = episode.getId();
        String containerExt = episode.getContainerExtension();
        // Only null falls back to "mp4" here. launchPlayer also treats a blank extension as "mp4".
        String extension = containerExt != null ? containerExt : "mp4";
        // "/+$" strips trailing slashes from dns, so "base//" with user u, pass p, id 123 and
        // extension mkv gives "base/series/u/p/123.mkv".
        this.streamUrl = dns2.replaceAll("/+$", "") + "/series/" + username2 + "/" + password2 + "/" + episodeIdString + "." + extension;
        retryCount = 0;
        updateNextButton();
        View errorText = this.playerErrorText;
        errorText.setVisibility(View.GONE);
        CoroutineUtils.checkServer(this, new PlaybackCallback(this, episode, isAutoNext, isExternalPlayback));

        TextView textView = (TextView) this.findViewById(R.id.tv_player_blocked_message);
        // Both branches refresh the episode rows. Only the unblocked branch sets the title and the
        // playback state.
        if (!CoroutineUtils.isBlocked(this)) {
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            RecyclerView.Adapter adapter = this.episodesList.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // For in-app playback, the old item is stopped and cleared before the new one is set.
            if (!isExternalPlayback) {
                ExoPlayer innerPlayer = this.player;
                if (innerPlayer != null) {
                    innerPlayer.stop();
                }

                ExoPlayer clearingPlayer = this.player;
                if (clearingPlayer != null) {
                    clearingPlayer.clearMediaItems();
                }
            }

            TextView textViewVar = this.titleText;

            String epName = episode.getTitle();
            // A blank title falls back to the season and episode number. Season key "Season 2"
            // with episode 5 gives "Temp. 2 · Ep. 5". With no season number it gives "5", and with
            // no episode number it gives "Episódio".
            if (epName == null || StringsKt.isBlank(epName)) {
                String episodeIdStr = episode.getId();
                String seasonKey = findSeasonForEpisode(episodeIdStr != null ? episodeIdStr : "");
                int seasonNum = parseNumber(seasonKey != null ? seasonKey : "");
                Integer epNumVal = episode.getEpisodeNum();
                if (seasonNum > 0 && epNumVal != null) {
                    epName = "Temp. " + seasonNum + " · Ep. " + epNumVal;
                } else if (epNumVal != null) {
                    String tempVal = epNumVal.toString();
                    epName = tempVal != null ? tempVal : "Episódio";
                } else {
                    epName = "Episódio";
                }
            }

            textViewVar.setText(epName);
            if (!isExternalPlayback) {
                MediaItem mediaInfo = MediaItem.fromUri(streamUrl);
                ExoPlayer innerPlayer = this.player;
                if (innerPlayer != null) {
                    innerPlayer.setMediaItem(mediaInfo);
                }

                ExoPlayer preparingPlayer = this.player;
                if (preparingPlayer != null) {
                    preparingPlayer.prepare();
                }

                ExoPlayer playingPlayer = this.player;
                if (playingPlayer != null) {
                    playingPlayer.play();
                }

                // The placeholder stays visible and the loading view and speed sampling start
                // while the new stream buffers.
                ImageView placeholder = this.placeholderImage;
                placeholder.setVisibility(View.VISIBLE);

                ImageView playIcon = this.playIconCenter;
                playIcon.setVisibility(View.GONE);

                View view = this.layoutLoading;
                view.setVisibility(View.VISIBLE);
                startSpeedSampling();
                // Cancels any resume dialog and countdown, then posts autoNextRunnable after 2000
                // ms. Removing it first keeps at most one pending post.
                if (isAutoNext) {
                    TaskRunner autoNext = this.autoNextRunnable;
                    Handler autoNextHandlerLocal = this.autoNextHandler;
                    cancelResumeTimer();
                    autoNextHandlerLocal.removeCallbacks(autoNext);
                    autoNextHandlerLocal.postDelayed(autoNext, 2000L);
                } else {
                    String key = PlaybackProgress.episodeKey(this.seriesId, this.episodeId);
                    long savedPos = PlaybackProgress.loadPosition(this, key);
                    // The 3000 ms threshold is shared with saveProgress, onResume and
                    // launchPlayer. Positions below it count as not started, so no resume prompt
                    // appears.
                    if (savedPos >= 3000L) {
                        showResumeDialog(savedPos);
                    } else {
                        TaskRunner autoNextRunnableLocal = this.autoNextRunnable;
                        Handler delayHandler = this.autoNextHandler;
                        cancelResumeTimer();
                        delayHandler.removeCallbacks(autoNextRunnableLocal);
                        delayHandler.postDelayed(autoNextRunnableLocal, 2000L);
                    }
                }
            } else {
                // Playback runs elsewhere, so the mini player's overlays and the speed sampler are
                // turned off, and the episode list switches to the current episode's season.
                ImageView phImg = this.placeholderImage;
                phImg.setVisibility(View.GONE);

                ImageView playIconImg = this.playIconCenter;
                playIconImg.setVisibility(View.GONE);

                View view = this.layoutLoading;
                view.setVisibility(View.GONE);
                stopSpeedSampling();

                String currentSeason = findSeasonForEpisode(this.episodeId);
                if (currentSeason != null) {
                    this.loadEpisodes(currentSeason);
                }
            }
            return;
        }

        // Blocked path:
        if (this.player != null) {
            this.player.stop();
        }
        if (textView != null) {
            textView.setText(CoroutineUtils.getBlockMessage(this));
        }
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        View loadingView = this.layoutLoading;
        loadingView.setVisibility(View.GONE);
        ImageView blockedPlaceholder = this.placeholderImage;
        blockedPlaceholder.setVisibility(View.GONE);

        ImageView blockedPlayIcon = this.playIconCenter;
        blockedPlayIcon.setVisibility(View.GONE);
        this.stopSpeedSampling();
        RecyclerView episodesRecycler = this.episodesList;
        RecyclerView.Adapter episodesAdapter = episodesRecycler.getAdapter();
        if (episodesAdapter != null) {
            episodesAdapter.notifyDataSetChanged();
        }

    }
    /**
     * The first sample runs 1000 ms later. The UID byte count falls back to the device-wide count
     * when the platform reports UNSUPPORTED. Removing the callback before posting keeps a single
     * pending sample.
     */
    public final void startSpeedSampling() {
        if (this.speedSampling) {
            return;
        }
        this.speedSampling = true;
        long bytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        if (bytes == TrafficStats.UNSUPPORTED) {
            bytes = TrafficStats.getTotalRxBytes();
        }
        this.rxBytesAtStart = bytes;
        this.startTimeMs = System.currentTimeMillis();
        this.speedHandler.removeCallbacks(this.speedSampler);
        this.speedHandler.postDelayed(this.speedSampler, 1000L);
    }

    /**
     * Clearing the flag lets the next startSpeedSampling take a fresh baseline.
     */
    public final void stopSpeedSampling() {
        this.speedSampling = false;
        this.speedHandler.removeCallbacks(this.speedSampler);
    }
    /**
     * A season key with no list shows an empty list. Each call sets a new EpisodeAdapter.
     */
    public final void loadEpisodes(String seasonKey) {
        List episodes = (List) this.episodesBySeason.get(seasonKey);
        if (episodes == null) {
            episodes = EmptyList.INSTANCE;
        }
        RecyclerView recyclerView;

        recyclerView = this.episodesList;
        recyclerView.setAdapter(new EpisodeAdapter(this, seasonKey, episodes, new SelectionCallback(this, 1)));
    }
    /**
     * Needs both a positive seriesId and a chosen episode. It stores the position and duration
     * under episodeKey, which is why it must run before onDestroy drops the player.
     */
    public final void saveProgress() {
        if (this.seriesId <= 0 || this.episodeId.length() == 0) return;
        if (this.player != null) {
            String key = PlaybackProgress.episodeKey(this.seriesId, this.episodeId);
            ExoPlayer currentPlayer = this.player;
            PlaybackProgress.savePosition(this, key, currentPlayer.getCurrentPosition(), currentPlayer.getDuration());
            if (currentPlayer.getCurrentPosition() >= 3000L) { // Só salvamos como "último" se for uma visualização real
                PlaybackProgress.saveLastEpisode(this, this.seriesId, this.episodeId);
            }
        }
    }

    // ✅ SEMPRE salvar ao destruir
    @Override
    public final void onDestroy() {
        // Pending callbacks and the resume countdown are stopped first, so none of them can fire
        // on a screen that is being destroyed.
        this.autoNextHandler.removeCallbacks(this.autoNextRunnable);
        this.cancelResumeTimer();
        this.stopSpeedSampling();
        // Runs while player is still set, since saveProgress reads its position.
        this.saveProgress();
        if (this.playerListener != null && this.player != null) {
            this.player.removeListener(this.playerListener);
        }
        this.playerListener = null;
        if (Intrinsics.areEqual(SeriesDetailsActivity.currentInstance, this)) {
            SeriesDetailsActivity.currentInstance = null;
        }
        if (this.player != null) {
            sharedPlayerUsers--;
        }
        ExoPlayer shared = SeriesDetailsActivity.sharedPlayer;
        if (shared != null && sharedPlayerUsers <= 0) {
            // The shared player is released once no screen uses it, and the next onCreate builds a new one.
            shared.release();
            SeriesDetailsActivity.sharedPlayer = null;
        }
        this.player = null;
        // Drops Glide's in-memory image cache when the screen goes away.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    // ✅ SEMPRE salvar ao pausar
    @Override
    public final void onPause() {
        // Cancels the pending callbacks and detaches the listener. Playback pauses unless
        // launchPlayer has just handed off to PlayerActivity, in which case playWhenReady is left
        // as it was.
        super.onPause();
        this.resumeHandler.removeCallbacks(this.resumeRunnable);
        this.autoNextHandler.removeCallbacks(this.autoNextRunnable);
        this.cancelResumeTimer();
        this.stopSpeedSampling();
        if (this.playerListener != null && this.player != null) {
            this.player.removeListener(this.playerListener);
        }
        if (!launchingPlayer && this.player != null) {
            this.player.setPlayWhenReady(false);
        }
        this.saveProgress();
    }

    // ✅ SEMPRE salvar ao parar
    @Override
    public final void onStop() {
        // Saves again before super.onStop, so the position reached by stop time is kept.
        this.saveProgress();
        super.onStop();
    }

    // ✅ Resume behavior
    @Override
    public final void onResume() {
        // On a failed security check, onResume returns before anything else, leaving the player as
        // onPause left it.
        super.onResume();
        if (SecurityUtils.isCompromised(this)) {
            return;
        }
        this.resumeHandler.removeCallbacks(this.resumeRunnable);
        this.resumeHandler.post(this.resumeRunnable);

        // True only when returning from PlayerActivity, and then the switch below runs as external
        // playback, so the mini player does not load the stream.
        boolean isReturningFromTransition = launchingPlayer;
        launchingPlayer = false;

        // Reads the last episode id stored for this series. When it differs from the current id,
        // the matching season is selected and that episode plays with isAutoNext set to true.
        String lastEpId = seriesId > 0
                ? getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).getString("series_last_ep_" + seriesId, null)
                : null;
        if (lastEpId != null && !StringsKt.isBlank(lastEpId) && !lastEpId.equals(episodeId)) {
            Episode lastEp = findEpisodeById(lastEpId);

            if (lastEp != null) {
                String s = findSeasonForEpisode(lastEpId);
                if (s != null) {
                    int index = seasonKeys.indexOf(s);
                    if (index >= 0) selectSeason(index);
                }
                playEpisode(lastEp, true, isReturningFromTransition);
            }
        }
        if (this.player != null) {
            PlayerView pvCheck;

            pvCheck = this.playerView;
            // Reattaches the player when the view no longer holds it.
            if (!Intrinsics.areEqual(pvCheck.getPlayer(), this.player)) {
                pvCheck = this.playerView;
                pvCheck.setPlayer(this.player);
            }
        }
        // Pairs with the removal in onPause.
        if (playerListener != null && player != null) {
            player.removeListener(playerListener); // evita duplicar
            player.addListener(playerListener);
        }
        // NÃO referar o player automaticamente se o diálogo de retomada (Yes/No) estiver aberto
        if (this.resumeDialog != null && this.resumeDialog.isShowing()) {
            return;
        }

        // An empty episodeId still builds a key here, and its saved position decides whether
        // playback restarts.
        String currentEpKey = PlaybackProgress.episodeKey(seriesId, episodeId);
        long savedPos = PlaybackProgress.loadPosition(this, currentEpKey);

        // Below 3000 ms, playback simply restarts. At or above it, playback restarts only when
        // playOnResume is set.
        if (savedPos < 3000L) {
            // Se o episódio atual for menos de 3s, nem tentamos resume.
            if (this.player != null) {
                this.player.setPlayWhenReady(true);
            }
        } else {
            // Episódio já avançado: só retoma se isso foi pedido.
            if (playOnResume && this.player != null) {
                this.player.setPlayWhenReady(true);
            }
        }
    }
    @Override
    public final void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // These are the ComponentCallbacks2 trim levels, RUNNING_MODERATE through COMPLETE. Glide
        // trims only for them, and any other level is ignored.
        if (level == 5 || level == 10 || level == 15 || level == 20 || level == 40 || level == 60 || level == 80) {
            Glide.get(this).trimMemory(level);
        }
    }
    /**
     * Opens PlayerActivity for the current episode. It passes the URL, the start position, the
     * ids, a JSON list of every episode and a display title.
     */
    public final void launchPlayer() {
        // Seta flag para indicar que estamos abrindo o player intencionalmente
        this.launchingPlayer = true;

        // Reads the saved position straight from preferences with the key "series_<id>_<trimmed
        // episode id>".
        String key = "series_" + this.seriesId + "_" + StringsKt.trim(this.episodeId).toString();
        SharedPreferences prefs = this.getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE);
        long saved = prefs.getLong(key, 0L);
        long current = this.player != null ? this.player.getCurrentPosition() : 0L;

        // The player's position wins unless it is under 3000 ms and the saved one is not. For
        // example, a player at 1200 ms with 600000 saved starts at 600000.
        if (current < 3000L && saved >= 3000L) {
            current = saved;
        }

        List<Episode> allEps = getAllEpisodes();
        List<SeriesEpisodeRef> episodeRefs = new ArrayList<>();

        // Each episode with a non-blank id becomes one entry. A trimmed blank extension becomes
        // "mp4". Season 2 episode 5 gives "Title (S02 E05)", no season number gives "Title (5)",
        // and no episode number gives "Title".
        for (Episode ep : allEps) {
            String epId = ep.getId();
            if (epId == null || StringsKt.isBlank(epId)) continue;

            String ext = ep.getContainerExtension();
            if (ext == null || (ext = StringsKt.trim(ext).toString()).length() <= 0) {
                ext = null;
            }
            if (ext == null) ext = "mp4";
            String seasonKey = findSeasonForEpisode(epId);
            if (seasonKey == null) seasonKey = "";
            int seasonNum = parseNumber(seasonKey);
            Integer epNum = ep.getEpisodeNum();

            String epNumFormatted = "";
            if (seasonNum > 0 && epNum != null) {
                epNumFormatted = "S" + String.format("%02d", seasonNum) + " E" + String.format("%02d", epNum);
            } else if (epNum != null) {
                epNumFormatted = epNum.toString();
                if (epNumFormatted == null) epNumFormatted = "";
            }

            String displayTitle = this.seriesTitle;
            if (epNumFormatted.length() > 0) {
                displayTitle = displayTitle + " (" + epNumFormatted + ")";
            }
            episodeRefs.add(new SeriesEpisodeRef(epId, ext, displayTitle));
        }

        String serializedEpisodes = new Gson().toJson(episodeRefs);

        // Built the same way but shorter: season 2 episode 5 gives "T2 · E5". With no episode
        // chosen, the tag stays empty.
        String subTitleTag = "";
        if (this.episodeId.length() > 0) {
            Episode currentEp = findEpisodeById(this.episodeId);
            String currentSeason = findSeasonForEpisode(this.episodeId);
            int num = parseNumber(currentSeason != null ? currentSeason : "");

            Integer epNumItem = null;
            if (currentEp != null) {
                Integer eNum = currentEp.getEpisodeNum();
                epNumItem = eNum;
            }

            if (num > 0 && epNumItem != null) {
                subTitleTag = "T" + num + " · E" + epNumItem;
            } else if (epNumItem != null) {
                String tempStr = epNumItem.toString();
                if (tempStr != null) {
                    subTitleTag = tempStr;
                }
            }
        }

        int subLen = subTitleTag.length();
        String intentStreamTitle;
        TextView videoTitle = this.titleText;
        if (subLen > 0) {
            // Uses the title view's current text, which playEpisode may have set to the episode
            // name rather than the series title.
            intentStreamTitle = videoTitle.getText() + " (" + subTitleTag + ")";
        } else {
            intentStreamTitle = videoTitle.getText().toString();
        }

        Intent intent = new Intent(SeriesDetailsActivity.this, PlayerActivity.class);
        intent.putExtra("VIDEO_URL", this.streamUrl);
        intent.putExtra("START_POSITION", current);
        intent.putExtra("SERIES_ID", this.seriesId);
        intent.putExtra("EPISODE_ID", this.episodeId);
        intent.putExtra("SERIES_EPISODES_JSON", serializedEpisodes);
        intent.putExtra("STREAM_TITLE", intentStreamTitle);
        intent.putExtra("STREAM_ICON", this.seriesCover);
        this.startActivity(intent);
    }

    /**
     * Cancels the countdown and dismisses the dialog. The fields keep their objects, so callers
     * test isShowing rather than null.
     */
    public final void cancelResumeTimer() {
        CountDownTimer countdown = this.resumeCountdown;
        if (countdown != null) {
            countdown.cancel();
        }

        AlertDialog dialog = this.resumeDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }
    /**
     * The most recent resume dialog. It is kept after dismissal, which is why onResume checks
     * isShowing.
     */
    public AlertDialog resumeDialog;


}
