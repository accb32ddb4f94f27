/*
 * Turns Media3 player callbacks into screen updates for five activities: loading indicators, error
 * views, retries, timeouts, resume seeks and aspect ratios. Each callback switches on kind and
 * casts target to the matching activity (0 main, 1 movie details, 2 player, 3 series details, any
 * other value TV player), so a mismatched target throws ClassCastException. The work is done in
 * onPlayerError, onIsLoadingChanged, onPlaybackStateChanged and onVideoSizeChanged, which share
 * state through activity fields. For example, onPlayerError raises retryCount and a ready state
 * resets it, while timeouts kept in loadingTimeoutTask or retryTask are posted on buffering and
 * removed on ready or error.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;

import com.gw.razor.R;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.PlayerActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.TvPlayerActivity;

import java.util.List;

/**
 * The object keeps no state of its own beyond the two final fields, so an instance serves the same
 * screen for its whole life. The screen state it reads and writes lives on the target activity.
 */
public final class PlayerEventHandler implements Player.Listener {
    /**
     * Selects the branch in every switch. The values 0, 1, 2 and 3 pick main, movie details,
     * player and series details; any other value falls to default, which treats target as the TV
     * player activity.
     */
    public final int kind;
    /**
     * Must be an instance of the activity type that kind selects. Each callback downcasts it
     * without a check, so a mismatch throws ClassCastException on the first callback that acts on
     * it.
     */
    public final ActivityHolder target;

    /**
     * Takes the holder first and the kind second. Nothing here checks that the two agree, so
     * callers must pair them as the kind field describes.
     */
    public PlayerEventHandler(ActivityHolder activityHolder, int i) {
        this.kind = i;
        this.target = activityHolder;
    }

    private final void onPlaybackParametersChangedInMain(PlaybackParameters params) {}

    private final void onTimelineChangedInMain(Timeline timeline) {}

    private final void onPlaybackParametersChangedInMovie(PlaybackParameters params) {}

    private final void onTimelineChangedInMovie(Timeline timeline) {}

    private final void onEventsInMain(Player.Events events) {}

    private final void onAudioSessionIdChangedInMain(int sessionId) {}

    private final void onTimelineChangedInPlayer(Timeline timeline) {}

    private final void onCuesInMain(List cues) {}

    private final void onAudioSessionIdChangedInMovie(int sessionId) {}

    private final void onTimelineChangedInSeries(Timeline timeline) {}

    private final void onAudioSessionIdChangedInPlayer(int sessionId) {}

    private final void onTimelineChangedInTv(Timeline timeline) {}

    private final void onAudioSessionIdChangedInSeries(int sessionId) {}

    private final void onTracksChangedInMain(Tracks tracks) {}

    private final void onAudioSessionIdChangedInTv(int sessionId) {}

    private final void onTracksChangedInMovie(Tracks tracks) {}

    private final void onCueGroupInMain(CueGroup cueGroup) {}

    private final void onPlayerErrorChangedInMain(PlaybackException error) {}

    private final void onTracksChangedInPlayer(Tracks tracks) {}

    private final void onCuesInMovie(List cues) {}

    private final void onPlayerErrorChangedInMovie(PlaybackException error) {}

    private final void onTracksChangedInSeries(Tracks tracks) {}

    private final void onCueGroupInMovie(CueGroup cueGroup) {}

    private final void onPlayerErrorChangedInPlayer(PlaybackException error) {}

    private final void onTracksChangedInTv(Tracks tracks) {}

    private final void onCuesInPlayer(List cues) {}

    private final void onPlayerErrorChangedInSeries(PlaybackException error) {}

    private final void onVideoSizeChangedInMain(VideoSize videoSize) {}

    private final void onCueGroupInPlayer(CueGroup cueGroup) {}

    private final void onPlayerErrorChangedInTv(PlaybackException error) {}

    private final void onVideoSizeChangedInMovie(VideoSize videoSize) {}

    private final void onCuesInSeries(List cues) {}

    private final void onPlayWhenReadyChangedInMain(int reason, boolean playWhenReady) {}

    private final void onVideoSizeChangedInSeries(VideoSize videoSize) {}

    private final void onCueGroupInSeries(CueGroup cueGroup) {}

    private final void onPlayWhenReadyChangedInMovie(int reason, boolean playWhenReady) {}

