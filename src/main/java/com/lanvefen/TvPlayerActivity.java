/*
 * Plays live TV full screen with a channel-browsing overlay on top. Server credentials come from
 * shared preferences and are used to load categories and streams from a content repository. A
 * chosen stream is played through an ExoPlayer shared with MainActivity, or through a fallback
 * player built here. onKeyDown picks the panel to open or close (sidebar, search keyboard, EPG
 * panel, info bar) from the flags sidebarVisible, searchOpen and epgExpanded and from view
 * visibility. playStream stores the stream in the static MainActivity.currentLiveStream and posts
 * a delayed check in retryTask. When the player is neither playing nor ready, checkPlaybackOrRetry
 * calls switchToAlternativeStream. That method replays the stream once, then cycles through
 * streams with the same name. Every delayed task goes through mainHandler, which onDestroy
 * empties.
 */
package com.lanvefen;

import kotlin.text.StringsKt;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.gw.razor.R;

import java.lang.ref.Reference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlinx.coroutines.Job;
import okhttp3.OkHttpClient;

import app.support.ActionClickListener2;
import app.support.ActivityHolder;
import app.support.ListSupplier;
import app.support.AppContainer;
import app.support.CategoryAdapter;
import app.support.ChannelAdapter;
import app.support.ChannelClickListener;
import app.support.ChannelListLoader;
import app.support.CloseRenewListener;
import app.support.CollectionUtils;
import app.support.ContentRepository;
import app.support.CoroutineUtils;
import app.support.DeepLinkStreamCallback;
import app.support.DispatchTask;
import app.support.EpgScheduleLambda;
import app.support.HistoryStore;
import app.support.LazyValue;
import app.support.OverlayRunnable;
import app.support.DialogProducer;
import app.support.PinTextWatcher;
import app.support.PlayerEventHandler;
import app.support.PlayerRunnable;
import app.support.ReplayStreamAction;
import app.support.ScrollRunnable;
import app.support.ScrollToTopRunnable;
import app.support.TextMatcher;
import app.support.StreamLoadCallback;
import app.support.HistoryType;
import app.support.SystemUiHelper;
import app.support.TaskRunnable;
import app.support.TvClickListener;
import app.support.UiTask;
import app.support.ResponseHandler;
import app.support.EpgProvider;
import app.support.ChannelListener;

public final class TvPlayerActivity extends ActivityHolder {
    public static final int $stable = 8;
    public static final int DEFAULT_MODE = 0;

    /**
     * Delayed playback check posted by playStream. It is removed from mainHandler and set to null
     * once playback is confirmed, on any exception, and when no further stream is left to try.
     */
    public Runnable retryTask;
    /**
     * 0 means the next failure replays the current stream; 1 means it moves on to another stream
     * with the same name. A non-retry playStream resets it to 0.
     */
    public int switchAttempt;
    public ExoPlayer player;
    public PlayerView playerView;
    public TextView tvPlayerError;
    /**
     * Set by playStream only when the new stream's id differs from the one playing, so replaying
     * the same channel keeps the earlier value.
     */
    public LiveStream previousStream;
    public View overlayLayout;
    public RecyclerView rvCategories;
    public RecyclerView rvChannels;
    public TextView tvFullClock;
    public DispatchTask pendingCallback;
    public TextView tvFullSpeed;
    /**
     * Byte-counter baseline for the speed display, paired with lastSpeedSampleTime. It holds this
     * app's received bytes, or the device-wide total when per-app counting is unsupported.
     */
    public long lastRxBytes;
    public TextView tvCategoryTitle;
    public long lastSpeedSampleTime;
    public TextView tvInfoQuality;
    /**
     * Starts from the ADULT_AUTHORIZED intent extra and is cleared by every onPause. A paused
     * adult channel therefore always asks for the PIN again on resume.
     */
    public boolean adultAuthorized;
    /**
     * Set when a left, right, center or enter press opens the overlay from the hidden state.
     * onKeyUp then swallows that key's release once instead of passing it to the superclass.
     */
    public boolean consumeKeyUp;
    public TextView tvInfoQualityIcon;
    public PlayerEventHandler playerListener;
    public View sidebarMenu;
    /**
     * Reset to 0 together with retryJobTask in cancelRetryTask.
     */
    public long retryStartTime;
    public boolean sidebarVisible;
    public View searchKeyboardPanel;
    public EditText etSearchChannels;
    public TaskRunnable retryJobTask;
    public GridLayout searchKeyboardGrid;
    public Job searchJob;
    public boolean searchOpen;
    public View epgExpandedPanel;
    public ImageView ivEpgChannelLogo;
    public TextView tvEpgChannelName;
    public TextView tvEpgChannelNow;
    public RecyclerView rvEpgFull;
    public boolean epgExpanded;

    // Loading Overlay
    public View loadingOverlay;
    public View loadingSpinnerContainer;
    public TextView tvLoadingSpeed;
    public ImageView ivLoadingChannelLogo;
    public TextView tvLoadingChannelNumber;
    public TextView tvLoadingChannelName;
    public TextView tvLoadingDate;
    public TextView tvLoadingEpgCurrent;
    public TextView tvLoadingEpgNext;
    public ProgressBar loadingTimeline;
    public TextView tvLoadingEpgTimeRange;
    public View scheduleNotificationLayout;
    public TextView tvNotificationMessage;
    public View btnNotificationIgnore;
    public View btnNotificationWatch;

    public final LinkedHashSet<Object> pendingSet = new LinkedHashSet<>();
    /**
     * Posted once at the end of onCreate, after views, player and listeners exist.
     */
    public final TaskRunnable startTask = new TaskRunnable(0, this);
    /**
     * Run directly to hide the loading overlay at once, or posted with a 5-second delay by
     * scheduleLoadingHide.
     */
    public final OverlayRunnable hideLoadingTask = new OverlayRunnable(0, this);
    /**
     * Holds the repository behind getApi, so every call site shares one instance.
     */
    public final LazyValue api = new LazyValue(new ListSupplier(12));
    /**
     * The three credentials default to empty strings and are filled in onCreate. They go into
     * every repository call and into the stream URL built by playStream.
     */
    public String dnsUrl = "";
    public String username = "";
    public String password = "";
    public final ArrayList<LiveStream> allStreams = new ArrayList<>();
    public final ArrayList<Category> allCategories = new ArrayList<>();
    /**
     * Besides real category ids, "0" and "-1" get special focus targets when the sidebar opens in
     * onKeyDown: the channel-list entry and the favorites button.
     */
    public String selectedCategoryId = "0";
    /**
     * -1 until the first playStream; afterwards the id of the stream last passed to it.
     */
    public int playingStreamId = -1;
    /**
     * Ids already tried in the current failure chain, used by switchToAlternativeStream to stop
     * once it would come back to a tried stream. A playStream call that is not a retry clears it.
     */
    public final LinkedHashSet<Integer> triedStreamIds = new LinkedHashSet<>();
    /**
     * 1 fit, 2 fill (the starting mode), 3 16:9, 4 4:3, as mapped in applyAspectMode. Any other
     * value leaves the layout as it is.
     */
    public int aspectMode = 2;
    public String searchQuery = "";
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 10 seconds after the last key press by scheduleOverlayAutoHide.
     */
    public final OverlayRunnable hideOverlayTask = new OverlayRunnable(2, this);
    public long lastFocusedIndex = -1L;
    public final long playbackTimeoutMs = 8000L;
    public final long retryDelayMs = 3000L;

    // Stall watchdog (TvPlayerRunnable 2), started by the player listener when playback is ready.
    public Runnable positionCheckTask;
    public long lastCheckedPosition = -1L;
    public long unchangedDurationMs;
    public final long positionCheckIntervalMs = 5000L;

    /**
     * The mask holds flag bits: with bit 8 clear the call is a retry, with it set it is a fresh
     * start. For example, mask 0 gives isRetry true and mask 8 gives isRetry false. keepOverlay is
     * always false here.
     */
    public static void playStreamWithDefaults(TvPlayerActivity activity, LiveStream stream, boolean reloadSource, int mask) {
        activity.playStream(stream, reloadSource, false, (mask & 8) == 0);
    }

