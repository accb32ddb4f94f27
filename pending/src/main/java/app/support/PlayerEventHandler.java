package app.support;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.exoplayer.ExoPlayer;

import com.gw.razor.R;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.PlayerActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.TvPlayerActivity;

import java.util.List;

/**
 * One listener type serves five screens; kind picks the screen and decides what target is cast to:
 * 0 MainActivity, 1 MovieDetailsActivity, 2 PlayerActivity, 3 SeriesDetailsActivity, any other
 * value TvPlayerActivity. A kind that does not match the holder's real class fails with
 * ClassCastException on the first event that casts.
 */
public final class PlayerEventHandler implements PlayerListener {
    public final int kind;
    public final ActivityHolder target;

    /**
     * The argument order is holder first, then kind; kind is fixed for the life of the handler.
     */
    public PlayerEventHandler(ActivityHolder activityHolder, int i) {
        this.kind = i;
        this.target = activityHolder;
    }

    /**
     * The private per-screen callbacks below are empty and nothing in this class calls them; the
     * public overrides hold the only behaviour.
     */
    private final void onPlaybackParametersChangedInMain(PlaybackParams params) {}

    private final void onTimelineChangedInMain(PlayerState timeline) {}

    private final void onPlaybackParametersChangedInMovie(PlaybackParams params) {}

    private final void onTimelineChangedInMovie(PlayerState timeline) {}

    private final void onEventsInMain(PlayerEvents events) {}

    private final void onAudioSessionIdChangedInMain(int sessionId) {}

    private final void onTimelineChangedInPlayer(PlayerState timeline) {}

    private final void onCuesInMain(List cues) {}

    private final void onAudioSessionIdChangedInMovie(int sessionId) {}

    private final void onTimelineChangedInSeries(PlayerState timeline) {}

    private final void onAudioSessionIdChangedInPlayer(int sessionId) {}

    private final void onTimelineChangedInTv(PlayerState timeline) {}

    private final void onAudioSessionIdChangedInSeries(int sessionId) {}

    private final void onTracksChangedInMain(TrackGroups tracks) {}

    private final void onAudioSessionIdChangedInTv(int sessionId) {}

    private final void onTracksChangedInMovie(TrackGroups tracks) {}

    private final void onCueGroupInMain(CueGroupData cueGroup) {}

    private final void onPlayerErrorChangedInMain(PlaybackError error) {}

    private final void onTracksChangedInPlayer(TrackGroups tracks) {}

    private final void onCuesInMovie(List cues) {}

    private final void onPlayerErrorChangedInMovie(PlaybackError error) {}

    private final void onTracksChangedInSeries(TrackGroups tracks) {}

    private final void onCueGroupInMovie(CueGroupData cueGroup) {}

    private final void onPlayerErrorChangedInPlayer(PlaybackError error) {}

    private final void onTracksChangedInTv(TrackGroups tracks) {}

    private final void onCuesInPlayer(List cues) {}

    private final void onPlayerErrorChangedInSeries(PlaybackError error) {}

    private final void onVideoSizeChangedInMain(VideoSizeInfo videoSize) {}

    private final void onCueGroupInPlayer(CueGroupData cueGroup) {}

    private final void onPlayerErrorChangedInTv(PlaybackError error) {}

    private final void onVideoSizeChangedInMovie(VideoSizeInfo videoSize) {}

    private final void onCuesInSeries(List cues) {}

    private final void onPlayWhenReadyChangedInMain(int reason, boolean playWhenReady) {}

    private final void onVideoSizeChangedInSeries(VideoSizeInfo videoSize) {}

    private final void onCueGroupInSeries(CueGroupData cueGroup) {}

    private final void onPlayWhenReadyChangedInMovie(int reason, boolean playWhenReady) {}

    private final void onVolumeChangedInMain(float volume) {}

    private final void onCuesInTv(List cues) {}

    private final void onPlayWhenReadyChangedInPlayer(int reason, boolean playWhenReady) {}

    private final void onVolumeChangedInMovie(float volume) {}

    private final void onCueGroupInTv(CueGroupData cueGroup) {}

    private final void onPlayWhenReadyChangedInSeries(int reason, boolean playWhenReady) {}

    private final void onVolumeChangedInPlayer(float volume) {}

    private final void onAudioAttributesChangedInMain(AudioAttributesInfo attributes) {}

    private final void onPlayWhenReadyChangedInTv(int reason, boolean playWhenReady) {}

    private final void onVolumeChangedInSeries(float volume) {}