    private final void onVolumeChangedInMain(float volume) {}

    private final void onCuesInTv(List cues) {}

    private final void onPlayWhenReadyChangedInPlayer(int reason, boolean playWhenReady) {}

    private final void onVolumeChangedInMovie(float volume) {}

    private final void onCueGroupInTv(CueGroup cueGroup) {}

    private final void onPlayWhenReadyChangedInSeries(int reason, boolean playWhenReady) {}

    private final void onVolumeChangedInPlayer(float volume) {}

    private final void onAudioAttributesChangedInMain(AudioAttributes attributes) {}

    private final void onPlayWhenReadyChangedInTv(int reason, boolean playWhenReady) {}

    private final void onVolumeChangedInSeries(float volume) {}

    private final void onAudioAttributesChangedInMovie(AudioAttributes attributes) {}

    private final void onPositionDiscontinuityInMain(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {}

    private final void onVolumeChangedInTv(float volume) {}

    private final void onAudioAttributesChangedInPlayer(AudioAttributes attributes) {}

    private final void onPositionDiscontinuityInMovie(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {}

    private final void onAudioAttributesChangedInSeries(AudioAttributes attributes) {}

    private final void onPositionDiscontinuityInPlayer(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {}

    private final void onAudioAttributesChangedInTv(AudioAttributes attributes) {}

    private final void onPositionDiscontinuityInSeries(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {}

    private final void onLoadingChangedInMain(boolean loading) {}

    private final void onPositionDiscontinuityInTv(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {}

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

    private final void onEventsInMovie(Player.Events events) {}

    private final void onMediaItemTransitionInMain(MediaItem mediaItem, int reason) {}

    private final void onRepeatModeChangedInPlayer(int repeatMode) {}

    private final void onMediaItemTransitionInMovie(MediaItem mediaItem, int reason) {}

    private final void onRepeatModeChangedInSeries(int repeatMode) {}

    private final void onMediaItemTransitionInPlayer(MediaItem mediaItem, int reason) {}

    private final void onRepeatModeChangedInTv(int repeatMode) {}

    private final void onMediaItemTransitionInSeries(MediaItem mediaItem, int reason) {}

    private final void onShuffleModeEnabledChangedInMain(boolean enabled) {}

    private final void onMediaItemTransitionInTv(MediaItem mediaItem, int reason) {}

    private final void onShuffleModeEnabledChangedInMovie(boolean enabled) {}

    private final void onTrackSelectionParametersChangedInMain(TrackSelectionParameters parameters) {}

    private final void onShuffleModeEnabledChangedInPlayer(boolean enabled) {}

    private final void onTrackSelectionParametersChangedInMovie(TrackSelectionParameters parameters) {}

    private final void onShuffleModeEnabledChangedInSeries(boolean enabled) {}

    private final void onTrackSelectionParametersChangedInPlayer(TrackSelectionParameters parameters) {}

    private final void onShuffleModeEnabledChangedInTv(boolean enabled) {}

    private final void onTrackSelectionParametersChangedInSeries(TrackSelectionParameters parameters) {}

    private final void onSkipSilenceEnabledChangedInMain(boolean enabled) {}

    private final void onTrackSelectionParametersChangedInTv(TrackSelectionParameters parameters) {}

    private final void onSkipSilenceEnabledChangedInMovie(boolean enabled) {}

    private final void onEventsInPlayer(Player.Events events) {}

    private final void onMediaMetadataChangedInMain(MediaMetadata metadata) {}

    private final void onSkipSilenceEnabledChangedInPlayer(boolean enabled) {}

    private final void onMediaMetadataChangedInMovie(MediaMetadata metadata) {}

    private final void onSkipSilenceEnabledChangedInSeries(boolean enabled) {}

    private final void onMediaMetadataChangedInPlayer(MediaMetadata metadata) {}

    private final void onSkipSilenceEnabledChangedInTv(boolean enabled) {}

    private final void onEventsInSeries(Player.Events events) {}

    private final void onMediaMetadataChangedInSeries(MediaMetadata metadata) {}

    private final void onSurfaceSizeChangedInMain(int width, int height) {}

    private final void onMediaMetadataChangedInTv(MediaMetadata metadata) {}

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

    private final void onPlaybackParametersChangedInPlayer(PlaybackParameters params) {}

    private final void onPlaybackSuppressionReasonChangedInPlayer(int reason) {}

    private final void onEventsInTv(Player.Events events) {}

    private final void onPlaybackParametersChangedInSeries(PlaybackParameters params) {}

    private final void onPlaybackSuppressionReasonChangedInSeries(int reason) {}

    private final void onPlaybackParametersChangedInTv(PlaybackParameters params) {}

    private final void onPlaybackSuppressionReasonChangedInTv(int reason) {}

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        int kind = this.kind;
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata metadata) {
        int kind = this.kind;
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
        int kind = this.kind;
    }

    /**
     * Handles a player error for each screen. Main and TV screens cancel their pending timeout and
     * post a follow-up action. Movie and series screens retry I/O failures with a growing delay
     * before showing the error view. The player screen, when playerEngine is 1, prepares again at
     * once on I/O failures.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        int kind = this.kind;
        // Stays 0 when the activity's player is null, and that 0 is then the position handed to
        // the retry task.
        long position = 0L;
        ActivityHolder target = this.target;
        switch (kind) {
            case 0:
                {
                    MainActivity activity = (MainActivity) target;
                    Handler handler = activity.mainHandler;
                    // Any exception thrown while cancelling or posting is caught and dropped, so
                    // this branch returns normally.
                    try {
                        // Removes the loading timeout that the buffering branch of
                        // onPlaybackStateChanged posted, so it cannot fire after the error.
                        // Clearing the field also tells later state changes that nothing is left
                        // to remove.
                        Runnable runnable = activity.loadingTimeoutTask;
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        activity.loadingTimeoutTask = null;
                        // The follow-up runs later from the handler's queue, after this callback
                        // has returned, not inline.
                        handler.post(new MainUiAction(activity, 15));
                    } catch (Exception e) {}
                    return;
                }
            case 1:
                {
                    MovieDetailsActivity activity = (MovieDetailsActivity) target;
                    // Any code outside 2000 to 2008, and any I/O error once three retries are
                    // used, goes straight to the error view below.
                    int errorCode = error.errorCode;
                    // I/O errors are retried up to three times with a growing delay
                    if (2000 <= errorCode && errorCode < 2009) {
                        int retries = activity.retryCount;
                        // retryCount goes back to 0 only when the player reaches the ready state
                        // in onPlaybackStateChanged. Three failed attempts without reaching ready
                        // therefore use up the budget, and a fourth I/O error shows the error
                        // view.
                        if (retries < 3) {
                            activity.retryCount = retries + 1;
                            ExoPlayer player = activity.player;
                            if (player != null) {
                                position = ((ExoPlayer) player).getCurrentPosition();
                            }
                            error.getMessage();
                            // Shift binds more loosely than subtraction, so this is 2 to the power
                            // (retryCount - 1), in seconds. The first retry waits 1000 ms, the
                            // second 2000 ms and the third 4000 ms.
                            long delay = (1 << activity.retryCount - 1) * 1000L;
                            // If the activity has not assigned this view, the Kotlin helper throws
                            // UninitializedPropertyAccessException, so the throw after it is never
                            // reached. The same guard appears at every view read in this class.
                            View view = activity.layoutLoading;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                                throw null;
                            }
                            // While the retry is pending, the loading layout is shown and any
                            // earlier error text is hidden.
                            view.setVisibility(View.VISIBLE);
                            View errorView = activity.tvPlayerError;
                            if (errorView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                                throw null;
                            }
                            errorView.setVisibility(View.GONE);
                            // The retry task carries the position captured above and runs on the
                            // main looper after the delay. It is posted on a new Handler and is
                            // not stored in any field.
                            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRetryTask(activity, position, 0), delay);
                            return;
                        }
                    }
                    // Reached for non-I/O errors and for I/O errors after the retry budget is
                    // spent. The loading layout is hidden and the error text shown.
                    View view = activity.layoutLoading;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    View errorView = activity.tvPlayerError;
                    if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                        throw null;
                    }
                    errorView.setVisibility(View.VISIBLE);
                    // Ends the speed monitoring that the buffering branch of
                    // onPlaybackStateChanged starts.
                    activity.stopSpeedMonitor();
                    return;
                }
            case 2:
                {
                    PlayerActivity activity = (PlayerActivity) target;
                    // Any playerEngine other than 1 skips the retry and always shows the error
                    // view, whatever the code.
                    if (activity.playerEngine == 1) {
                        int errorCode = error.errorCode;
                        // I/O errors: prepare again and resume from the current position
                        if (2000 <= errorCode && errorCode < 2009) {
                            // The position is read before prepare, because preparing again
                            // may reset it.
                            ExoPlayer player = activity.exoPlayer;
                            if (player != null) {
                                position = ((ExoPlayer) player).getCurrentPosition();
                            }
                            // Each step re-reads exoPlayer and skips itself when it is null. No
                            // retry count is kept on this screen, so every I/O error prepares
                            // again immediately with no delay.
                            ExoPlayer preparingPlayer = activity.exoPlayer;
                            if (preparingPlayer != null) {
                                ((ExoPlayer) preparingPlayer).prepare();
                            }
                            ExoPlayer seekingPlayer = activity.exoPlayer;
                            if (seekingPlayer != null) {
                                ((ExoPlayer) seekingPlayer).seekTo(position);
                            }
                            ExoPlayer resumingPlayer = activity.exoPlayer;
                            if (resumingPlayer != null) {
                                ((ExoPlayer) resumingPlayer).setPlayWhenReady(true);
                            }
                            return;
                        }
                    }
                    // Non-I/O errors, and every error when playerEngine is not 1, hide the loading
                    // view and show the error text without a retry.
                    View view = activity.loading;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    View errorView = activity.tvPlayerError;
                    if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                        throw null;
                    }
                    errorView.setVisibility(View.VISIBLE);
                    return;
                }
            case 3:
                {
                    // Series details follow the movie details logic step for step. playerErrorText
                    // is the error view, and stopSpeedSampling takes the place of
                    // stopSpeedMonitor.
                    SeriesDetailsActivity activity = (SeriesDetailsActivity) target;
                    int errorCode = error.errorCode;
                    // I/O errors are retried up to three times with a growing delay
                    if (2000 <= errorCode && errorCode < 2009) {
                        int retries = activity.retryCount;
                        if (retries < 3) {
                            activity.retryCount = retries + 1;
                            ExoPlayer player = activity.player;
                            if (player != null) {
                                position = ((ExoPlayer) player).getCurrentPosition();
                            }
                            error.getMessage();
                            // Same delay rule as the movie screen. For example, with retryCount
                            // now 2 the shift gives 1 << 1 = 2, so the wait is 2000 ms.
                            long delay = (1 << activity.retryCount - 1) * 1000L;
                            View view = activity.layoutLoading;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                                throw null;
                            }
                            view.setVisibility(View.VISIBLE);
                            View errorView = activity.playerErrorText;
                            if (errorView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("playerErrorText");
                                throw null;
                            }
                            errorView.setVisibility(View.GONE);
                            // The last argument is 1 here and 0 on the movie screen;
                            // DelayedRetryTask receives it along with the activity and the
                            // captured position.
                            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRetryTask(activity, position, 1), delay);
                            return;
                        }
                    }
                    View view = activity.layoutLoading;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    View errorView = activity.playerErrorText;
                    if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerErrorText");
                        throw null;
                    }
                    errorView.setVisibility(View.VISIBLE);
                    activity.stopSpeedSampling();
                    return;
                }
            default:
                {
                    // Every kind other than 0 to 3 lands here and is treated as the TV player
                    // screen.
                    TvPlayerActivity activity = (TvPlayerActivity) target;
                    Handler handler = activity.mainHandler;
                    try {
                        // retryTask holds the buffering timeout that onPlaybackStateChanged posts
                        // for this screen. Removing and clearing it keeps that timeout from
                        // running after the error, and then OverlayRunnable 7 is posted.
                        // Exceptions in these steps are caught and dropped.
                        Runnable runnable = activity.retryTask;
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        activity.retryTask = null;
                        handler.post(new OverlayRunnable(7, activity));
                    } catch (Exception e) {}
                    return;
                }
        }
    }

    /**
     * Only the movie and series details screens react. For them, the centre play icon is hidden
     * while the player is loading and shown again when loading stops.
     */
    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        int kind = this.kind;
        // 0 equals View.VISIBLE, and the 8 used in the ternaries below equals View.GONE.
        int visible = 0;
        ActivityHolder target = this.target;
        switch (kind) {
            // Main, player and TV screens return without changing anything on a loading change.
            case 0:
                return;
            case 1:
                {
                    MovieDetailsActivity activity = (MovieDetailsActivity) target;
                    ImageView view = activity.ivPlayIcon;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ivPlayIcon");
                        throw null;
                    }
                    // For example, isLoading true picks 8 and hides ivPlayIcon, while false picks
                    // 0 and shows it.
                    view.setVisibility(isLoading ? 8 : visible);
                    // When loading turns on, the loading layout is hidden and stopSpeedMonitor
                    // runs; the loading turning off changes only the icon.
                    if (isLoading) {
                        View loadingView = activity.layoutLoading;
                        if (loadingView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                            throw null;
                        }
                        loadingView.setVisibility(View.GONE);
                        activity.stopSpeedMonitor();
                    }
                    return;
                }
            case 2:
                return;
            case 3:
                {
                    SeriesDetailsActivity activity = (SeriesDetailsActivity) target;
                    // Series details mirror the movie case, with playIconCenter as the icon and
                    // stopSpeedSampling as the stop call. Loading turning off only makes the icon
                    // visible again.
                    ImageView view = activity.playIconCenter;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playIconCenter");
                        throw null;
                    }
                    view.setVisibility(isLoading ? 8 : visible);
                    if (isLoading) {
                        View loadingView = activity.layoutLoading;
                        if (loadingView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                            throw null;
                        }
                        loadingView.setVisibility(View.GONE);
                        activity.stopSpeedSampling();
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
    public final void onEvents(Player player, Player.Events events) {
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
    public final void onTimelineChanged(Timeline timeline, int reason) {
        int kind = this.kind;
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters params) {
        int kind = this.kind;
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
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
    public final void onCues(CueGroup cueGroup) {
        int kind = this.kind;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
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
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        int kind = this.kind;
    }

    /**
     * Drives each screen's loading, error and resume UI from Media3's playback state, where 1 is
     * idle, 2 buffering, 3 ready and 4 ended. The branches that start a timeout or speed sampling
     * on buffering are the ones that stop it on ready, idle or end, so those calls must stay
     * paired.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        int kind = this.kind;
        int visible = 0;
        switch (kind) {
            case 0:
                {
                    // Idle (1) and ended (4) fall through to the shared hide step after this
                    // block. Buffering (2) and ready (3) return from their own branches, and any
                    // other value returns with no change.
                    if (state != 1) {
                        if (state == 2) {
                            View view = ((MainActivity) this.target).playerLoading;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                                throw null;
                            }
                            view.setVisibility(View.VISIBLE);
                            // Any earlier timeout is removed before a new one is posted, so
                            // repeated buffering events leave only one pending.
                            MainActivity activity = (MainActivity) this.target;
                            Runnable runnable = activity.loadingTimeoutTask;
                            if (runnable != null) {
                                activity.mainHandler.removeCallbacks(runnable);
                            }
                            MainActivity mainActivity = (MainActivity) this.target;
                            // The new task is stored in loadingTimeoutTask as it is posted, so
                            // ready, idle, end and onPlayerError can find and remove it. If
                            // buffering lasts 5000 ms without one of those, MainUiAction 14 runs.
                            MainUiAction task = (MainUiAction) (mainActivity.loadingTimeoutTask = new MainUiAction(mainActivity, 14));
                            mainActivity.mainHandler.postDelayed(task, 5000L);
                            return;
                        }
                        if (state == 3) {
                            View view = ((MainActivity) this.target).playerLoading;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                                throw null;
                            }
                            view.setVisibility(View.GONE);
                            // Reaching ready removes the timeout and clears the field, so a later
                            // idle or error finds nothing to remove.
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
                    View view = ((MainActivity) this.target).playerLoading;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    // MainActivity.player is read as a static field, not through the target
                    // instance.
                    ExoPlayer mainPlayer = MainActivity.player;
                    // The timeout is removed only when a player exists and is not playing. With a
                    // null player, or one whose isPlaying is true, the pending task stays posted.
                    if (mainPlayer != null && !mainPlayer.isPlaying()) {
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
                    // Movie details: buffering shows the loading layout, hides the play icon and
                    // starts speed monitoring. Ready, idle and end each hide the loading layout
                    // and stop the monitoring again.
                    MovieDetailsActivity activity = (MovieDetailsActivity) this.target;
                    if (state != 1) {
                        if (state == 2) {
                            View view = activity.layoutLoading;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                                throw null;
                            }
                            view.setVisibility(View.VISIBLE);
                            ImageView playIcon = activity.ivPlayIcon;
                            if (playIcon == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ivPlayIcon");
                                throw null;
                            }
                            playIcon.setVisibility(View.GONE);
                            // The monitoring started here is stopped by the ready, idle and end
                            // branches, by onIsLoadingChanged when loading turns on, and by the
                            // error path of onPlayerError.
                            activity.startSpeedMonitor();
                            return;
                        }
                        if (state == 3) {
                            // Resets the retry budget used by onPlayerError, so each time playback
                            // becomes ready the next I/O failure again gets up to three delayed
                            // retries.
                            activity.retryCount = 0;
                            View view = activity.tvPlayerError;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                                throw null;
                            }
                            view.setVisibility(View.GONE);
                            View loadingView = activity.layoutLoading;
                            if (loadingView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                                throw null;
                            }
                            loadingView.setVisibility(View.GONE);
                            activity.stopSpeedMonitor();
                            // A null value, or one below 3000 ms, skips the seek and is left in
                            // the field unchanged. For example, 2500 stays stored and playback
                            // goes on from the player's own position.
                            Long savedPosition = activity.pendingStartPosition;
                            // resume a saved position of at least three seconds once
                            if (savedPosition != null && savedPosition >= 3000L) {
                                // The field is cleared before seeking, so any later ready event
                                // does not seek again.
                                activity.pendingStartPosition = null;
                                ExoPlayer player = activity.player;
                                if (player != null) {
                                    // Unboxes the Long; the null check above keeps this from
                                    // throwing.
                                    long longValue = savedPosition;
                                    ((ExoPlayer) player).seekTo(longValue);
                                }
                                // setPlayWhenReady(true) is called twice in a row with the same value.
                                ExoPlayer startingPlayer = activity.player;
                                if (startingPlayer != null) {
                                    ((ExoPlayer) startingPlayer).setPlayWhenReady(true);
                                }
                                ExoPlayer resumingPlayer = activity.player;
                                if (resumingPlayer != null) {
                                    ((ExoPlayer) resumingPlayer).setPlayWhenReady(true);
                                }
                                // The placeholder image is hidden only on this seek path. A ready
                                // event without a saved position of at least 3000 ms leaves it as
                                // it is.
                                ImageView placeholder = activity.ivPlaceholder;
                                if (placeholder == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ivPlaceholder");
                                    throw null;
                                }
                                placeholder.setVisibility(View.GONE);
                                return;
                            }
                            return;
                        }
                        if (state != 4) {
                            return;
                        }
                    }
                    // Idle and ended hide the loading layout and stop speed monitoring, as the
                    // ready branch does, but leave the error text alone.
                    View view = activity.layoutLoading;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    activity.stopSpeedMonitor();
                    return;
                }
            case 2:
                {
                    // The player screen reacts only when playerEngine is 1. For any other engine,
                    // every state change is ignored here.
                    PlayerActivity activity = (PlayerActivity) this.target;
                    if (activity.playerEngine == 1) {
                        View view = activity.loading;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loading");
                            throw null;
                        }
                        // The loading view is visible only while buffering; idle, ready and ended
                        // all hide it. For example, state 3 gives 3 != 2, so GONE.
                        view.setVisibility(state != 2 ? 8 : visible);
                        if (state == 3) {
                            View errorView = activity.tvPlayerError;
                            if (errorView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                                throw null;
                            }
                            errorView.setVisibility(View.GONE);
                        }
                        // Reaching the end of the media hands over to playNextEpisode. Idle does
                        // nothing beyond hiding the loading view.
                        if (state == 4) {
                            activity.playNextEpisode();
                        }
                    }
                    return;
                }
            case 3:
                {
                    // Series details repeat the movie details logic with playIconCenter,
                    // playerErrorText, cachedPosition, placeholderImage and the speed sampling
                    // calls.
                    SeriesDetailsActivity activity = (SeriesDetailsActivity) this.target;
                    if (state != 1) {
                        if (state == 2) {
                            View view = activity.layoutLoading;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                                throw null;
                            }
                            view.setVisibility(View.VISIBLE);
                            ImageView playIcon = activity.playIconCenter;
                            if (playIcon == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("playIconCenter");
                                throw null;
                            }
                            playIcon.setVisibility(View.GONE);
                            activity.startSpeedSampling();
                            return;
                        }
                        if (state == 3) {
                            // Resets the retry budget that onPlayerError spends for this screen.
                            activity.retryCount = 0;
                            View view = activity.playerErrorText;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("playerErrorText");
                                throw null;
                            }
                            view.setVisibility(View.GONE);
                            View loadingView = activity.layoutLoading;
                            if (loadingView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                                throw null;
                            }
                            loadingView.setVisibility(View.GONE);
                            activity.stopSpeedSampling();
                            // Same rule as the movie screen: only a stored value of 3000 ms or
                            // more is sought to and then cleared. Here the placeholder is hidden
                            // before playback is requested rather than after.
                            Long savedPosition = activity.cachedPosition;
                            // resume a saved position of at least three seconds once
                            if (savedPosition != null && savedPosition >= 3000L) {
                                activity.cachedPosition = null;
                                ExoPlayer player = activity.player;
                                if (player != null) {
                                    long longValue = savedPosition;
                                    ((ExoPlayer) player).seekTo(longValue);
                                }
                                ImageView placeholder = activity.placeholderImage;
                                if (placeholder == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("placeholderImage");
                                    throw null;
                                }
                                placeholder.setVisibility(View.GONE);
                                ExoPlayer startingPlayer = activity.player;
                                if (startingPlayer != null) {
                                    ((ExoPlayer) startingPlayer).setPlayWhenReady(true);
                                }
                                ExoPlayer resumingPlayer = activity.player;
                                if (resumingPlayer != null) {
                                    ((ExoPlayer) resumingPlayer).setPlayWhenReady(true);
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
                        Intrinsics.throwUninitializedPropertyAccessException("layoutLoading");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    activity.stopSpeedSampling();
                    return;
                }
            default:
                {
                    // TV player screen. Buffering shows the spinners and sets a 10 second timeout.
                    // Ready hides them, schedules the delayed hide and starts a position check.
                    // Idle and end hide the loading overlay.
                    TvPlayerActivity activity = (TvPlayerActivity) this.target;
                    // hideLoadingTask is removed on buffering and posted again on ready, so the
                    // delayed hide runs only after playback has stayed ready for 4000 ms without
                    // another buffering event.
                    OverlayRunnable hideInfoTask = activity.hideLoadingTask;
                    Handler handler = activity.mainHandler;
                    if (state != 1) {
                        if (state == 2) {
                            int stateFlag = TvPlayerActivity.DEFAULT_MODE;
                            // updatePlaybackUi is called on every branch that acts here:
                            // buffering, ready, idle and end.
                            activity.updatePlaybackUi();
                            handler.removeCallbacks(hideInfoTask);
                            View spinnerContainer = activity.loadingSpinnerContainer;
                            if (spinnerContainer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loadingSpinnerContainer");
                                throw null;
                            }
                            spinnerContainer.setVisibility(View.VISIBLE);
                            // The info bar is looked up by id each time rather than held in a
                            // field.
                            activity.findViewById(R.id.loading_info_bar).setVisibility(View.VISIBLE);
                            View view = activity.overlayLayout;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("overlayLayout");
                                throw null;
                            }
                            // Reads the info overlay's visibility so that the loading overlay can
                            // be set to the opposite below.
                            int visibility = view.getVisibility();
                            View loadingOverlay = activity.loadingOverlay;
                            // the loading overlay is shown only while the info overlay is hidden
                            if (visibility == View.VISIBLE) {
                                if (loadingOverlay == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("loadingOverlay");
                                    throw null;
                                }
                                loadingOverlay.setVisibility(View.GONE);
                            } else {
                                if (loadingOverlay == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("loadingOverlay");
                                    throw null;
                                }
                                loadingOverlay.setVisibility(View.VISIBLE);
                            }
                            Runnable runnable = activity.retryTask;
                            if (runnable != null) {
                                handler.removeCallbacks(runnable);
                            }
                            // Buffering longer than 10000 ms fires OverlayRunnable 6; any earlier
                            // timeout is removed first so only one is pending.
                            handler.postDelayed(activity.retryTask = new OverlayRunnable(6, activity), 10000L);
                            return;
                        }
                        // Ready: the error text and spinner are hidden, the buffering timeout is
                        // removed and cleared, and the position check restarts from the current
                        // position.
                        if (state == 3) {
                            View view = activity.tvPlayerError;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvPlayerError");
                                throw null;
                            }
                            view.setVisibility(View.GONE);
                            View spinnerContainer = activity.loadingSpinnerContainer;
                            if (spinnerContainer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loadingSpinnerContainer");
                                throw null;
                            }
                            spinnerContainer.setVisibility(View.GONE);
                            View loadingOverlay = activity.loadingOverlay;
                            if (loadingOverlay == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loadingOverlay");
                                throw null;
                            }
                            // The loading overlay becomes transparent here but keeps its
                            // visibility. It is set to GONE only on idle or end, or when buffering
                            // starts while the info overlay is visible.
                            loadingOverlay.setBackgroundColor(0);
                            // Removing before posting restarts the 4000 ms delay on every ready
                            // event instead of leaving a second hide pending.
                            handler.removeCallbacks(hideInfoTask);
                            handler.postDelayed(hideInfoTask, 4000L);
                            Runnable runnable = activity.retryTask;
                            if (runnable != null) {
                                handler.removeCallbacks(runnable);
                            }
                            activity.retryTask = null;
                            activity.updatePlaybackUi();
                            // Starts at -1 and keeps that value when reading the position throws.
                            // This includes the UninitializedPropertyAccessException for an
                            // unassigned player, since that read is inside the try.
                            long position = -1L;
                            try {
                                ExoPlayer player = activity.player;
                                if (player == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("player");
                                    throw null;
                                }
                                position = ((ExoPlayer) player).getCurrentPosition();
                            } catch (Exception e) {}
                            // Seeds the check: lastCheckedPosition takes the current position and
                            // unchangedDurationMs restarts at 0. TvPlayerRunnable 2 is then posted
                            // after positionCheckIntervalMs and stored in positionCheckTask.
                            activity.lastCheckedPosition = position;
                            activity.unchangedDurationMs = 0L;
                            handler.postDelayed(activity.positionCheckTask = new TvPlayerRunnable(2, activity), activity.positionCheckIntervalMs);
                            return;
                        }
                        if (state != 4) {
                            return;
                        }
                    }
                    // Idle and ended hide the loading overlay and refresh the controls.
                    View loadingOverlay = activity.loadingOverlay;
                    if (loadingOverlay == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingOverlay");
                        throw null;
                    }
                    loadingOverlay.setVisibility(View.GONE);
                    activity.updatePlaybackUi();
                    // Unlike in the ready branch, an unassigned player here is not caught, so the
                    // callback throws.
                    ExoPlayer player = activity.player;
                    if (player == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("player");
                        throw null;
                    }
                    // The buffering timeout is removed only when the player is not playing. While
                    // isPlaying is true, the pending retryTask stays posted.
                    if (!((ExoPlayer) player).isPlaying()) {
                        Runnable runnable = activity.retryTask;
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        activity.retryTask = null;
                    }
                    return;
                }
        }
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        int kind = this.kind;
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        int kind = this.kind;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes attributes) {
        int kind = this.kind;
    }

    /**
     * Applies the chosen aspect mode again whenever the video size changes. This happens for the
     * player screen when playerEngine is 1 and for the TV player; main, movie and series screens
     * do nothing.
     */
    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        int kind = this.kind;
        ActivityHolder target = this.target;
        switch (kind) {
            case 0:
            case 1:
                return;
            case 2:
                {
                    PlayerActivity activity = (PlayerActivity) target;
                    if (activity.playerEngine == 1) {
                        // Mode 1, and any mode outside 1 to 4, returns without a call. Mode 2
                        // passes -1.0F, 3 passes 1.7777778F (16/9) and 4 passes 1.3333334F (4/3);
                        // for example, aspectRatioMode 4 reaches applyAspectRatio(1.3333334F).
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
                    // Same mapping, read from aspectMode: 2 gives -1.0F, 3 gives 16/9 and 4 gives
                    // 4/3, while 1 or any other value leaves the view unchanged.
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
