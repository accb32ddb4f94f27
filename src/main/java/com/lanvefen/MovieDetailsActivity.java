/*
 * Shows one movie's details beside a small embedded player that plays the stream over HTTP. All
 * instances share one static ExoPlayer, counted in sharedPlayerUsers; onCreate takes a reference
 * and onDestroy gives it back. onCreate passes the security gate, reads the server settings and
 * builds or reuses the player, then calls playMovie. playMovie builds the stream URL, prepares the
 * item paused, starts the info and suggestion requests, and offers to resume when at least 3000 ms
 * were saved. The pause, stop and destroy callbacks save the position, and openFullScreen hands
 * the URL and a start position to PlayerActivity.
 */
package com.lanvefen;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gw.razor.R;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import app.support.ActionClickListener3;
import app.support.ActionRunnable;
import app.support.ActivityHolder;
import app.support.HistoryStore;
import app.support.AppContainer;
import app.support.AppState;
import app.support.CancelListener;
import app.support.MovieDetailsClickListener;
import app.support.ContentRepository;
import app.support.HistoryType;
import app.support.CoroutineUtils;
import app.support.TaskRunner;
import app.support.DeviceIds;
import app.support.UiTask;
import app.support.LazyList;
import app.support.ListSupplier;
import app.support.ShowDetailsTask;
import app.support.PlayerEventHandler;
import app.support.ResumeAction;
import app.support.ResumeCountdown;
import app.support.TextMatcher;
import app.support.PlaybackProgress;
import app.support.StringFormat;
import app.support.TickRunnable;
import app.support.RoleHolder;

public final class MovieDetailsActivity extends ActivityHolder {
    /**
     * Static companion instance, created once when the class is loaded.
     */
    public static final app.support.ActivityCompanion Companion = new app.support.ActivityCompanion();

    /**
     * Volatile so every thread sees a newly built or released player; onCreate sets it and the
     * last onDestroy clears it.
     */
    public static volatile ExoPlayer sharedPlayer;
    /**
     * Points at the most recently created instance; onDestroy clears it only if it still points at
     * the instance being destroyed.
     */
    public static volatile MovieDetailsActivity currentInstance;
    /**
     * Reference count for sharedPlayer, raised once per onCreate that reaches the player setup and
     * lowered once per onDestroy whose player is non-null.
     */
    private static int sharedPlayerUsers;

    /**
     * Per-instance alias of sharedPlayer, set to null in onDestroy; every player call checks it
     * first.
     */
    public ExoPlayer player;
    public PlayerView playerView;
    public TextView tvPlayerError;
    public ImageView ivPlaceholder, ivPlayIcon, ivBg;
    public View layoutLoading;
    public TextView tvLoadingSpeed;

    public TextView tvTitle, tvRating, tvSubtitle, tvGenres, tvDirector, tvCast, tvSynopsis;
    public View layoutResumeOverlay;
    public View btnResumeYes, btnResumeClose;
    public TextView btnFavorite, btnFeedback;

    /**
     * Lazily supplied value that playMovie casts to ContentRepository to reach the API factory.
     */
    public final LazyList apiProvider =
            new LazyList(new ListSupplier(6));

    public final Handler speedHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted to speedHandler by startSpeedMonitor with a 1000 ms delay; stopSpeedMonitor removes
     * it.
     */
    public final TickRunnable speedRunnable =
            new TickRunnable(this, 1);

    /**
     * Guards startSpeedMonitor so repeated calls don't reset the byte baseline or queue a second
     * tick.
     */
    public boolean speedMonitoring = false;
    /**
     * Received-byte count and wall-clock time of the last speed sample, used as the baseline for
     * the next one.
     */
    public long lastRxBytes = 0L;
    public long lastSpeedSampleTime = 0L;