    /**
     * The seven buttons of the loading overlay's info bar. onKeyDown uses this to keep left and
     * right focus moves inside that row and to tell info-bar keys from overlay shortcuts.
     */
    public static boolean isControlButton(View v) {
        return v.getId() == R.id.tv_info_quality_icon
                || v.getId() == R.id.btn_revert
                || v.getId() == R.id.btn_aspect_ratio
                || v.getId() == R.id.btn_favorite
                || v.getId() == R.id.btn_rotate_tracks
                || v.getId() == R.id.btn_lock
                || v.getId() == R.id.btn_feedback;
    }

    public final void scheduleOverlayAutoHide() {
        // Removing before posting keeps at most one pending hide. Every key press therefore pushes
        // the deadline back to 10 seconds after the last key. While search is open nothing is
        // posted, so the overlay stays until search is closed.
        mainHandler.removeCallbacks(hideOverlayTask);
        if (!searchOpen) {
            mainHandler.postDelayed(hideOverlayTask, 10000);
        }
    }

    public final void scheduleLoadingHide() {
        // Same restart pattern as the overlay timer, with a 5-second deadline.
        mainHandler.removeCallbacks(hideLoadingTask);
        mainHandler.postDelayed(hideLoadingTask, 5000);
    }

    /**
     * Passing null means fit, -1 means stretch to fill, and any other value is a fixed
     * width/height ratio. Fit gives the content frame the video's own ratio; an aspect ratio of 0
     * on it clears a fixed ratio.
     */
    public final void applyAspectRatio(Float ratio) {
        // Every branch below checks this for null, so a layout without the content frame only gets
        // the resize mode and scale.
        AspectRatioFrameLayout contentFrame = playerView.findViewById(R.id.exo_content_frame);
        ExoPlayer engine = (ExoPlayer) player;
        // getVideoSize checks it runs on the player's application thread, so this must run there.
        VideoSize videoSize = engine.getVideoSize();
        if (videoSize.width > 0) {
            int videoH = videoSize.height;
        }
        int screenW = getResources().getDisplayMetrics().widthPixels;
        if (ratio == null) {
            // Fit (best fit) — contain within screen
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            // Each branch resets the scale to 1, so the chosen mode is never combined with a
            // leftover zoom.
            playerView.setScaleX(1f);
            playerView.setScaleY(1f);
            // Example: a 1920x1080 video with square pixels gives 1920 × 1 / 1080 ≈ 1.778. Before
            // the first frame the height is 0, so the ratio 0 clears any fixed ratio.
            if (contentFrame != null)
                contentFrame.setAspectRatio(videoSize.height > 0 ? videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height : 0f);
        } else if (ratio == -1f) {
            // Stretch to fill the view
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            playerView.setScaleX(1f);
            playerView.setScaleY(1f);
            if (contentFrame != null)
                contentFrame.setAspectRatio(0f);
        } else {
            // Fixed ratio
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerView.setScaleX(1f);
            playerView.setScaleY(1f);
            if (contentFrame != null)
                contentFrame.setAspectRatio(ratio);
        }
    }

    public final void resetOverlayState() {
        // Entry point from onKeyDown when the hidden overlay is opened. It hides the info bar and
        // cancels the bar's pending hide, so the timer cannot fire while the overlay is showing.
        loadingOverlay.setVisibility(View.GONE);
        mainHandler.removeCallbacks(hideLoadingTask);
        // Both the flag and the panel's visibility are checked, so a keyboard panel left visible
        // with the flag already false is still closed.
        if (searchOpen || searchKeyboardPanel.getVisibility() == View.VISIBLE) {
            searchOpen = false;
            searchKeyboardPanel.setVisibility(View.GONE);
            ViewGroup.LayoutParams p = sidebarMenu.getLayoutParams();
            // 180 dp is the collapsed sidebar width. The same restore block appears in onKeyDown's
            // back handling and in hideOverlay, so keep the three in step.
            p.width = dpToPx(180);
            sidebarMenu.setLayoutParams(p);
            ((TextView) findViewById(R.id.btn_full_search)).setText("Buscar");
            ((TextView) findViewById(R.id.btn_full_schedule)).setText("Agendar programação");
            ((TextView) findViewById(R.id.btn_full_favorites)).setText("Favoritos");
            ((TextView) findViewById(R.id.menu_channel_list)).setText("Lista de canais");
            rvCategories.setVisibility(View.VISIBLE);
        }
        // The search text is cleared so the reload below lists the whole category, not earlier
        // search results.
        etSearchChannels.setText("");
        searchQuery = "";

        // Restore channel context based on currently playing channel
        if (MainActivity.currentLiveStream != null) {
            // A local final copy is needed because the lambdas below capture it.
            final LiveStream playing = MainActivity.currentLiveStream;
            // The category comes from the matching entry in allStreams, then from the playing
            // stream itself, then "0". For example, a stream missing from allStreams with no
            // category of its own reopens the full list.
            LiveStream match = allStreams.stream()
                .filter(s -> s.getStreamId() == playing.getStreamId())
                .findFirst().orElse(null);
            String safeCatId = (match != null && match.getCategoryId() != null)
                ? match.getCategoryId()
                : (playing.getCategoryId() != null ? playing.getCategoryId() : "0");

            // Update category title
            Category catObj = allCategories.stream()
                .filter(c -> Objects.equals(c.getCategoryId(), safeCatId))
                .findFirst().orElse(null);
            // A category id not found in allCategories, such as "0", shows the generic
            // all-channels title.
            tvCategoryTitle.setText(catObj != null && catObj.getCategoryName() != null
                ? catObj.getCategoryName() : "Todos os Canais");
            // An empty query asks for the whole category without a search filter.
            loadStreams(safeCatId, "");
        } else {
            // With nothing playing, the category chosen last is reloaded instead.
            loadStreams(selectedCategoryId, "");
        }

        // The overlay opens with the sidebar and EPG panel closed, so focus starts in the channel
        // list.
        overlayLayout.setVisibility(View.VISIBLE);
        sidebarMenu.setVisibility(View.GONE);

        sidebarVisible = false;
        hideEpgPanel();
        scheduleOverlayAutoHide();

        // Focus on current channel
        scrollToCurrentChannel();
    }