    private final void onAudioAttributesChangedInMovie(AudioAttributesInfo attributes) {}

    private final void onPositionDiscontinuityInMain(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition) {}

    private final void onVolumeChangedInTv(float volume) {}

    private final void onAudioAttributesChangedInPlayer(AudioAttributesInfo attributes) {}

    private final void onPositionDiscontinuityInMovie(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition) {}

    private final void onAudioAttributesChangedInSeries(AudioAttributesInfo attributes) {}

    private final void onPositionDiscontinuityInPlayer(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition) {}

    private final void onAudioAttributesChangedInTv(AudioAttributesInfo attributes) {}

    private final void onPositionDiscontinuityInSeries(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition) {}

    private final void onLoadingChangedInMain(boolean loading) {}

    private final void onPositionDiscontinuityInTv(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition) {}

    private final void onLoadingChangedInMovie(boolean loading) {}

    private final void onRenderedFirstFrameInMain() {}

    private final void onLoadingChangedInPlayer(boolean loading) {}

    private final void onRenderedFirstFrameInMovie() {}

    private final void onLoadingChangedInSeries(boolean loading) {}

    private final void onRenderedFirstFrameInPlayer() {}

    private final void onLoadingChangedInTv(boolean loading) {}

    private final void onRenderedFirstFrameInSeries() {}

    private final void onIsLoadingChangedInMain(boolean isLoading) {}

    private final void onRenderedFirstFrameInTv() {}

    private final void onIsLoadingChangedInPlayer(boolean isLoading) {}

    private final void onRepeatModeChangedInMain(int repeatMode) {}

    private final void onIsLoadingChangedInTv(boolean isLoading) {}

    private final void onRepeatModeChangedInMovie(int repeatMode) {}

    private final void onEventsInMovie(PlayerEvents events) {}

    private final void onMediaItemTransitionInMain(MediaEntry mediaItem, int reason) {}

    private final void onRepeatModeChangedInPlayer(int repeatMode) {}

    private final void onMediaItemTransitionInMovie(MediaEntry mediaItem, int reason) {}

    private final void onRepeatModeChangedInSeries(int repeatMode) {}

    private final void onMediaItemTransitionInPlayer(MediaEntry mediaItem, int reason) {}

    private final void onRepeatModeChangedInTv(int repeatMode) {}

    private final void onMediaItemTransitionInSeries(MediaEntry mediaItem, int reason) {}

    private final void onShuffleModeEnabledChangedInMain(boolean enabled) {}

    private final void onMediaItemTransitionInTv(MediaEntry mediaItem, int reason) {}

    private final void onShuffleModeEnabledChangedInMovie(boolean enabled) {}

    private final void onTrackSelectionParametersChangedInMain(SelectionParameters parameters) {}

    private final void onShuffleModeEnabledChangedInPlayer(boolean enabled) {}

    private final void onTrackSelectionParametersChangedInMovie(SelectionParameters parameters) {}

    private final void onShuffleModeEnabledChangedInSeries(boolean enabled) {}

    private final void onTrackSelectionParametersChangedInPlayer(SelectionParameters parameters) {}

    private final void onShuffleModeEnabledChangedInTv(boolean enabled) {}

    private final void onTrackSelectionParametersChangedInSeries(SelectionParameters parameters) {}

    private final void onSkipSilenceEnabledChangedInMain(boolean enabled) {}

    private final void onTrackSelectionParametersChangedInTv(SelectionParameters parameters) {}

    private final void onSkipSilenceEnabledChangedInMovie(boolean enabled) {}

    private final void onEventsInPlayer(PlayerEvents events) {}

    private final void onMediaMetadataChangedInMain(PlaylistMetadata metadata) {}

    private final void onSkipSilenceEnabledChangedInPlayer(boolean enabled) {}

    private final void onMediaMetadataChangedInMovie(PlaylistMetadata metadata) {}

    private final void onSkipSilenceEnabledChangedInSeries(boolean enabled) {}

    private final void onMediaMetadataChangedInPlayer(PlaylistMetadata metadata) {}

    private final void onSkipSilenceEnabledChangedInTv(boolean enabled) {}

    private final void onEventsInSeries(PlayerEvents events) {}

    private final void onMediaMetadataChangedInSeries(PlaylistMetadata metadata) {}

    private final void onSurfaceSizeChangedInMain(int width, int height) {}

    private final void onMediaMetadataChangedInTv(PlaylistMetadata metadata) {}