    public AlertDialog resumeDialog;
    public boolean isFavorite = false;
    public String streamIcon;
    /**
     * Set first from the category id in onCreate, then overwritten by the wider keyword check in
     * playMovie.
     */
    public boolean kidsMode = false;
    /**
     * Stays -1 until playMovie runs; saveProgress writes only for ids greater than 0.
     */
    public int vodStreamId = -1;
    /**
     * Built in playMovie from serverDns, the credentials, the id and the container; openFullScreen
     * sends it to PlayerActivity.
     */
    public String streamUrl = "";
    public String serverDns = "", username = "", password = "";
    public String containerExt = "mp4";
    public String categoryId = "";

    public final Handler resumeHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposted on each onResume after any queued copy is removed, so only one is ever pending.
     */
    public final TickRunnable resumeRunnable = new TickRunnable(this, 0);
    public CountDownTimer resumeCountdown;

    public final Handler hideHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 2000 ms after playMovie when no resume dialog is shown; cancelled on pause, destroy
     * and at the start of the next playMovie.
     */
    public final TaskRunner hideRunnable = new TaskRunner(this, 19);

    // Lifecycle Guards
    public PlayerEventHandler playerListener;
    /**
     * Set by openFullScreen so onPause leaves playWhenReady alone and onResume resumes at once
     * instead of checking the saved position.
     */
    public boolean launchingFullScreen = false;

    // Playback Start Logic
    public boolean playbackStarted = false;
    /**
     * Reset by playMovie for each new title, together with playbackStarted and retryCount.
     */
    public Long pendingStartPosition = null;
    public int retryCount = 0;