    /**
     * Asks for a four-digit parental PIN. The confirm listener receives the fields, this activity,
     * the dialog and onSuccess, and does the checking. Cancel only closes the dialog, so onSuccess
     * is never reached that way.
     */
    public final void showPinDialog(DialogProducer onSuccess) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_parental_control, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(view);
        // Not cancelable, so the back key and outside taps cannot dismiss it; only the two buttons
        // close it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        List<EditText> pinInputs = CollectionUtils.listOf(
                view.findViewById(R.id.pin_1),
                view.findViewById(R.id.pin_2),
                view.findViewById(R.id.pin_3),
                view.findViewById(R.id.pin_4));

        for (int i = 0; i < pinInputs.size(); i++) {
            final int index = i;
            // Each field's watcher gets its own position in the list and the whole list of fields.
            pinInputs.get(i).addTextChangedListener(new PinTextWatcher(index, 2, pinInputs));
        }

        // Setup Buttons
        ((Button) view.findViewById(R.id.btn_confirm)).setOnClickListener(new ActionClickListener2(pinInputs, this, dialog, onSuccess, 11));
        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new CloseRenewListener(dialog, 19));

        dialog.show();
    }

    public final void cancelRetryTask() {
        // The job is read into a local before its removal. With no job pending, only the fields
        // are reset.
        TaskRunnable task = retryJobTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
        retryJobTask = null;
        retryStartTime = 0L;
    }

    public final void loadStreams(String categoryId, String query) {
        // The category and query are stored before the load starts, so onKeyDown's sidebar focus
        // and resetOverlayState see the new values right away.
        selectedCategoryId = categoryId;
        searchQuery = query;

        // Null before the first load. Cancelling the earlier job keeps an older, slower load from
        // finishing after this one and replacing its list.
        if (searchJob != null)
            searchJob.cancel(null);

        searchJob = ChannelListLoader.launch(this, query, categoryId);
    }

    /**
     * Result of loadStreams, on the main thread: sets the title and a new channel adapter. A row
     * click plays the channel (UiTask 11), behind the adult PIN unless already authorized; each
     * row loads its short EPG. Unless the search keyboard is in use, the list then scrolls to
     * the playing channel, since loadStreams returns before the list is replaced.
     */
    public final void showChannels(String title, List<LiveStream> channels) {
        tvCategoryTitle.setText(title);
        // Each row click plays the clicked stream. Once adultAuthorized is true, adult rows play
        // without a PIN until onPause clears it.
        ChannelListener onClick = obj -> {
            UiTask play = new UiTask(obj, 11, this);
            if (AdultGuard.isAdultStream((LiveStream) obj) && !adultAuthorized) {
                showPinDialog(new UiTask(this, 10, play));
            } else {
                play.invoke();
            }
            return Unit.INSTANCE;
        };
        // Short-EPG lookups run per row, on demand, through the repository with the stored
        // credentials.
        EpgProvider epg = (id, callback) -> {
            getApi().getShortEpg2(dnsUrl, username, password, (Integer) id, new ResponseHandler(this, callback, 4));
            return Unit.INSTANCE;
        };
        rvChannels.setAdapter(new ChannelAdapter(channels, onClick, null, epg));
        // While search is open the keyboard keeps focus, and a hidden overlay needs no scroll, so
        // only the visible, non-search list jumps to the playing channel.
        if (!searchOpen && overlayLayout.getVisibility() == View.VISIBLE) {
            scrollToCurrentChannel();
        }
    }

    public final void updateFavoriteIcon(LiveStream stream) {
        // Returns quietly when the layout has no favorite button.
        ImageView btnFav = findViewById(R.id.btn_favorite);
        if (btnFav == null) return;

        int id = stream.getStreamId();
        // The favorites set is read fresh from AppContainer on each call, so toggling a favorite
        // shows up on the next call.
        if (AppContainer.getFavoriteIds(this).contains(id)) {
            btnFav.setColorFilter(android.graphics.Color.parseColor("#FF3D00")); // Accent Orange
            return;
        }
        btnFav.setColorFilter(android.graphics.Color.parseColor("#FFFFFF")); // White
    }

    public final void showChannelInfo(LiveStream stream) {
        // Update the bottom info bar within the loading overlay
        int index = -1;
        // The channel number is the 1-based position in allStreams, not in the current filtered
        // list. For example, the third entry shows "3"; a stream missing from allStreams shows an
        // empty number.
        for (int i = 0; i < allStreams.size(); i++) {
            if (allStreams.get(i).getStreamId() == stream.getStreamId()) {
                index = i;
                break;
            }
        }
        String channelNum = index >= 0 ? String.valueOf(index + 1) : "";
        tvLoadingChannelNumber.setText(channelNum);
        tvLoadingChannelName.setText(stream.getName() != null ? stream.getName() : "");

        String quality;
        String name = stream.getName() != null ? stream.getName() : "";
        // The quality is only guessed from the name, case-insensitively, and the first match wins
        // in this order: 4K/UHD, FHD/1080, SD/576/480, otherwise HD. For example, "Sport FHD"
        // gives FHD and "Kids" gives HD. updatePlaybackUi replaces the guess once the real video
        // height is known.
        if (StringsKt.contains(name, "4K", true) || StringsKt.contains(name, "UHD", true))
            quality = "4K";
        else if (StringsKt.contains(name, "FHD", true) || StringsKt.contains(name, "1080", true))
            quality = "FHD";
        else if (StringsKt.contains(name, "SD", true) || StringsKt.contains(name, "576", true)
                || StringsKt.contains(name, "480", true))
            quality = "SD";
        else
            quality = "HD";

        tvInfoQuality.setText(quality);
        tvInfoQualityIcon.setText(quality);

        // A new formatter is built per call, using the device's default locale.
        tvLoadingDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));

        // Load channel logo in bottom bar
        RequestBuilder<?> request = Glide.with(this)
                .load(stream.getStreamIcon())
                .placeholder(android.R.drawable.ic_menu_report_image);
        // The placeholder shows while the logo loads and stays if it cannot be loaded.
        request.into(ivLoadingChannelLogo);

        // Clear old EPG info
        tvLoadingEpgCurrent.setText("Carregando programação...");
        // The previous channel's EPG texts and progress are cleared here. The current/next fetch
        // below answers asynchronously, so these placeholders stay until its callback runs.
        tvLoadingEpgNext.setText("");
        loadingTimeline.setProgress(0);
        tvLoadingEpgTimeRange.setText("");

        // The favorite tint is refreshed for the new channel in the same pass.
        updateFavoriteIcon(stream);

        // Fetch current + next program
        getApi().getShortEpg2(dnsUrl, username, password,
                stream.getStreamId(),
                new StreamLoadCallback(3, this));
    }

    public final void applyAspectMode() {
        // Called once the player is attached in onCreate and again after every playStream.
        switch (aspectMode) {
            case 1: // Fit (best fit)
                applyAspectRatio(null);
                break;
            case 2: // Fill
                applyAspectRatio(-1f);
                break;
            case 3: // 16:9
                applyAspectRatio(16f / 9f);
                break;
            case 4: // 4:3
                applyAspectRatio(4f / 3f);
                break;
        }
    }

    /**
     * Setup order matters. The device check comes before any view is inflated. Credentials and
     * views are loaded before listeners reference them. The player is attached before
     * applyAspectMode reads its video size. Only then do the data loads and the periodic speed
     * task start.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Blocked devices are sent to BlockedActivity
        if (AppContainer.isDeviceBlocked() || !SecurityUtils.instance.isAllowed(this)) {
            // Clearing the task keeps back from returning here. Returning before setContentView
            // leaves every view field null, so nothing else in onCreate may run.
            Intent blocked = new Intent(this, BlockedActivity.class);
            blocked.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            blocked.putExtra("EXTRA_MESSAGE", (String) null);
            startActivity(blocked);
            finish();
            return;
        }

        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tv_player);

        // Defaults to false, so the adult PIN is required unless the caller says it was already
        // entered.
        adultAuthorized = getIntent().getBooleanExtra("ADULT_AUTHORIZED", false);

        // Show the block message when playback is blocked
        if (CoroutineUtils.isBlocked(this)) {
            TextView blockedMsg = findViewById(R.id.tv_player_blocked_message);
            if (blockedMsg != null) blockedMsg.setText(CoroutineUtils.blockedMessage(this));
            if (blockedMsg != null) blockedMsg.setVisibility(View.VISIBLE);
        }

        // The three values are null-checked again so the fields are never null, even if a null was
        // stored.
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE);
        String d = prefs.getString("DNS", "");
        dnsUrl = d == null ? "" : d;
        String u = prefs.getString("USER", "");
        username = u == null ? "" : u;
        String p = prefs.getString("PASS", "");
        password = p != null ? p : "";

        // Finding views
        playerView = findViewById(R.id.player_view);
        tvPlayerError = findViewById(R.id.tv_player_error);
        overlayLayout = findViewById(R.id.overlay_layout);
        sidebarMenu = findViewById(R.id.sidebar_menu);
        rvCategories = findViewById(R.id.rv_full_categories);
        rvChannels = findViewById(R.id.rv_full_channels);
        tvFullClock = findViewById(R.id.tv_full_clock);
        tvFullSpeed = findViewById(R.id.tv_full_speed);
        tvCategoryTitle = findViewById(R.id.tv_category_title);

        epgExpandedPanel = findViewById(R.id.epg_expanded_panel);
        ivEpgChannelLogo = findViewById(R.id.iv_epg_channel_logo);
        tvEpgChannelName = findViewById(R.id.tv_epg_channel_name);
        tvEpgChannelNow = findViewById(R.id.tv_epg_channel_now);
        rvEpgFull = findViewById(R.id.rv_epg_full);
        // The EPG list needs its layout manager before its adapter is set elsewhere, or it shows
        // nothing.
        rvEpgFull.setLayoutManager(new LinearLayoutManager(this));

        scheduleNotificationLayout = findViewById(R.id.schedule_notification_layout);
        tvNotificationMessage = findViewById(R.id.tv_notification_message);
        btnNotificationIgnore = findViewById(R.id.btn_notification_ignore);
        btnNotificationWatch = findViewById(R.id.btn_notification_watch);

        loadingOverlay = findViewById(R.id.loading_overlay);
        loadingSpinnerContainer = findViewById(R.id.loading_spinner_container);
        tvLoadingSpeed = findViewById(R.id.tv_loading_speed);
        ivLoadingChannelLogo = findViewById(R.id.iv_loading_channel_logo);
        tvLoadingChannelNumber = findViewById(R.id.tv_loading_channel_number);
        tvLoadingChannelName = findViewById(R.id.tv_loading_channel_name);
        tvLoadingDate = findViewById(R.id.tv_loading_date);
        tvLoadingEpgCurrent = findViewById(R.id.tv_loading_epg_current);
        tvLoadingEpgNext = findViewById(R.id.tv_loading_epg_next);
        loadingTimeline = findViewById(R.id.tv_loading_timeline);
        tvLoadingEpgTimeRange = findViewById(R.id.tv_loading_epg_time_range);

        tvInfoQuality = findViewById(R.id.tv_info_quality);
        tvInfoQualityIcon = findViewById(R.id.tv_info_quality_icon);
        tvInfoQuality.setOnClickListener(new TvClickListener(6, this));

        tvInfoQualityIcon.setOnClickListener(new TvClickListener(11, this));

        findViewById(R.id.btn_aspect_ratio).setOnClickListener(new TvClickListener(12, this));
        findViewById(R.id.btn_favorite).setOnClickListener(new TvClickListener(13, this));
        findViewById(R.id.btn_feedback).setOnClickListener(new TvClickListener(0, this));
        findViewById(R.id.btn_revert).setOnClickListener(new TvClickListener(1, this));
        findViewById(R.id.btn_rotate_tracks).setOnClickListener(new TvClickListener(2, this));
        findViewById(R.id.btn_lock).setOnClickListener(new TvClickListener(3, this));

        // Layout sidebar
        rvCategories.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size lets the list skip re-measuring itself when its items change.
        rvCategories.setHasFixedSize(true);

        // Layout canais
        rvChannels.setLayoutManager(new LinearLayoutManager(this));
        rvChannels.setHasFixedSize(true);

        // Estado inicial
        overlayLayout.setVisibility(View.GONE);
        sidebarMenu.setVisibility(View.GONE);
        sidebarVisible = false;

        // Click na área do player
        playerView.setOnClickListener(new TvClickListener(4, this));

        // Menu lateral (Sidebar)
        findViewById(R.id.btn_full_search).setOnClickListener(new TvClickListener(5, this));
        findViewById(R.id.btn_full_schedule).setOnClickListener(new TvClickListener(8, this));
        findViewById(R.id.btn_full_favorites).setOnClickListener(new TvClickListener(9, this));
        findViewById(R.id.menu_channel_list).setOnClickListener(new TvClickListener(10, this));

        etSearchChannels = findViewById(R.id.et_search_channels);
        searchKeyboardPanel = findViewById(R.id.search_keyboard_panel);
        searchKeyboardGrid = findViewById(R.id.search_keyboard_grid);

        // Set up keyboard key click listeners
        int childCount = searchKeyboardGrid.getChildCount();
        // TextView keys and ImageView keys get different listener kinds; any other child type gets
        // no listener.
        for (int i = 0; i < childCount; i++) {
            View child = searchKeyboardGrid.getChildAt(i);
            if (child instanceof TextView) {
                child.setOnClickListener(new ChannelClickListener((TextView) child, 17, this));
            } else if (child instanceof ImageView) {
                child.setOnClickListener(new ChannelClickListener((ImageView) child, 18, this));
            }
        }

        // Reuse the shared player from MainActivity if there is one
        ExoPlayer sharedPlayer = MainActivity.player;
        // The shared player is detached from MainActivity's view first, so it renders only into
        // this screen's view. activityRef may be null or its referent already cleared.
        if (sharedPlayer != null) {
            player = sharedPlayer;
            Reference ref = MainActivity.activityRef;
            MainActivity existing = ref != null ? (MainActivity) ref.get() : null;
            if (existing != null) {
                existing.playerView.setPlayer(null);
            }
            playerView.setPlayer(player);
            ((ExoPlayer) player).setPlayWhenReady(true);
        } else {
            // Shared player not found — create fallback
            OkHttpClient config = (OkHttpClient) AppContainer.container().networkManager.client;
            // The fallback player routes its HTTP requests through the app's shared OkHttp client.
            // onDestroy releases it because it is not MainActivity's player.
            OkHttpDataSource.Factory dsf = new OkHttpDataSource.Factory(config);
            DefaultMediaSourceFactory msb = new DefaultMediaSourceFactory(this);
            msb.setDataSourceFactory(dsf);
            ExoPlayer.Builder eb = new ExoPlayer.Builder(this);
            eb.setMediaSourceFactory(msb);
            player = eb.build();
            playerView.setPlayer(player);
        }
        // Applies the starting fill mode to the freshly attached player.
        applyAspectMode();

        // Player listener
        playerListener = new PlayerEventHandler(this, 4);
        ((ExoPlayer) player).addListener(playerListener);

        // Deep Link
        int linkedStreamId = getIntent().getIntExtra("STREAM_ID", -1);
        // STREAM_ID defaults to -1 when the caller names no channel. The categories and streams
        // requests run independently, and the stream callback receives the requested id.
        getApi().fetchLiveCategories(dnsUrl, username, password, new StreamLoadCallback(0, this));
        getApi().fetchLiveStreams(dnsUrl, username, password, new DeepLinkStreamCallback(linkedStreamId, this));
        mainHandler.post(new TaskRunnable(1, this));

        // Inicia medição de velocidade em tempo real
        lastRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        // TrafficStats returns UNSUPPORTED (-1) where per-app accounting is missing, and the
        // device-wide total is used instead. The first speed sample is posted 2 seconds later.
        if (lastRxBytes == TrafficStats.UNSUPPORTED) lastRxBytes = TrafficStats.getTotalRxBytes();
        lastSpeedSampleTime = System.currentTimeMillis();
        mainHandler.postDelayed(new TaskRunnable(3, this), 2000);

        // Hides the system bars for full-screen playback.
        SystemUiHelper.hideSystemBars(this);
        mainHandler.post(startTask);
    }

    /**
     * Teardown works the same after onCreate's early return for blocked devices: the listener,
     * view and player are all null then, and each step is skipped.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing null removes every runnable and message on this handler: the hide timers, the
        // playback check, the speed sampler and the start task. None can run against a destroyed
        // activity.
        mainHandler.removeCallbacksAndMessages(null);
        if (playerListener != null) {
            ((ExoPlayer) player).removeListener(playerListener);
        }
        playerListener = null;

        if (playerView != null) {
            // Detaching the view lets MainActivity attach the same player to its own view again.
            playerView.setPlayer(null);
        }

        // Release player if it's our own fallback, else leave for MainActivity
        if (player != null && !player.equals(MainActivity.player)) {
            ((ExoPlayer) player).release();
        }

        // Drops Glide's in-memory bitmaps loaded for logos on this screen.
        Glide.get(this).clearMemory();
    }

    /**
     * Keys pass through layered checks in order. First the info bar's control row while the
     * loading overlay shows, then shortcuts while the overlay is hidden, then navigation inside
     * the open overlay (search grid, back, right, left, down). Finally W/A/S/D are turned into
     * focus moves. Returning true consumes the key; anything unhandled goes to the superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Priority 0: Loading Overlay is visible and a control button is focused
        if (loadingOverlay.getVisibility() == View.VISIBLE) {
            // This layer applies only when focus sits on one of the seven info-bar buttons.
            View focused = getCurrentFocus();
            if (focused != null && isControlButton(focused)) {
                // Any key while a control is focused restarts the 5-second timer, so the bar stays
                // up while it is in use.
                scheduleLoadingHide();

                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_A) {
                    View v = getCurrentFocus();
                    View nextBtn = v != null ? v.focusSearch(View.FOCUS_LEFT) : null;
                    // Focus moves only when the neighbor is another control. At either end of the
                    // row the key falls through to the later checks.
                    if (nextBtn != null && isControlButton(nextBtn)) {
                        nextBtn.requestFocus();
                        return true;
                    }
                }

                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_D) {
                    View v = getCurrentFocus();
                    View nextBtn = v != null ? v.focusSearch(View.FOCUS_RIGHT) : null;
                    if (nextBtn != null && isControlButton(nextBtn)) {
                        nextBtn.requestFocus();
                        return true;
                    }
                }

                // UP/DOWN also hides loading overlay
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                    keyCode == KeyEvent.KEYCODE_S || keyCode == KeyEvent.KEYCODE_W) {
                    // Up, down and back close the info bar at once instead of waiting for its
                    // timer.
                    hideLoadingTask.run();
                    return true;
                }

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideLoadingTask.run();
                    return true;
                }
            }
        }

        if (overlayLayout.getVisibility() == View.GONE) {
            // Overlay is hidden
            boolean controlFocused = false;
            // With an info-bar control focused, these shortcuts are skipped so the keys are not
            // taken as overlay commands.
            if (loadingOverlay.getVisibility() == View.VISIBLE) {
                View focused = getCurrentFocus();
                controlFocused = focused != null && isControlButton(focused);
            }
            if (!controlFocused) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_S ||
                    keyCode == KeyEvent.KEYCODE_DPAD_UP   || keyCode == KeyEvent.KEYCODE_W) {
                    mainHandler.removeCallbacks(hideLoadingTask);
                    // A transparent background with no spinner shows just the info bar, unlike the
                    // buffering view hideOverlay shows. Focus starts on the quality icon, the
                    // first control.
                    loadingOverlay.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                    loadingSpinnerContainer.setVisibility(View.GONE);
                    findViewById(R.id.loading_info_bar).setVisibility(View.VISIBLE);
                    loadingOverlay.setVisibility(View.VISIBLE);
                    // The container itself stays unfocusable so that focus lands on its buttons.
                    loadingOverlay.setFocusable(false);
                    View focusableButton = findViewById(R.id.tv_info_quality_icon);
                    if (focusableButton != null) {
                        focusableButton.requestFocus();
                    }
                    scheduleLoadingHide();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_A ||
                    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_D ||
                    keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Left, right, center and enter open the full overlay. Their release is
                    // swallowed in onKeyUp.
                    consumeKeyUp = true;
                    resetOverlayState();
                    return true;
                }
            }
        } else {
            // Overlay is shown -> standard navigation
            scheduleOverlayAutoHide();
            // Any key while the overlay is open pushes the auto-hide deadline back.
            View currentFocus = getCurrentFocus();

            // Keep up/down focus moves inside the search keyboard grid
            if (searchOpen && currentFocus != null) {
                // Walks up the parents to find whether focus is inside the keyboard grid. An up or
                // down move that would leave the grid, or that finds no target, is consumed so
                // focus stays on the keyboard. A move within the grid falls through to the default
                // handling.
                boolean inSearchGrid = false;
                for (View v = currentFocus; v != null; ) {
                    if (v.equals(searchKeyboardGrid)) {
                        inSearchGrid = true;
                        break;
                    }
                    ViewParent parent = v.getParent();
                    v = parent instanceof View ? (View) parent : null;
                }

                if (inSearchGrid && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_S || keyCode == KeyEvent.KEYCODE_W)) {
                    int direction = (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_W)
                            ? View.FOCUS_UP : View.FOCUS_DOWN;
                    View next = currentFocus.focusSearch(direction);
                    if (next == null) {
                        return true;
                    }
                    boolean nextInGrid = false;
                    for (View v = next; v != null; ) {
                        if (v.equals(searchKeyboardGrid)) {
                            nextInGrid = true;
                            break;
                        }
                        ViewParent parent = v.getParent();
                        v = parent instanceof View ? (View) parent : null;
                    }
                    if (!nextInGrid) {
                        return true;
                    }
                }
            }

            // Back button handling
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back closes the innermost layer first, in this order: EPG panel, search,
                // sidebar, then the whole overlay.
                if (epgExpanded) {
                    hideEpgPanel();
                    scrollToCurrentChannel();
                    return true;
                }
                if (searchOpen) {
                    // First Back closes ONLY the search
                    searchOpen = false;
                    searchKeyboardPanel.setVisibility(View.GONE);
                    ViewGroup.LayoutParams p = sidebarMenu.getLayoutParams();
                    p.width = dpToPx(180);
                    sidebarMenu.setLayoutParams(p);
                    ((TextView) findViewById(R.id.btn_full_search)).setText("Buscar");
                    ((TextView) findViewById(R.id.btn_full_schedule)).setText("Agendar programação");
                    ((TextView) findViewById(R.id.btn_full_favorites)).setText("Favoritos");
                    ((TextView) findViewById(R.id.menu_channel_list)).setText("Lista de canais");
                    rvCategories.setVisibility(View.VISIBLE);
                    // After search closes, focus returns to the search entry it was opened from.
                    findViewById(R.id.btn_full_search).requestFocus();
                    scheduleOverlayAutoHide();
                    return true;
                }
                if (sidebarVisible) {
                    hideSidebar();
                    scrollToCurrentChannel();
                    return true;
                }
                hideOverlay();
                // The overlay is already gone, so its pending auto-hide is dropped.
                mainHandler.removeCallbacks(hideOverlayTask);
                return true;
            }

            // RIGHT -> close sidebar or open the EPG panel of the focused channel
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_D) {
                // Right closes the sidebar; otherwise, with focus in the channel list, it opens
                // the EPG panel for the focused channel.
                if (sidebarVisible && !searchOpen) {
                    hideSidebar();
                    scrollToCurrentChannel();
                    return true;
                }
                if (!epgExpanded) {
                    View f = getCurrentFocus();
                    if (f != null) {
                        boolean inChannels = false;
                        for (View v = f; v != null; ) {
                            if (v.equals(rvChannels)) {
                                inChannels = true;
                                break;
                            }
                            ViewParent parent = v.getParent();
                            v = parent instanceof View ? (View) parent : null;
                        }
                        if (inChannels) {
                            RecyclerView.LayoutManager layoutManager = rvChannels.getLayoutManager();
                            LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager
                                    ? (LinearLayoutManager) layoutManager : null;
                            // From here on, right is consumed even when no panel can be opened, so
                            // focus never leaves the list sideways.
                            if (lm == null)
                                return true;
                            RecyclerView.Adapter rawAdapter = rvChannels.getAdapter();
                            ChannelAdapter adapter = rawAdapter instanceof ChannelAdapter ? (ChannelAdapter) rawAdapter : null;
                            if (adapter == null)
                                return true;
                            LiveStream focusedStream = null;
                            int count = rvChannels.getChildCount();
                            // Finds the visible row that has or holds focus.
                            // getAbsoluteAdapterPosition gives -1 while an update is pending, and
                            // out-of-range positions are rejected too. In those cases the first
                            // fully visible row is used instead.
                            for (int i = 0; i < count; i++) {
                                View child = rvChannels.getChildAt(i);
                                if (child.hasFocus() || child.isFocused()) {
                                    RecyclerView.ViewHolder holder = rvChannels.getChildViewHolder(child);
                                    int pos;
                                    if (holder != null) {
                                        pos = holder.getAbsoluteAdapterPosition();
                                    } else {
                                        pos = -1;
                                    }
                                    if (pos != -1 && pos >= 0 && pos < adapter.channels.size()) {
                                        focusedStream = (LiveStream) adapter.channels.get(pos);
                                    }
                                    break;
                                }
                            }
                            if (focusedStream == null) {
                                int topPos = lm.findFirstCompletelyVisibleItemPosition();
                                if (topPos != -1) {
                                    focusedStream = topPos >= 0 && topPos < adapter.channels.size()
                                            ? (LiveStream) adapter.channels.get(topPos) : null;
                                }
                            }
                            if (focusedStream != null) {
                                epgExpanded = true;
                                // Name and logo show at once; the schedule fills in when the
                                // short-EPG reply reaches its callback.
                                epgExpandedPanel.setVisibility(View.VISIBLE);
                                tvEpgChannelName.setText(focusedStream.getName());
                                RequestBuilder<?> request = Glide.with(this)
                                        .load(focusedStream.getStreamIcon())
                                        .placeholder(android.R.drawable.ic_menu_report_image);
                                request.into(ivEpgChannelLogo);
                                getApi().getShortEpg2(dnsUrl, username, password, focusedStream.getStreamId(),
                                        new EpgScheduleLambda(this, focusedStream, 0));
                                scheduleOverlayAutoHide();
                                return true;
                            }
                            return true;
                        }
                    }
                }
            }

            // LEFT -> close the EPG panel or open the sidebar
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_A) {
                // Left closes an open EPG panel and sends focus back to the channel list.
                if (epgExpanded) {
                    hideEpgPanel();
                    rvChannels.requestFocus();
                    return true;
                }
                // Opening the sidebar focuses the entry matching selectedCategoryId: "-1" the
                // favorites button, "0" the channel-list entry, otherwise the category row.
                if (!sidebarVisible && !searchOpen) {
                    sidebarVisible = true;
                    sidebarMenu.setVisibility(View.VISIBLE);
                    String catId = selectedCategoryId;
                    if (Objects.equals(catId, "-1")) {
                        View f = findViewById(R.id.btn_full_favorites);
                        if (f != null)
                            f.requestFocus();
                        return true;
                    }
                    if (Objects.equals(catId, "0")) {
                        View f = findViewById(R.id.menu_channel_list);
                        if (f != null)
                            f.requestFocus();
                        return true;
                    }
                    // Check if adapter is ready before attempt to focus category
                    RecyclerView.Adapter catAdapter = rvCategories.getAdapter();
                    // The category's index in allCategories is used as its row position, so the
                    // category adapter must list them in that order. The check also waits until
                    // that adapter has been set.
                    if (catAdapter instanceof CategoryAdapter) {
                        int pos = -1;
                        for (int i = 0; i < allCategories.size(); i++) {
                            if (Objects.equals(allCategories.get(i).getCategoryId(), selectedCategoryId)) {
                                pos = i;
                                break;
                            }
                        }
                        if (pos >= 0) {
                            RecyclerView.LayoutManager layoutManager = rvCategories.getLayoutManager();
                            LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager
                                    ? (LinearLayoutManager) layoutManager : null;
                            if (lm != null)
                                lm.scrollToPosition(pos);
                            // scrollToPosition only takes effect on the next layout pass, so the
                            // follow-up work is posted to run after it.
                            rvCategories.post(new ScrollRunnable(lm, pos, this, 0));
                            return true;
                        }
                    }

                    // Reached when the category is not in allCategories or its adapter is not set
                    // yet; the list as a whole gets focus.
                    rvCategories.requestFocus();
                    return true;
                }
            }

            // DOWN: stop at the last channel
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_S) {
                // findContainingItemView maps a nested focused view to its row. On the last row a
                // down press is consumed; for example, with 50 channels, position 49 stops there.
                // Other rows fall through to the default move.
                View f = getCurrentFocus();
                if (f != null) {
                    boolean inChannels = false;
                    for (View v = f; v != null; ) {
                        if (v.equals(rvChannels)) {
                            inChannels = true;
                            break;
                        }
                        ViewParent parent = v.getParent();
                        v = parent instanceof View ? (View) parent : null;
                    }
                    if (inChannels) {
                        RecyclerView.LayoutManager layoutManager = rvChannels.getLayoutManager();
                        LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager
                                ? (LinearLayoutManager) layoutManager : null;
                        RecyclerView.Adapter adapter = rvChannels.getAdapter();
                        if (lm != null && adapter != null) {
                            View itemView = rvChannels.findContainingItemView(f);
                            RecyclerView.ViewHolder holder = itemView == null ? null : rvChannels.getChildViewHolder(itemView);
                            int currentPos = holder != null ? holder.getBindingAdapterPosition() : -1;
                            if (currentPos == adapter.getItemCount() - 1)
                                return true;
                        }
                    }
                }
            }
        }

        // Letter keys move the focus like the arrow keys
        if (keyCode == KeyEvent.KEYCODE_A || keyCode == KeyEvent.KEYCODE_D ||
            keyCode == KeyEvent.KEYCODE_S || keyCode == KeyEvent.KEYCODE_W) {

            // The preceding branches have already handled these keys in the states they cover;
            // here they only move focus by one view in their direction.
            int direction = 0;
            switch (keyCode) {
                case KeyEvent.KEYCODE_D: direction = View.FOCUS_RIGHT; break;
                case KeyEvent.KEYCODE_A: direction = View.FOCUS_LEFT; break;
                case KeyEvent.KEYCODE_S: direction = View.FOCUS_DOWN; break;
                case KeyEvent.KEYCODE_W: direction = View.FOCUS_UP; break;
            }

            View current = getCurrentFocus();
            View next = (current != null) ? current.focusSearch(direction) : null;
            java.util.function.Consumer<View> handleFocus = target -> {
                if (target != null) {
                    target.requestFocus();
                }
            };
            // With no view in that direction, the key goes on to the superclass.
            if (next != null) {
                handleFocus.accept(next);
                return true; // We moved the focus manually
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consume the up event of a key that opened the overlay
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_D ||
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_A ||
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // The flag is cleared on the first matching release, so only one key-up is swallowed
            // per overlay opening.
            if (consumeKeyUp) {
                consumeKeyUp = false;
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The flag is cleared by each onPause, so an adult channel that plays without a PIN here is
     * one authorized through the intent extra.
     */
    @Override
    public final void onResume() {
        super.onResume();
        SecurityUtils.isCompromised(this);
        // Auto-play if entering the player
        if (!AdultGuard.isAdultStream(MainActivity.currentLiveStream) || adultAuthorized) {
            // A new fallback player has no media yet, so this only starts playback once a stream
            // is set.
            if (player != null)
                ((ExoPlayer) player).setPlayWhenReady(true);
        }
        // onPause drops the authorization, so an adult channel resumes only behind the PIN.
        if (AdultGuard.isAdultStream(MainActivity.currentLiveStream) && !adultAuthorized) {
            // Playback stays off until the PIN dialog succeeds; the success callback is given this
            // activity.
            showPinDialog(new AdultTvResumeCallback(this));
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // These pressure levels are passed on to Glide so it can shrink its caches; any other
        // level value is ignored.
        if (level == TRIM_MEMORY_RUNNING_MODERATE || level == TRIM_MEMORY_RUNNING_LOW
            || level == TRIM_MEMORY_RUNNING_CRITICAL || level == TRIM_MEMORY_UI_HIDDEN
            || level == TRIM_MEMORY_BACKGROUND || level == TRIM_MEMORY_MODERATE
            || level == TRIM_MEMORY_COMPLETE) {
            Glide.get(this).trimMemory(level);
        }
    }

    /**
     * Converts density-independent pixels to physical pixels.
     */
    public final int dpToPx(int dp) {
        // Example: 180 dp at a density of 2.0 gives 360 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final void scrollToCurrentChannel() {
        // Does nothing until showChannels has installed a channel adapter.
        RecyclerView.Adapter adapter = rvChannels.getAdapter();
        if (!(adapter instanceof ChannelAdapter)) return;
        ChannelAdapter ca = (ChannelAdapter) adapter;
        LiveStream current = MainActivity.currentLiveStream;
        if (current != null) {
            int targetPos = -1;
            // A row matches when its own id or one of its alternative streams' ids equals the
            // playing id. A channel playing through a grouped duplicate therefore still finds its
            // group row.
            for (int i = 0; i < ca.channels.size(); i++) {
                LiveStream s = (LiveStream) ca.channels.get(i);
                if (s.getStreamId() == current.getStreamId()) {
                    targetPos = i;
                    break;
                } else if (s.getAlternativeStreams() != null) {
                    for (LiveStream alt : s.getAlternativeStreams()) {
                        if (alt.getStreamId() == current.getStreamId()) {
                            targetPos = i;
                            break;
                        }
                    }
                }
                // Stops the outer loop once the inner alternatives loop has found the row.
                if (targetPos != -1) break;
            }

            if (targetPos >= 0) {
                RecyclerView.LayoutManager layoutManager = rvChannels.getLayoutManager();
                LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager
                        ? (LinearLayoutManager) layoutManager : null;
                if (lm != null) lm.scrollToPosition(targetPos);
                // The follow-up is posted so it runs after the layout pass that performs the
                // scroll.
                rvChannels.post(new ScrollRunnable(lm, targetPos, this, 1));
                return;
            }
        }

        // When the playing channel is not listed, the list goes to its first row; when the list is
        // empty, the list view itself takes focus.
        if (ca.channels.size() > 0) {
            RecyclerView.LayoutManager layoutManager = rvChannels.getLayoutManager();
            LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager
                    ? (LinearLayoutManager) layoutManager : null;
            if (lm != null) lm.scrollToPosition(0);
            rvChannels.post(new ScrollToTopRunnable(lm, this));
        } else {
            rvChannels.requestFocus();
        }
    }

    public final ContentRepository getApi() {
        // Returns the instance held by api, cast to the repository type.
        return (ContentRepository) api.getValue();
    }

    public final void checkPlaybackOrRetry() {
        try {
            // On a destroyed activity nothing is done.
            if (!isDestroyed()) {
                ExoPlayer engine = (ExoPlayer) player;
                // 3 = ready
                if (!engine.isPlaying() && engine.getPlaybackState() != 3) {
                    // Neither playing nor ready counts as failed and starts the next retry step.
                    // Otherwise the pending check is no longer needed.
                    switchToAlternativeStream();
                    return;
                }
                if (retryTask != null) {
                    mainHandler.removeCallbacks(retryTask);
                }
                retryTask = null;
            }
        } catch (Exception e) {
            // Any failure while inspecting the player ends the retry chain instead of propagating.
            if (retryTask != null) {
                mainHandler.removeCallbacks(retryTask);
            }
            retryTask = null;
        }
    }

    public final void switchToAlternativeStream() {
        try {
            LiveStream current = MainActivity.currentLiveStream;
            if (current == null)
                return;
            // Nothing happens while no stream is current.
            if (switchAttempt == 0) {
                // First retry replays the same stream
                switchAttempt = 1;
                // runOnUiThread runs the task at once on the main thread and posts it from any
                // other thread.
                runOnUiThread(new PlayerRunnable(this, current, 0));
                return;
            }

            // Failed again — try another stream with the same name
            String currentName = TextMatcher.normalizeKey(current.getName());

            // Candidates come from the list shown in the overlay, or from allStreams before any
            // list has been shown.
            List<LiveStream> listToSearch = null;
            RecyclerView.Adapter adapter = rvChannels.getAdapter();
            if (adapter instanceof ChannelAdapter) {
                listToSearch = ((ChannelAdapter) adapter).channels;
            }
            if (listToSearch == null) {
                listToSearch = allStreams;
            }

            // GROUP_DUPLICATES on: candidates are the first row with the same normalized name plus
            // that row's alternatives, or just the current stream when no row matches. Off: every
            // same-named stream in the list.
            boolean preserveOrder = getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE).getBoolean("GROUP_DUPLICATES", false);

            List<LiveStream> matches;
            if (preserveOrder) {
                LiveStream found = null;
                for (LiveStream s : listToSearch) {
                    if (TextMatcher.normalizeKey(s.getName()).equals(currentName)) {
                        found = s;
                        break;
                    }
                }
                if (found != null) {
                    matches = new ArrayList<>();
                    matches.add(found);
                    if (found.getAlternativeStreams() != null) {
                        matches.addAll(found.getAlternativeStreams());
                    }
                } else {
                    matches = new ArrayList<>();
                    matches.add(current);
                }
            } else {
                matches = new ArrayList<>();
                for (LiveStream s : listToSearch) {
                    if (TextMatcher.normalizeKey(s.getName()).equals(currentName)) {
                        matches.add(s);
                    }
                }
            }

            // An empty candidate list ends the retry chain.
            if (matches.isEmpty()) {
                if (retryTask != null) {
                    mainHandler.removeCallbacks(retryTask);
                }
                retryTask = null;
                return;
            }
            int index = -1;
            for (int i = 0; i < matches.size(); i++) {
                if (matches.get(i).getStreamId() == current.getStreamId()) {
                    index = i;
                    break;
                }
            }

            LiveStream nextStream;
            if (index != -1) {
                // The next candidate follows the current one and wraps around. For example, with
                // ids [10, 11, 12] and current 12, the index is (2 + 1) % 3 = 0, giving 10.
                nextStream = matches.get((index + 1) % matches.size());
            } else {
                // When the current stream is not among the candidates, the first candidate is
                // used.
                nextStream = matches.get(0);
            }

            // The current id is recorded before the check. A list holding only the current stream
            // then picks itself ((0 + 1) % 1 = 0), finds it already tried, and stops.
            triedStreamIds.add(current.getStreamId());
            if (triedStreamIds.contains(nextStream.getStreamId())) {
                runOnUiThread(new OverlayRunnable(5, this));
                if (retryTask != null) {
                    mainHandler.removeCallbacks(retryTask);
                }
                retryTask = null;
                return;
            }

            // The chosen stream's alternatives are rebuilt as the candidates after it followed by
            // those before it. For example, [A, B, C] with next B gives [C, A]. The next failure
            // then searches from B as the head of the group.
            if (preserveOrder) {
                int nsIndex = -1;
                for (int i = 0; i < matches.size(); i++) {
                    if (matches.get(i).getStreamId() == nextStream.getStreamId()) {
                        nsIndex = i;
                        break;
                    }
                }
                if (nsIndex != -1) {
                    List<LiveStream> newAlts = new ArrayList<>(matches.subList(nsIndex + 1, matches.size()));
                    // subList returns a view of matches; addAll copies its elements into newAlts.
                    List<LiveStream> prev = matches.subList(0, nsIndex);

                    newAlts.addAll(prev);
                    nextStream.setAlternativeStreams(newAlts);
                }
            }

            // Reset so the new stream gets one replay of itself before the chain moves on.
            switchAttempt = 0;
            runOnUiThread(new PlayerRunnable(this, nextStream, 1));
        } catch (Exception e) {
            // Any failure while choosing a stream ends the retry chain.
            if (retryTask != null) {
                mainHandler.removeCallbacks(retryTask);
            }
            retryTask = null;
        }
    }

    /**
     * Refreshes the quality label from the real video height once the player knows it (2160 and
     * up 4K, 1080 FHD, 720 HD, below SD); until then the label guessed from the name stays.
     */
    public final void updatePlaybackUi() {
        int height = player != null ? player.getVideoSize().height : 0;
        if (height <= 0) {
            return;
        }
        // Example: a 1440-line video shows FHD, since 1440 is at least 1080 but below 2160.
        String quality = height >= 2160 ? "4K" : height >= 1080 ? "FHD" : height >= 720 ? "HD" : "SD";
        tvInfoQuality.setText(quality);
        tvInfoQualityIcon.setText(quality);
    }

    public final void hideEpgPanel() {
        // Closing the panel also clears the flag onKeyDown uses to route back, left and right.
        epgExpanded = false;
        epgExpandedPanel.setVisibility(View.GONE);
    }

    public final void hideScheduleNotification() {
        // Slides the notification 300 px up over 300 ms. The follow-up task runs as the
        // animation's end action, after the slide finishes.
        scheduleNotificationLayout.animate().translationY(-300f).setDuration(300).withEndAction(new OverlayRunnable(1, this)).start();
    }

    public final void hideOverlay() {
        // Closes the overlay together with every panel inside it, so the next opening starts
        // closed.
        overlayLayout.setVisibility(View.GONE);
        hideEpgPanel();
        hideSidebar();
        if (searchOpen) {
            searchOpen = false;
            searchKeyboardPanel.setVisibility(View.GONE);
            ViewGroup.LayoutParams p = sidebarMenu.getLayoutParams();
            p.width = dpToPx(180);
            sidebarMenu.setLayoutParams(p);
            ((TextView) findViewById(R.id.btn_full_search)).setText("Buscar");
            ((TextView) findViewById(R.id.btn_full_schedule)).setText("Agendar programação");
            ((TextView) findViewById(R.id.btn_full_favorites)).setText("Favoritos");
            ((TextView) findViewById(R.id.menu_channel_list)).setText("Lista de canais");
            rvCategories.setVisibility(View.VISIBLE);
        }
        // Clears focus so no hidden overlay view keeps it.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        // 2 = buffering
        if (((ExoPlayer) player).getPlaybackState() == 2) {
            // The loading overlay is shown again with its spinner while the player is still
            // buffering.
            loadingOverlay.setVisibility(View.VISIBLE);
            loadingSpinnerContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.loading_info_bar).setVisibility(View.VISIBLE);
        }
    }

    public final void hideSidebar() {
        sidebarVisible = false;
        sidebarMenu.setVisibility(View.GONE);
    }

    /**
     * Order of steps: server check and blocked handling; clearing errors and pending retries;
     * updating the retry chain; recording previous and current streams; saving the last channel;
     * overlay handling; refreshing list rows; the info bar; loading the source; aspect mode;
     * history; and finally a playback check 10 seconds later.
     */
    public final void playStream(LiveStream stream, boolean reloadSource, boolean keepOverlay, boolean isRetry) {
        TextView blockedMsg = findViewById(R.id.tv_player_blocked_message);
        // The server check runs first and is given the same four arguments.
        CoroutineUtils.checkServer(this, new ReplayStreamAction(this, stream, reloadSource, keepOverlay, isRetry));
        // When blocked, playback stops and the message shows, but the info bar and current stream
        // are still updated to the chosen channel. The method returns before any source is loaded
        // or any check is scheduled.
        if (CoroutineUtils.isBlocked(this)) {
            ((ExoPlayer) player).stop();
            if (blockedMsg != null) blockedMsg.setText(CoroutineUtils.blockedMessage(this));
            if (blockedMsg != null) blockedMsg.setVisibility(View.VISIBLE);
            loadingOverlay.setVisibility(View.GONE);
            showChannelInfo(stream);
            MainActivity.currentLiveStream = stream;
            return;
        }
        if (blockedMsg != null) blockedMsg.setVisibility(View.GONE);
        tvPlayerError.setVisibility(View.GONE);
        if (retryTask != null) {
            mainHandler.removeCallbacks(retryTask);
        }
        retryTask = null;
        // Also drops the separate retry job and its start time.
        cancelRetryTask();
        // A retry keeps switchAttempt and triedStreamIds so switchToAlternativeStream can spot a
        // loop. A fresh choice starts a new chain.
        if (!isRetry) {
            switchAttempt = 0;
            triedStreamIds.clear();
        }
        if (playingStreamId != stream.getStreamId()) {
            playingStreamId = stream.getStreamId();
        }
        LiveStream previous = MainActivity.currentLiveStream;
        // The previous id is read before currentLiveStream is overwritten; the row refresh below
        // needs it.
        int previousId = previous != null ? previous.getStreamId() : -1;
        if (previous != null && previous.getStreamId() != stream.getStreamId()) {
            previousStream = previous;
        }
        MainActivity.currentLiveStream = stream;

        // Adult channels are not remembered as last played
        SharedPreferences.Editor editor = getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE).edit();
        (AdultGuard.isAdultStream(stream) ? editor.remove("LAST_PLAYED_CHANNEL_ID")
                : editor.putInt("LAST_PLAYED_CHANNEL_ID", stream.getStreamId())).apply();

        // A retry with the overlay open only restarts its timer, so the list is not pulled away
        // while in use. A fresh choice closes the overlay and cancels its timer. keepOverlay keeps
        // it open with a new timer.
        if (!keepOverlay) {
            if (isRetry && overlayLayout.getVisibility() == View.VISIBLE) {
                scheduleOverlayAutoHide();
            } else {
                hideOverlay();
                mainHandler.removeCallbacks(hideOverlayTask);
            }
        } else {
            scheduleOverlayAutoHide();
        }

        // Refresh the rows of the previous and the new channel
        RecyclerView.Adapter adapter = rvChannels.getAdapter();
        // Only rows matching the old or new id, directly or through an alternative, are rebound;
        // the rest of the list is untouched.
        ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
        if (channelAdapter != null) {
            for (int i = 0; i < channelAdapter.channels.size(); i++) {
                LiveStream row = (LiveStream) channelAdapter.channels.get(i);
                boolean wasPlaying = row.getStreamId() == previousId;
                boolean isPlaying = row.getStreamId() == stream.getStreamId();
                List<LiveStream> alternativeStreams = row.getAlternativeStreams();
                if (alternativeStreams != null && !alternativeStreams.isEmpty()) {
                    for (LiveStream alt : alternativeStreams) {
                        if (!wasPlaying && alt.getStreamId() == previousId) {
                            wasPlaying = true;
                        }
                        if (!isPlaying && alt.getStreamId() == stream.getStreamId()) {
                            isPlaying = true;
                        }
                    }
                }
                if (wasPlaying || isPlaying) {
                    channelAdapter.notifyItemChanged(i);
                }
            }
        }
        showChannelInfo(stream);
        ExoPlayer engine = (ExoPlayer) player;
        if (reloadSource) {
            // Example: dnsUrl, user name, password and stream id 42 give
            // dnsUrl/live/user/pass/42.ts. Stopping first ends the old stream before the new item
            // is prepared.
            String url = dnsUrl + "/live/" + username + "/" + password + "/" + stream.getStreamId() + ".ts";
            MediaItem item = MediaItem.fromUri(url);
            engine.stop();
            engine.setMediaItem(item);
            engine.prepare();
            engine.setPlayWhenReady(true);
        } else {
            // Without a reload, the item already in the player simply resumes.
            engine.setPlayWhenReady(true);
        }
        // Re-applied for each stream, so fit mode picks up the new video's own ratio.
        applyAspectMode();
        // Every playback, retries included, adds a live-history entry stamped with the current
        // time.
        HistoryStore.add(this,
                new HistoryItem(stream.getStreamId(), stream.getName(), stream.getStreamIcon(), HistoryType.LIVE,
                System.currentTimeMillis(), null, stream.getCategoryId()));
        OverlayRunnable playbackCheck = new OverlayRunnable(4, this);
        retryTask = playbackCheck;
        // Kept in retryTask so the next playStream, or the end of a retry chain, can remove it
        // before it runs.
        mainHandler.postDelayed(playbackCheck, 10000L);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The authorization is dropped on every pause, which is why onResume asks for the PIN
        // again on adult channels.
        adultAuthorized = false;
        // The player is only paused, not released; onResume restarts it.
        if (player != null)
            ((ExoPlayer) player).setPlayWhenReady(false);
    }
}