    private final void onSurfaceSizeChangedInMovie(int width, int height) {}

    private final void onDeviceVolumeChangedInMain(int volume, boolean muted) {}

    private final void onSurfaceSizeChangedInPlayer(int width, int height) {}

    private final void onDeviceVolumeChangedInMovie(int volume, boolean muted) {}

    private final void onSurfaceSizeChangedInSeries(int width, int height) {}

    private final void onDeviceVolumeChangedInPlayer(int volume, boolean muted) {}

    private final void onSurfaceSizeChangedInTv(int width, int height) {}

    private final void onDeviceVolumeChangedInSeries(int volume, boolean muted) {}

    private final void onPlaybackSuppressionReasonChangedInMain(int reason) {}

    private final void onDeviceVolumeChangedInTv(int volume, boolean muted) {}

    private final void onPlaybackSuppressionReasonChangedInMovie(int reason) {}

    private final void onPlaybackParametersChangedInPlayer(PlaybackParams params) {}

    private final void onPlaybackSuppressionReasonChangedInPlayer(int reason) {}

    private final void onEventsInTv(PlayerEvents events) {}

    private final void onPlaybackParametersChangedInSeries(PlaybackParams params) {}

    private final void onPlaybackSuppressionReasonChangedInSeries(int reason) {}

    private final void onPlaybackParametersChangedInTv(PlaybackParams params) {}

    private final void onPlaybackSuppressionReasonChangedInTv(int reason) {}