    /**
     * Sets up the screen and starts the title named in the Intent extras; the order matters
     * because playMovie reads the credentials and views that the earlier steps set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A disabled container or a failed permission check sends the user to BlockedActivity. The
        // flags clear the task so this screen can't be reached with Back, and returning here skips
        // the player setup and the counter increment.
        if (AppContainer.isDisabled() || !SecurityUtils.instance.isAllowed(this)) {
            Intent blockedIntent = new Intent(this, BlockedActivity.class);
            blockedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            blockedIntent.putExtra("EXTRA_MESSAGE", (String) null);
            startActivity(blockedIntent);
            finish();
            return;
        }

        ContentRepository repository = AppContainer.getContainer().getRepository();
        // Reports the device id to the repository before any content is loaded.
        repository.reportDomain(DeviceIds.getDeviceId(this), "", null);

        // Keeps the display on while this window is visible, since the player has no other wake
        // handling here.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_movie_details);
        currentInstance = this;

        // Each string read falls back to "" when the key is missing and again when the value is
        // null, so URL building never joins a null.
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        this.serverDns = prefs.getString("DNS", "");
        if (this.serverDns == null) this.serverDns = "";
        this.username = prefs.getString("USER", "");
        if (this.username == null) this.username = "";

        this.password = prefs.getString("PASS", "");
        if (this.password == null) this.password = "";

        // All view lookups must come after setContentView, or findViewById returns null.
        playerView = findViewById(R.id.mini_player_view);
        tvPlayerError = findViewById(R.id.tv_player_error);
        ivPlaceholder = findViewById(R.id.iv_player_placeholder);
        ivPlayIcon = findViewById(R.id.iv_play_icon_center);
        ivBg = findViewById(R.id.iv_bg_wallpaper);
        layoutLoading = findViewById(R.id.player_loading);
        tvLoadingSpeed = findViewById(R.id.tv_loading_speed);

        tvTitle = findViewById(R.id.tv_title);
        tvRating = findViewById(R.id.tv_rating);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        tvGenres = findViewById(R.id.tv_genres_list);
        tvDirector = findViewById(R.id.tv_director);
        tvCast = findViewById(R.id.tv_cast);
        tvSynopsis = findViewById(R.id.tv_synopsis);

        TextView btnLanguage = findViewById(R.id.btn_language);
        TextView btnResolution = findViewById(R.id.btn_resolution);

        btnFavorite = findViewById(R.id.btn_favorite);
        btnFeedback = findViewById(R.id.btn_feedback);

        // Resume overlay views
        layoutResumeOverlay = findViewById(R.id.layout_resume_overlay);
        TextView tvResumeOverlayText = findViewById(R.id.tv_resume_overlay_text);
        btnResumeYes = findViewById(R.id.btn_resume_overlay_yes);
        btnResumeClose = findViewById(R.id.btn_resume_overlay_close);

        // The four listener variants, indexed 0 to 3, are bound to the player card, the
        // full-screen button, favorite and feedback.
        View cardPlayer = findViewById(R.id.card_player);
        cardPlayer.setOnClickListener(new MovieDetailsClickListener(this, 0));

        findViewById(R.id.btn_full_screen).setOnClickListener(new MovieDetailsClickListener(this, 1));
        btnFavorite.setOnClickListener(new MovieDetailsClickListener(this, 2));
        btnFeedback.setOnClickListener(new MovieDetailsClickListener(this, 3));

        // The container's shared OkHttp client carries all stream requests, and every request
        // sends a fixed browser-style User-Agent string.
        OkHttpClient client = (OkHttpClient) AppContainer.getContainer().networkManager.client;
        OkHttpDataSource.Factory okHttpDataSourceFactory = new OkHttpDataSource.Factory(client);
        okHttpDataSourceFactory.setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");

        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        // Setting a new data source factory drops the factories cached for the previous one.
        mediaSourceFactory.setDataSourceFactory(okHttpDataSourceFactory);

        // The player is static and shared across instances, so it is built only once. The last
        // onDestroy releases it and sets it to null, so the next onCreate builds a fresh one.
        if (sharedPlayer == null) {
            // The builder checks the buffer settings are in order: 2500 and 5000 ms playback starts
            // must not exceed the 30000 ms minimum, and that minimum must not exceed the 120000 ms
            // maximum. The byte target of 50331648 is 48 × 1024 × 1024, or 48 MiB.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                    .setBufferDurationsMs(30000, 120000, 2500, 5000)
                    .setTargetBufferBytes(50331648)
                    .build();

            // Decoder fallback lets playback try another codec when the first fails to start, and
            // extension renderers are turned on alongside the built-in ones.
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            renderersFactory.setMediaCodecSelector(MediaCodecSelector.DEFAULT);
            renderersFactory.setEnableDecoderFallback(true);
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);

            // The media source factory is built on every onCreate, but it only reaches the player
            // when a new player is built.
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
            playerBuilder.setMediaSourceFactory(mediaSourceFactory);
            playerBuilder.setLoadControl(loadControl);
            sharedPlayer = playerBuilder.build();
        }

        // Attaches the shared player to this view and counts the reference that onDestroy gives
        // back.
        player = sharedPlayer;
        sharedPlayerUsers++;
        getPlayerView().setPlayer(player);
        // The listener is created here but only added in onResume, after any earlier copy has been
        // removed.
        playerListener = new PlayerEventHandler(this, 1);

        // A missing STREAM_ID gives -1, which saveProgress then ignores; a missing container falls
        // back to mp4.
        int streamId = getIntent().getIntExtra("STREAM_ID", -1);
        String movieName = getIntent().getStringExtra("MOVIE_NAME");
        if (movieName == null) movieName = "";

        streamIcon = getIntent().getStringExtra("STREAM_ICON");
        String container = getIntent().getStringExtra("CONTAINER");
        this.containerExt = (container != null) ? container : "mp4";
        String catIdExtra = getIntent().getStringExtra("CATEGORY_ID");
        this.categoryId = (catIdExtra != null) ? catIdExtra : "";

        this.kidsMode = isKidsCategory(this.categoryId);

        // The favorite state is read before updateFavoriteIcon so the star matches what is stored.
        this.isFavorite = HistoryStore.isFavorite(this, streamId, HistoryType.VOD);

        updateFavoriteIcon();

        playMovie(streamId, movieName, streamIcon, this.containerExt);

        // The entry is stamped with the current time and records the same container and category
        // used for playback.
        HistoryStore.add(this, new HistoryItem(
                streamId, movieName, streamIcon, HistoryType.VOD, System.currentTimeMillis(), this.containerExt, this.categoryId
        ));
    }

    /**
     * Sets a horizontal layout on the suggestion list, then starts a background thread only when
     * the app state is loaded and the VOD list is non-empty.
     */
    public final void loadSuggested() {
        RecyclerView rvSuggested = findViewById(R.id.rv_suggested);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSuggested.setLayoutManager(layoutManager);

        if (AppState.isLoaded && !AppState.vodStreams.isEmpty()) {
            List suggestions = AppState.vodStreams;
            // Gives the full VOD list, the activity and the RecyclerView to a new thread, so the
            // main thread doesn't walk the list.
            new Thread(new ActionRunnable(suggestions, this, rvSuggested, 8)).start();
        }
    }


    /**
     * Tears down in order: the queued tasks and dialog first, then saveProgress while the player
     * is still set, then the listener removal and the counter update before any release.
     */
    @Override
    public final void onDestroy() {
        hideHandler.removeCallbacks(hideRunnable);
        dismissResumeDialog();
        stopSpeedMonitor();
        saveProgress();
        if (playerListener != null && player != null) {
            ((ExoPlayer) this.player).removeListener(playerListener);
        }
        playerListener = null;
        if (Intrinsics.areEqual(currentInstance, this)) currentInstance = null;
        // Decrements only when this instance took a reference; a blocked onCreate never set
        // player, so it leaves the count alone.
        if (player != null) sharedPlayerUsers--;
        // Release the shared player only when no other instance still holds it.
        if (sharedPlayerUsers <= 0) {
            if (sharedPlayer != null) sharedPlayer.release();
            sharedPlayer = null;
        }
        player = null;
        // Drops Glide's memory cache, which holds the poster and wallpaper bitmaps loaded in
        // playMovie.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    /**
     * Removing the listener stops callbacks into a paused screen.
     */
    @Override
    public final void onPause() {
        super.onPause();
        resumeHandler.removeCallbacks(resumeRunnable);
        hideHandler.removeCallbacks(hideRunnable);
        dismissResumeDialog();
        stopSpeedMonitor();
        if (playerListener != null && player != null) {
            ((ExoPlayer) this.player).removeListener(playerListener);
        }
        // Playback is paused unless openFullScreen set launchingFullScreen for the handoff.
        if (!launchingFullScreen && player != null) {
            ((ExoPlayer) this.player).setPlayWhenReady(false);
        }
        saveProgress();
    }

    /**
     * Returns early on a compromised device, before the listener, the resume task or playback are
     * set up.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (SecurityUtils.isCompromised(this)) {
            return;
        }

        resumeHandler.removeCallbacks(resumeRunnable);
        resumeHandler.post(resumeRunnable);

        // The flag is read and cleared in one step, so the full-screen resume path runs once per
        // handoff.
        boolean wasLaunchingFullScreen = launchingFullScreen;
        launchingFullScreen = false;

        // Reattaches the player when the view no longer holds it.
        if (player != null && !Intrinsics.areEqual(getPlayerView().getPlayer(), player)) {
            getPlayerView().setPlayer(player);
        }

        // Removing before adding keeps the listener registered exactly once across repeated
        // resumes.
        if (playerListener != null && player != null) {
            ((ExoPlayer) this.player).removeListener(playerListener);
            ((ExoPlayer) this.player).addListener(playerListener);
        }

        if (wasLaunchingFullScreen) {
            if (player != null) ((ExoPlayer) this.player).setPlayWhenReady(true);
        } else {
            // Reads the saved position under the same key and preferences that playMovie and
            // openFullScreen use.
            String key = StringFormat.buildKey(vodStreamId, "vod_");
            SharedPreferences progressPrefs = getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE);
            long savedPos = progressPrefs.getLong(key, 0L);

            // Positions under 3000 ms count as no progress, so the player seeks only from 3000 ms
            // on.
            if (savedPos >= 3_000L && player != null) {
                ((ExoPlayer) this.player).seekTo(savedPos);
            }

            // An open resume dialog keeps the player waiting. Without one, play starts when under
            // 3000 ms is saved, and with more saved only once playbackStarted is true.
            if (resumeDialog == null || !resumeDialog.isShowing()) {
                if (savedPos < 3_000L) {
                    if (player != null) ((ExoPlayer) this.player).setPlayWhenReady(true);
                } else if (playbackStarted) {
                    if (player != null) ((ExoPlayer) this.player).setPlayWhenReady(true);
                }
            }
        }
    }


    /**
     * Cancels the countdown first, then dismisses the dialog if one exists; resumeDialog keeps its
     * reference.
     */
    public final void dismissResumeDialog() {
        if (resumeCountdown != null) resumeCountdown.cancel();
        if (resumeDialog != null) {
            resumeDialog.dismiss();
        }
    }

    /**
     * Saves again at onStop in case the position moved after onPause saved it.
     */
    @Override
    public final void onStop() {
        saveProgress();
        super.onStop();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes only the seven listed levels on to Glide's trimMemory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL
                || level == TRIM_MEMORY_UI_HIDDEN
                || level == TRIM_MEMORY_RUNNING_LOW
                || level == TRIM_MEMORY_RUNNING_MODERATE
                || level == TRIM_MEMORY_COMPLETE
                || level == TRIM_MEMORY_BACKGROUND
                || level == TRIM_MEMORY_MODERATE) {

            Glide.get(this).trimMemory(level);
        }
    }