    /**
     * Most overrides only read kind and do nothing else, so these events have no effect on any
     * screen.
     */
    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        int kind = this.kind;
    }

    @Override
    public final void onMediaMetadataChanged(PlaylistMetadata metadata) {
        int kind = this.kind;
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackError error) {
        int kind = this.kind;
    }

    /**
     * Errors are handled per screen: the two details screens retry I/O errors with backoff,
     * PlayerActivity re-prepares in place, and MainActivity and TvPlayerActivity hand off to a
     * posted task after cancelling their loading timeout.
     */
    @Override
    public final void onPlayerError(PlaybackError error) {
        int kind = this.kind;
        // Stays 0 when the player is null, so a retry then restarts from the beginning.
        long position = 0L;
        ActivityHolder target = this.target;
        switch (kind) {
            case 0:
                {
                    MainActivity activity = (MainActivity) target;
                    Handler handler = activity.mainHandler;
                    // Any exception while cancelling or posting is swallowed, so an error on this
                    // screen never propagates out of the listener.
                    try {
                        Runnable runnable = activity.loadingTimeoutTask;
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        // Cleared after removal so later state changes do not try to cancel a task
                        // that has already been dropped.
                        activity.loadingTimeoutTask = null;
                        handler.post(new MainRunnable(activity, 15));
                    } catch (Exception e) {}
                    return;
                }
            case 1:
                {
                    MovieDetailsActivity activity = (MovieDetailsActivity) target;
                    int errorCode = error.errorCode;
                    // I/O errors are retried up to three times with a growing delay
                    if (2000 <= errorCode && errorCode < 2009) {
                        int retries = activity.retryCount;
                        // retryCount is reset to 0 only when the details screen reaches state 3,
                        // so three failures without a successful ready state exhaust the retries.
                        if (retries < 3) {
                            activity.retryCount = retries + 1;
                            ExoPlayer player = activity.player;
                            if (player != null) {
                                position = ((PlayerCore) player).currentPositionMs();
                            }
                            error.getMessage();
                            // The delay doubles per attempt: retryCount 1, 2, 3 gives 1000, 2000,
                            // 4000 ms.
                            long delay = (1 << activity.retryCount - 1) * 1000L;
                            View view = activity.layoutLoading;
                            if (view == null) {
                                Assertions.throwUninitializedProperty("layoutLoading");
                                throw null;
                            }
                            // While a retry is pending the loading layout shows and the error text
                            // is hidden.
                            view.setVisibility(0);
                            View errorView = activity.tvPlayerError;
                            if (errorView == null) {
                                Assertions.throwUninitializedProperty("tvPlayerError");
                                throw null;
                            }
                            errorView.setVisibility(8);
                            // The last argument 0 is the same DelayedRetryTask type used with 1
                            // for the series screen; the position captured before the delay is
                            // passed to it.
                            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRetryTask(activity, position, 0), delay);
                            return;
                        }
                    }
                    // Reached when the error is not an I/O error or the retries are used up.
                    View view = activity.layoutLoading;
                    if (view == null) {
                        Assertions.throwUninitializedProperty("layoutLoading");
                        throw null;
                    }
                    view.setVisibility(8);
                    View errorView = activity.tvPlayerError;
                    if (errorView == null) {
                        Assertions.throwUninitializedProperty("tvPlayerError");
                        throw null;
                    }
                    errorView.setVisibility(0);
                    activity.onLoadingFinished();
                    return;
                }
            case 2:
                {
                    PlayerActivity activity = (PlayerActivity) target;
                    // Only playerEngine 1 gets the in-place recovery; any other engine falls
                    // through to showing the error.
                    if (activity.playerEngine == 1) {
                        int errorCode = error.errorCode;
                        // I/O errors: prepare again and resume from the current position
                        if (2000 <= errorCode && errorCode < 2009) {
                            // The position is read before prepareSource, because preparing again
                            // may reset it.
                            ExoPlayer player = activity.player;
                            if (player != null) {
                                position = ((PlayerCore) player).currentPositionMs();
                            }
                            // The player field is re-read before each step and each step is
                            // skipped on null; there is no retry limit here, so a persistent I/O
                            // error re-prepares on every report.
                            ExoPlayer preparingPlayer = activity.player;
                            if (preparingPlayer != null) {
                                ((PlayerCore) preparingPlayer).prepareSource();
                            }
                            ExoPlayer seekingPlayer = activity.player;
                            if (seekingPlayer != null) {
                                ((PlayerCore) seekingPlayer).seekToPosition(position);
                            }
                            ExoPlayer resumingPlayer = activity.player;
                            if (resumingPlayer != null) {
                                ((PlayerCore) resumingPlayer).setAutoPlay(true);
                            }
                            return;
                        }
                    }
                    View view = activity.loading;
                    if (view == null) {
                        Assertions.throwUninitializedProperty("loading");
                        throw null;
                    }
                    view.setVisibility(8);
                    View errorView = activity.tvPlayerError;
                    if (errorView == null) {
                        Assertions.throwUninitializedProperty("tvPlayerError");
                        throw null;
                    }
                    errorView.setVisibility(0);
                    return;
                }
            case 3:
                {
                    SeriesDetailsActivity activity = (SeriesDetailsActivity) target;
                    int errorCode = error.errorCode;
                    // I/O errors are retried up to three times with a growing delay
                    if (2000 <= errorCode && errorCode < 2009) {
                        int retries = activity.retryCount;
                        if (retries < 3) {
                            activity.retryCount = retries + 1;
                            ExoPlayer player = activity.player;
                            if (player != null) {
                                position = ((PlayerCore) player).currentPositionMs();
                            }
                            error.getMessage();
                            // Same backoff as the movie screen: 1000, 2000, 4000 ms.
                            long delay = (1 << activity.retryCount - 1) * 1000L;
                            View view = activity.layoutLoading;
                            if (view == null) {
                                Assertions.throwUninitializedProperty("layoutLoading");
                                throw null;
                            }
                            view.setVisibility(0);
                            View errorView = activity.tvPlayerError;
                            if (errorView == null) {
                                Assertions.throwUninitializedProperty("tvPlayerError");
                                throw null;
                            }
                            errorView.setVisibility(8);
                            // Passing 1 instead of 0 marks the series variant of the retry task.
                            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRetryTask(activity, position, 1), delay);
                            return;
                        }
                    }
                    View view = activity.layoutLoading;
                    if (view == null) {
                        Assertions.throwUninitializedProperty("layoutLoading");
                        throw null;
                    }
                    view.setVisibility(8);
                    View errorView = activity.tvPlayerError;
                    if (errorView == null) {
                        Assertions.throwUninitializedProperty("tvPlayerError");
                        throw null;
                    }
                    errorView.setVisibility(0);
                    activity.onLoadingFinished();
                    return;
                }
            default:
                {
                    TvPlayerActivity activity = (TvPlayerActivity) target;
                    Handler handler = activity.mainHandler;
                    try {
                        Runnable runnable = activity.loadingTimeoutTask;
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        activity.loadingTimeoutTask = null;
                        handler.post(new OverlayTask(7, activity));
                    } catch (Exception e) {}
                    return;
                }
        }
    }

    /**
     * Only the two details screens react; the play icon hides while loading and shows otherwise.
     */
    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        int kind = this.kind;
        int visible = 0;
        ActivityHolder target = this.target;
        switch (kind) {
            case 0:
                return;
            case 1:
                {
                    MovieDetailsActivity activity = (MovieDetailsActivity) target;
                    ImageView view = activity.ivPlayIcon;
                    if (view == null) {
                        Assertions.throwUninitializedProperty("ivPlayIcon");
                        throw null;
                    }
                    view.setVisibility(isLoading ? 8 : visible);
                    // When loading turns on, the loading layout is hidden and onLoadingFinished
                    // runs; the loading turning off changes only the icon.
                    if (isLoading) {
                        View loadingView = activity.layoutLoading;
                        if (loadingView == null) {
                            Assertions.throwUninitializedProperty("layoutLoading");
                            throw null;
                        }
                        loadingView.setVisibility(8);
                        activity.onLoadingFinished();
                    }
                    return;
                }
            case 2:
                return;
            case 3:
                {
                    SeriesDetailsActivity activity = (SeriesDetailsActivity) target;
                    ImageView view = activity.ivPlayIcon;
                    if (view == null) {
                        Assertions.throwUninitializedProperty("ivPlayIcon");
                        throw null;
                    }
                    view.setVisibility(isLoading ? 8 : visible);
                    if (isLoading) {
                        View loadingView = activity.layoutLoading;
                        if (loadingView == null) {
                            Assertions.throwUninitializedProperty("layoutLoading");
                            throw null;
                        }
                        loadingView.setVisibility(8);
                        activity.onLoadingFinished();
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onAudioSessionIdChanged(int sessionId) {
        int kind = this.kind;
    }

    @Override
    public final void onEvents(PlayerEvents events) {
        int kind = this.kind;
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        int kind = this.kind;
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        int kind = this.kind;
    }

    @Override
    public final void onTimelineChanged(PlayerState timeline) {
        int kind = this.kind;
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParams params) {
        int kind = this.kind;
    }

    @Override
    public final void onTracksChanged(TrackGroups tracks) {
        int kind = this.kind;
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        int kind = this.kind;
    }

    @Override
    public final void onRenderedFirstFrame() {
        int kind = this.kind;
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
        int kind = this.kind;
    }

    @Override
    public final void onCues(List cues) {
        int kind = this.kind;
    }

    @Override
    public final void onCueGroup(CueGroupData cueGroup) {
        int kind = this.kind;
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        int kind = this.kind;
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        int kind = this.kind;
    }

    @Override
    public final void onVolumeChanged(float volume) {
        int kind = this.kind;
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
        int kind = this.kind;
    }

    /**
     * State values follow the player's state numbering 1 to 4; state 1 and state 4 share the tail
     * of each branch.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        int kind = this.kind;
        int visible = 0;
        switch (kind) {
            case 0:
                {
                    // state 1 skips to the shared tail below, which hides the spinner.
                    if (state != 1) {
                        if (state == 2) {
                            View view = ((MainActivity) this.target).playerLoading;
                            if (view == null) {
                                Assertions.throwUninitializedProperty("playerLoading");
                                throw null;
                            }
                            view.setVisibility(0);
                            // Any earlier timeout is removed before a new one is stored, so at
                            // most one 5000 ms timeout is pending.
                            MainActivity activity = (MainActivity) this.target;
                            Runnable runnable = activity.loadingTimeoutTask;
                            if (runnable != null) {
                                activity.mainHandler.removeCallbacks(runnable);
                            }
                            MainActivity mainActivity = (MainActivity) this.target;
                            MainRunnable task = (MainRunnable) (mainActivity.loadingTimeoutTask = new MainRunnable(mainActivity, 14));
                            mainActivity.mainHandler.postDelayed(task, 5000L);
                            return;
                        }
                        if (state == 3) {
                            View view = ((MainActivity) this.target).playerLoading;
                            if (view == null) {
                                Assertions.throwUninitializedProperty("playerLoading");
                                throw null;
                            }
                            view.setVisibility(8);
                            MainActivity activity = (MainActivity) this.target;
                            Runnable runnable = activity.loadingTimeoutTask;
                            if (runnable != null) {
                                activity.mainHandler.removeCallbacks(runnable);
                            }
                            ((MainActivity) this.target).loadingTimeoutTask = null;
                            return;
                        }
                        if (state != 4) {
                            return;
                        }
                    }
                    // Shared handling for states 1 and 4.
                    View view = ((MainActivity) this.target).playerLoading;
                    if (view == null) {
                        Assertions.throwUninitializedProperty("playerLoading");
                        throw null;
                    }
                    view.setVisibility(8);
                    // Reads the static MainActivity.player, not the target instance; the timeout
                    // is kept while that player is still actively playing.
                    PlayerCore mainPlayer = MainActivity.player;
                    if (mainPlayer != null && !mainPlayer.isActivelyPlaying()) {
                        MainActivity activity = (MainActivity) this.target;
                        Runnable runnable = activity.loadingTimeoutTask;
                        if (runnable != null) {
                            activity.mainHandler.removeCallbacks(runnable);
                        }
                        ((MainActivity) this.target).loadingTimeoutTask = null;
                    }
                    return;
                }
            case 1:
                {
                    MovieDetailsActivity activity = (MovieDetailsActivity) this.target;
                    if (state != 1) {
                        if (state == 2) {
                            View view = activity.layoutLoading;
                            if (view == null) {
                                Assertions.throwUninitializedProperty("layoutLoading");
                                throw null;
                            }
                            view.setVisibility(0);
                            ImageView playIcon = activity.ivPlayIcon;
                            if (playIcon == null) {
                                Assertions.throwUninitializedProperty("ivPlayIcon");
                                throw null;
                            }
                            playIcon.setVisibility(8);
                            activity.onLoadingStarted();
                            return;
                        }
                        if (state == 3) {
                            // Reaching ready resets the backoff so later I/O errors get three
                            // fresh retries.
                            activity.retryCount = 0;
                            View view = activity.tvPlayerError;
                            if (view == null) {
                                Assertions.throwUninitializedProperty("tvPlayerError");
                                throw null;
                            }
                            view.setVisibility(8);
                            View loadingView = activity.layoutLoading;
                            if (loadingView == null) {
                                Assertions.throwUninitializedProperty("layoutLoading");
                                throw null;
                            }
                            loadingView.setVisibility(8);
                            activity.onLoadingFinished();
                            Long savedPosition = activity.savedPositionMs;
                            // resume a saved position of at least three seconds once
                            if (savedPosition != null && savedPosition >= 3000L) {
                                activity.savedPositionMs = null;
                                ExoPlayer player = activity.player;
                                if (player != null) {
                                    long longValue = savedPosition;
                                    ((PlayerCore) player).seekToPosition(longValue);
                                }
                                // setAutoPlay(true) is called twice in a row with the same value.
                                ExoPlayer startingPlayer = activity.player;
                                if (startingPlayer != null) {
                                    ((PlayerCore) startingPlayer).setAutoPlay(true);
                                }
                                ExoPlayer resumingPlayer = activity.player;
                                if (resumingPlayer != null) {
                                    ((PlayerCore) resumingPlayer).setAutoPlay(true);
                                }
                                ImageView placeholder = activity.ivPlaceholder;
                                if (placeholder == null) {
                                    Assertions.throwUninitializedProperty("ivPlaceholder");
                                    throw null;
                                }
                                placeholder.setVisibility(8);
                                return;
                            }
                            return;
                        }
                        if (state != 4) {
                            return;
                        }
                    }
                    View view = activity.layoutLoading;
                    if (view == null) {
                        Assertions.throwUninitializedProperty("layoutLoading");
                        throw null;
                    }
                    view.setVisibility(8);
                    activity.onLoadingFinished();
                    return;
                }
            case 2:
                {
                    PlayerActivity activity = (PlayerActivity) this.target;
                    if (activity.playerEngine == 1) {
                        View view = activity.loading;
                        if (view == null) {
                            Assertions.throwUninitializedProperty("loading");
                            throw null;
                        }
                        // Only state 2 shows the loading view; every other state hides it.
                        view.setVisibility(state != 2 ? 8 : visible);
                        if (state == 3) {
                            View errorView = activity.tvPlayerError;
                            if (errorView == null) {
                                Assertions.throwUninitializedProperty("tvPlayerError");
                                throw null;
                            }
                            errorView.setVisibility(8);
                        }
                        // The end of playback moves straight to the next episode.
                        if (state == 4) {
                            activity.playNextEpisode();
                        }
                    }
                    return;
                }
            case 3:
                {
                    SeriesDetailsActivity activity = (SeriesDetailsActivity) this.target;
                    if (state != 1) {
                        if (state == 2) {
                            View view = activity.layoutLoading;
                            if (view == null) {
                                Assertions.throwUninitializedProperty("layoutLoading");
                                throw null;
                            }
                            view.setVisibility(0);
                            ImageView playIcon = activity.ivPlayIcon;
                            if (playIcon == null) {
                                Assertions.throwUninitializedProperty("ivPlayIcon");
                                throw null;
                            }
                            playIcon.setVisibility(8);
                            activity.onLoadingStarted();
                            return;
                        }
                        if (state == 3) {
                            activity.retryCount = 0;
                            View view = activity.tvPlayerError;
                            if (view == null) {
                                Assertions.throwUninitializedProperty("tvPlayerError");
                                throw null;
                            }
                            view.setVisibility(8);
                            View loadingView = activity.layoutLoading;
                            if (loadingView == null) {
                                Assertions.throwUninitializedProperty("layoutLoading");
                                throw null;
                            }
                            loadingView.setVisibility(8);
                            activity.onLoadingFinished();
                            Long savedPosition = activity.savedPositionMs;
                            // resume a saved position of at least three seconds once
                            if (savedPosition != null && savedPosition >= 3000L) {
                                activity.savedPositionMs = null;
                                ExoPlayer player = activity.player;
                                if (player != null) {
                                    long longValue = savedPosition;
                                    ((PlayerCore) player).seekToPosition(longValue);
                                }
                                // Unlike the movie screen, the placeholder is hidden before
                                // autoplay is set.
                                ImageView placeholder = activity.ivPlaceholder;
                                if (placeholder == null) {
                                    Assertions.throwUninitializedProperty("ivPlaceholder");
                                    throw null;
                                }
                                placeholder.setVisibility(8);
                                ExoPlayer startingPlayer = activity.player;
                                if (startingPlayer != null) {
                                    ((PlayerCore) startingPlayer).setAutoPlay(true);
                                }
                                ExoPlayer resumingPlayer = activity.player;
                                if (resumingPlayer != null) {
                                    ((PlayerCore) resumingPlayer).setAutoPlay(true);
                                }
                                return;
                            }
                            return;
                        }
                        if (state != 4) {
                            return;
                        }
                    }
                    View view = activity.layoutLoading;
                    if (view == null) {
                        Assertions.throwUninitializedProperty("layoutLoading");
                        throw null;
                    }
                    view.setVisibility(8);
                    activity.onLoadingFinished();
                    return;
                }
            default:
                {
                    TvPlayerActivity activity = (TvPlayerActivity) this.target;
                    OverlayTask hideInfoTask = activity.hideInfoTask;
                    Handler handler = activity.mainHandler;
                    if (state != 1) {
                        if (state == 2) {
                            // The value read from stateFlag is not used afterwards.
                            int stateFlag = TvPlayerActivity.stateFlag;
                            activity.updatePlaybackUi();
                            handler.removeCallbacks(hideInfoTask);
                            View spinnerContainer = activity.loadingSpinnerContainer;
                            if (spinnerContainer == null) {
                                Assertions.throwUninitializedProperty("loadingSpinnerContainer");
                                throw null;
                            }
                            spinnerContainer.setVisibility(0);
                            activity.findViewById(R.id.loading_info_bar).setVisibility(0);
                            View view = activity.overlayLayout;
                            if (view == null) {
                                Assertions.throwUninitializedProperty("overlayLayout");
                                throw null;
                            }
                            int visibility = view.getVisibility();
                            View loadingOverlay = activity.loadingOverlay;
                            // the loading overlay is shown only while the info overlay is hidden
                            if (visibility == 0) {
                                if (loadingOverlay == null) {
                                    Assertions.throwUninitializedProperty("loadingOverlay");
                                    throw null;
                                }
                                loadingOverlay.setVisibility(8);
                            } else {
                                if (loadingOverlay == null) {
                                    Assertions.throwUninitializedProperty("loadingOverlay");
                                    throw null;
                                }
                                loadingOverlay.setVisibility(0);
                            }
                            Runnable runnable = activity.loadingTimeoutTask;
                            if (runnable != null) {
                                handler.removeCallbacks(runnable);
                            }
                            // Buffering longer than 10000 ms fires OverlayTask 6; any earlier
                            // timeout is removed first so only one is pending.
                            handler.postDelayed(activity.loadingTimeoutTask = new OverlayTask(6, activity), 10000L);
                            return;
                        }
                        if (state == 3) {
                            View view = activity.tvPlayerError;
                            if (view == null) {
                                Assertions.throwUninitializedProperty("tvPlayerError");
                                throw null;
                            }
                            view.setVisibility(8);
                            View spinnerContainer = activity.loadingSpinnerContainer;
                            if (spinnerContainer == null) {
                                Assertions.throwUninitializedProperty("loadingSpinnerContainer");
                                throw null;
                            }
                            spinnerContainer.setVisibility(8);
                            View loadingOverlay = activity.loadingOverlay;
                            if (loadingOverlay == null) {
                                Assertions.throwUninitializedProperty("loadingOverlay");
                                throw null;
                            }
                            loadingOverlay.setBackgroundColor(0);
                            // The info overlay hides 4000 ms after ready; removing first restarts
                            // that countdown.
                            handler.removeCallbacks(hideInfoTask);
                            handler.postDelayed(hideInfoTask, 4000L);
                            Runnable runnable = activity.loadingTimeoutTask;
                            if (runnable != null) {
                                handler.removeCallbacks(runnable);
                            }
                            activity.loadingTimeoutTask = null;
                            activity.updatePlaybackUi();
                            // Stays -1 if reading the position throws, including when player is
                            // uninitialized, because the catch swallows it.
                            long position = -1L;
                            try {
                                ExoPlayer player = activity.player;
                                if (player == null) {
                                    Assertions.throwUninitializedProperty("player");
                                    throw null;
                                }
                                position = ((PlayerCore) player).currentPositionMs();
                            } catch (Exception e) {}
                            activity.lastCheckedPosition = position;
                            // Starting the position check from a fresh baseline so a stall is
                            // measured only from this ready state.
                            activity.unchangedDurationMs = 0L;
                            handler.postDelayed(activity.positionCheckTask = new TvPlayerRunnable(2, activity), activity.positionCheckIntervalMs);
                            return;
                        }
                        if (state != 4) {
                            return;
                        }
                    }
                    // Shared handling for states 1 and 4 on the TV screen.
                    View loadingOverlay = activity.loadingOverlay;
                    if (loadingOverlay == null) {
                        Assertions.throwUninitializedProperty("loadingOverlay");
                        throw null;
                    }
                    loadingOverlay.setVisibility(8);
                    activity.updatePlaybackUi();
                    ExoPlayer player = activity.player;
                    if (player == null) {
                        Assertions.throwUninitializedProperty("player");
                        throw null;
                    }
                    // The loading timeout is kept while the player is still actively playing.
                    if (!((PlayerCore) player).isActivelyPlaying()) {
                        Runnable runnable = activity.loadingTimeoutTask;
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        activity.loadingTimeoutTask = null;
                    }
                    return;
                }
        }
    }

    @Override
    public final void onMediaItemTransition(MediaEntry mediaItem, int reason) {
        int kind = this.kind;
    }

    @Override
    public final void onTrackSelectionParametersChanged(SelectionParameters parameters) {
        int kind = this.kind;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributesInfo attributes) {
        int kind = this.kind;
    }

    @Override
    public final void onVideoSizeChanged(VideoSizeInfo videoSize) {
        int kind = this.kind;
        ActivityHolder target = this.target;
        // Only PlayerActivity, with engine 1, and TvPlayerActivity re-apply the aspect ratio;
        // other screens ignore size changes.
        switch (kind) {
            case 0:
            case 1:
                return;
            case 2:
                {
                    PlayerActivity activity = (PlayerActivity) target;
                    if (activity.playerEngine == 1) {
                        // Mode 1 and unknown modes leave the ratio alone; 2 passes -1, 3 passes
                        // 16:9 (1.7777778) and 4 passes 4:3 (1.3333334).
                        int mode = activity.aspectRatioMode;
                        if (mode != 1) {
                            if (mode != 2) {
                                if (mode != 3) {
                                    if (mode != 4) {
                                        return;
                                    }
                                    activity.applyAspectRatio(1.3333334F);
                                    return;
                                }
                                activity.applyAspectRatio(1.7777778F);
                                return;
                            }
                            activity.applyAspectRatio(-1.0F);
                            return;
                        }
                    }
                    return;
                }
            case 3:
                break;
            default:
                {
                    TvPlayerActivity activity = (TvPlayerActivity) target;
                    // TvPlayerActivity keeps its mode in aspectMode rather than aspectRatioMode,
                    // with the same mapping of 2, 3 and 4.
                    int mode = activity.aspectMode;
                    if (mode != 1) {
                        if (mode != 2) {
                            if (mode != 3) {
                                if (mode != 4) {
                                    break;
                                }
                                activity.applyAspectRatio(1.3333334F);
                                break;
                            }
                            activity.applyAspectRatio(1.7777778F);
                            break;
                        }
                        activity.applyAspectRatio(-1.0F);
                    }
                    break;
                }
        }
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        int kind = this.kind;
    }
}