    public final PlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Resets the per-title state, builds the URL and loads the details. It then branches on the
     * server block, which shows the message, fetches info and suggestions and returns with no
     * playback.
     */
    public final void playMovie(int streamId, String title, String streamIcon, String container) {
        hideHandler.removeCallbacks(hideRunnable);

        playbackStarted = false;
        pendingStartPosition = null;
        retryCount = 0;
        vodStreamId = streamId;

        // The regex strips every trailing slash from the DNS, so a value ending in "//" still
        // gives a single "/" before "movie".
        streamUrl = serverDns.replaceAll("/+$", "") + "/movie/" + username + "/" + password + "/" + streamId + "." + container;

        tvTitle.setText(title);
        tvPlayerError.setVisibility(View.GONE);

        // Starts the server check with a task that holds this title's id, name, icon and
        // container.
        CoroutineUtils.checkServer(this, new ShowDetailsTask(this, streamId, title, streamIcon, container));

        TextView tvBlockedMessage = findViewById(R.id.tv_player_blocked_message);
        final boolean isBlocked = CoroutineUtils.isBlocked(this);

        // When blocked, the player stops and the loading, placeholder and play-icon views are
        // hidden. The info request and suggestions still run, and the early return skips the
        // images, the media item and the resume dialog.
        if (isBlocked) {
            if (player != null) ((ExoPlayer) this.player).stop();
            if (tvBlockedMessage != null) {
                tvBlockedMessage.setText(CoroutineUtils.getBlockMessage(this));
                tvBlockedMessage.setVisibility(View.VISIBLE);
            }
            layoutLoading.setVisibility(View.GONE);
            ivPlaceholder.setVisibility(View.GONE);
            ivPlayIcon.setVisibility(View.GONE);
            stopSpeedMonitor();

            // Fetch VOD info for details even while "blocked"
            ((ContentRepository) apiProvider.getValue()).getApiFactory().xtreamService(serverDns)
                    .getVodInfo(username, password, "get_vod_info", vodStreamId)
                    .enqueue(new RoleHolder(this, 27));
            loadSuggested();
            return;
        } else {
            if (tvBlockedMessage != null) tvBlockedMessage.setVisibility(View.GONE);
        }

        // Loads the same icon twice, at 480×270 for the placeholder and at 320×180 for the
        // background.
        Glide.with(this).load(streamIcon).override(480, 270)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(ivPlaceholder);

        Glide.with(this).load(streamIcon).override(320, 180)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(ivBg);

        // The placeholder, spinner and speed readout stay up while the stream buffers.
        ivPlaceholder.setVisibility(View.VISIBLE);
        ivPlayIcon.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
        startSpeedMonitor();

        MediaItem vodItem = MediaItem.fromUri(streamUrl);
        if (player != null) ((ExoPlayer) this.player).setMediaItem(vodItem);
        if (player != null) ((ExoPlayer) this.player).prepare();
        if (player != null) ((ExoPlayer) this.player).play();
        // play() is followed at once by setPlayWhenReady(false), so the prepared item buffers but
        // stays paused until onResume or the resume dialog starts it.
        if (player != null) ((ExoPlayer) this.player).setPlayWhenReady(false);

        // Validação por palavra-chave no nome da categoria (VOD) e no título
        String categoryName = "";
        // Finds the name of the current category; if no id matches, the name stays "".
        for (Object item : AppState.vodCategories) {
            Category cat = (Category) item;
            if (Intrinsics.areEqual(cat.getCategoryId(), categoryId)) {
                categoryName = (cat.getCategoryName() != null) ? cat.getCategoryName() : "";
                break;
            }
        }
        // Kids mode is true when any one holds: the category check, the IS_KIDS extra, a keyword
        // in the category name, or a keyword in the title.
        boolean matches = isKidsCategory(categoryId)
                || getIntent().getBooleanExtra("IS_KIDS", false);
        if (!matches) {
            List keywords = TextMatcher.kidsKeywords;
            if (TextMatcher.matchesAnyTerm(categoryName, keywords)) {
                matches = true;
            } else {
                for (Object term : keywords) {
                    // The third argument makes the match ignore case, so a keyword in any case
                    // inside the title counts.
                    if (StringsKt.contains(title, (String) term, true)) {
                        matches = true;
                        break;
                    }
                }
            }
        }
        kidsMode = matches;

        // Fetch VOD info
        ((ContentRepository) apiProvider.getValue()).getApiFactory().xtreamService(serverDns)
                .getVodInfo(username, password, "get_vod_info", vodStreamId)
                .enqueue(new RoleHolder(this, 27));

        // Suggest content
        loadSuggested();

        // The saved position decides between the resume dialog and the auto-hide timer.
        String progressKey = StringFormat.buildKey(this.vodStreamId, "vod_");
        SharedPreferences progressPrefs = getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE);
        long savedPosition = progressPrefs.getLong(progressKey, 0L);

        if (savedPosition >= 3_000L) {
            // Dismisses any dialog and countdown from an earlier call, so a second playMovie
            // doesn't stack dialogs.
            AlertDialog currentDialog = resumeDialog;
            if (currentDialog != null) currentDialog.dismiss();
            if (resumeCountdown != null) resumeCountdown.cancel();

            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.layout_dialog_resume, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme).setView(dialogView);
            builder.setCancelable(true);
            AlertDialog d = builder.create();
            resumeDialog = d;

            TextView tvResumeTime = dialogView.findViewById(R.id.tv_resume_time);
            TextView tvResumeCounter = dialogView.findViewById(R.id.tv_resume_counter);
            View btnStartOver = dialogView.findViewById(R.id.btn_resume_start_over);
            View btnContinue = dialogView.findViewById(R.id.btn_resume_continue);

            // For 3725000 ms this gives 3725 s, then 1 h, 2 min (125 / 60) and 5 s, shown as
            // "01:02:05". For 185000 ms there are no hours, so it shows "03:05".
            long totalSeconds = savedPosition / 1000;
            long hours = totalSeconds / 3600;
            long minutes = (totalSeconds % 3600) / 60;
            long seconds = totalSeconds % 60;
            String timeString;
            if (hours > 0) {
                timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                timeString = String.format("%02d:%02d", minutes, seconds);
            }
            tvResumeTime.setText("Começar a partir de : " + timeString);

            // The continue action carries the saved position and the dialog; the start-over task
            // carries only the dialog.
            ResumeAction continueAction = new ResumeAction(this, d, savedPosition, 0);
            UiTask startOverAction = new UiTask(this, 5, d);

            // The countdown gets the counter view, the dialog and the continue action.
            resumeCountdown = new ResumeCountdown(tvResumeCounter, d, continueAction, 0);
            resumeCountdown.start();

            btnStartOver.setOnClickListener(new ActionClickListener3(startOverAction, 5));
            btnContinue.setOnClickListener(new ActionClickListener3(continueAction, 6));

            // Cancelling the dialog, for example with Back since it is cancelable, goes to a
            // listener given the start-over task.
            d.setOnCancelListener(new CancelListener(this, startOverAction, 0));

            d.show();

            Window w = d.getWindow();
            if (w != null) {
                // Called after show() to set full width and content height (-1 and -2 are
                // MATCH_PARENT and WRAP_CONTENT).
                w.setLayout(-1, -2);
            }

            // Continue gets focus so a remote's centre button picks it by default.
            btnContinue.requestFocus();
            return;
        }

        // With no resume offer, any leftover dialog is closed and the hide task runs 2000 ms
        // later.
        dismissResumeDialog();
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, 2000L);
    }

    /**
     * Marks the full-screen handoff before starting PlayerActivity so onPause won't pause the
     * player.
     */
    public final void openFullScreen() {
        launchingFullScreen = true;
        String progressKey = StringFormat.buildKey(vodStreamId, "vod_");
        SharedPreferences prefs = getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE);
        long pref = prefs.getLong(progressKey, 0L);
        long live = (player != null) ? ((ExoPlayer) this.player).getCurrentPosition() : 0L;

        // The live position wins when it is at least 3000 ms or when no saved position of 3000 ms
        // or more exists. For example, live 1200 with 90000 saved sends 90000, and live 45000
        // sends 45000.
        long current = (live >= 3_000 || pref < 3_000) ? live : pref;
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("VIDEO_URL", streamUrl);
        intent.putExtra("START_POSITION", current);
        intent.putExtra("VOD_STREAM_ID", vodStreamId);
        intent.putExtra("STREAM_TITLE", tvTitle.getText().toString());
        intent.putExtra("STREAM_ICON", streamIcon);
        startActivity(intent);
    }

    /**
     * Writes only for a real stream id (greater than 0) and while a player is set.
     */
    public final void saveProgress() {
        if (vodStreamId > 0 && player != null) {
            String videoKey = StringFormat.buildKey(vodStreamId, "vod_");
            ExoPlayer p = (ExoPlayer) player;
            ExoPlayer x = (ExoPlayer) p;
            // The position and duration are read at the moment of the call and passed, with the
            // key, to PlaybackProgress.
            long currentPosition = x.getCurrentPosition();
            long totalDuration = x.getDuration();
            PlaybackProgress.savePosition(this, videoKey, currentPosition, totalDuration);
        }
    }

    public final void startSpeedMonitor() {
        // Returning early keeps one sampling chain running at a time.
        if (speedMonitoring) return;
        speedMonitoring = true;

        int uid = Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        // getUidRxBytes returns -1 when per-app counts are unsupported; the device total is used
        // instead.
        lastRxBytes = (rx == -1 ? TrafficStats.getTotalRxBytes() : rx);
        lastSpeedSampleTime = System.currentTimeMillis();

        // Removing before posting keeps a single tick queued, and the first one runs 1000 ms after
        // the baseline.
        speedHandler.removeCallbacks(speedRunnable);
        speedHandler.postDelayed(speedRunnable, 1000);
    }

    public final void stopSpeedMonitor() {
        speedMonitoring = false;
        speedHandler.removeCallbacks(speedRunnable);
    }

    /**
     * Uses the platform's big star drawables, on or off, as the button's left drawable.
     */
    public final void updateFavoriteIcon() {
        int iconRes = this.isFavorite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off;
        btnFavorite.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    /**
     * An empty id returns false at once; categoryId must not be null because length() is called on
     * it.
     */
    public static boolean isKidsCategory(String categoryId) {
        if (categoryId.length() != 0) {
            Category category = null;
            for (Object item : AppState.vodCategories) {
                if (Intrinsics.areEqual(((Category) item).getCategoryId(), categoryId)) {
                    category = (Category) item;
                    break;
                }
            }
            // True only when the category is found, its name matches the kids check and it doesn't
            // match the adult-name check.
            return category != null && TextMatcher.isKidsCategory(category.getCategoryName()) && !TextMatcher.isAdultName(category.getCategoryName());
        }
        return false;
    }
}
