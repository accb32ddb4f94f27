/*
 * Runs one of several screen actions chosen by actionId. Each action reads the two stored objects
 * as the types it expects: it may open a details or category screen, mark adult content authorized
 * and then run a deferred action, restart playback from the start after a resume prompt, or switch
 * or reload a live channel. The two constructors fill the slots in opposite orders, so a caller
 * must pair the constructor with the casts of the case it picks. invoke returns Unit, except that
 * cases 5 and 8 return null when the activity has no player.
 */
package app.support;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;

import com.pribenia.flix.NativeGameActivity;
import com.lanvefen.Category;
import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SearchActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.TvPlayerActivity;

import java.util.Iterator;
import java.util.List;

public final class UiTask implements DialogProducer {
    /**
     * Selects the case in invoke; any value above 11 or below 0 runs the default branch.
     */
    public final int actionId;
    /**
     * Its runtime type depends on actionId: a MainActivity, Category, AlertDialog,
     * NativeGameActivity, Context, UiTask or TvPlayerActivity. A wrong pairing fails with
     * ClassCastException inside invoke.
     */
    public final Object first;
    public final Object second;

    /**
     * Puts the MainActivity in first and the payload in second; cases 0 to 3 cast first to
     * MainActivity.
     */
    public UiTask(MainActivity mainActivity, Object obj, int i) {
        this.actionId = i;
        this.first = mainActivity;
        this.second = obj;
    }

    /**
     * The slots are swapped here: the leading argument goes to second and the trailing one to
     * first. The cases from 4 onward read the screen, item or stream from second.
     */
    public UiTask(Object obj, int i, Object obj2) {
        this.actionId = i;
        this.second = obj;
        this.first = obj2;
    }

    @Override // app.support.DialogProducer
    public final Object invoke() {
        String categoryId;
        List<LiveStream> alternativeStreams;
        switch (this.actionId) {
            // second must be a list of Category. The loop keeps the first category whose name
            // TextMatcher.isAdultName accepts and then opens MovieCategoryActivity on it.
            case 0:
                MainActivity mainActivity = (MainActivity) this.first;
                List list = (List) this.second;
                ExoPlayer sharedPlayer = MainActivity.player;
                Object adultCategory = null;
                for (Object item : list) {
                    String categoryName = ((Category) item).getCategoryName();
                    if (TextMatcher.isAdultName(categoryName)) {
                        adultCategory = item;
                        break;
                    }
                }
                Category category = (Category) adultCategory;
                Intent categoryIntent = new Intent(mainActivity, (Class<?>) MovieCategoryActivity.class);
                // Falls back to "-1" when no category matched or the matched id is null. For
                // example, an empty list sends CATEGORY_ID "-1".
                if (category == null || (categoryId = category.getCategoryId()) == null) {
                    categoryId = "-1";
                }
                categoryIntent.putExtra("CATEGORY_ID", categoryId);
                // The name extra is a fixed literal rather than the matched category's name, and
                // BYPASS_PASSWORD is always true for this launch.
                categoryIntent.putExtra("CATEGORY_NAME", "Adultos");
                categoryIntent.putExtra("BYPASS_PASSWORD", true);
                mainActivity.startActivity(categoryIntent);
                return kotlin.Unit.INSTANCE;
            // Sets adultAuthorized first, then shows the category's name, closes the panel and
            // filters the channels by the category id.
            case 1:
                MainActivity mainActivity2 = (MainActivity) this.first;
                Object obj2 = this.second;
                mainActivity2.adultAuthorized = true;
                TextView textView = mainActivity2.tvSelectedCategory;
                // The view is late-initialized. Reaching this before it is bound throws
                // UninitializedPropertyAccessException naming the property, not a plain
                // NullPointerException.
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvSelectedCategory");
                    throw null;
                }
                textView.setText(((Category) obj2).getCategoryName());
                mainActivity2.toggleCategoryPanel(false);
                mainActivity2.applyChannelFilter(((Category) obj2).getCategoryId());
                return kotlin.Unit.INSTANCE;
            // Cases 2 and 3 do the same thing: set the flag, then run the held RunOnUiAction,
            // which hands the stream work to the UI thread.
            case 2:
                MainActivity mainActivity3 = (MainActivity) this.first;
                Object obj3 = this.second;
                mainActivity3.adultAuthorized = true;
                ((RunOnUiAction) obj3).invoke();
                return kotlin.Unit.INSTANCE;
            case 3:
                MainActivity mainActivity4 = (MainActivity) this.first;
                Object obj4 = this.second;
                mainActivity4.adultAuthorized = true;
                ((RunOnUiAction) obj4).invoke();
                return kotlin.Unit.INSTANCE;
            case 4:
                // first is the Category. The activity's categoryId is stored before the load and
                // then passed to loadCategoryMovies, so the field and the load always agree.
                MovieCategoryActivity movieCategoryActivity = (MovieCategoryActivity) this.second;
                movieCategoryActivity.bypassPassword = true;
                movieCategoryActivity.categoryId = ((Category) this.first).getCategoryId();
                TextView textView2 = movieCategoryActivity.tvPath;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPath");
                    throw null;
                }
                // The path label is the fixed prefix followed by the category name after
                // TextMatcher.cleanTitle.
                textView2.setText("Filmes > " + TextMatcher.cleanTitle(((Category) this.first).getCategoryName()));
                movieCategoryActivity.loadCategoryMovies(movieCategoryActivity.categoryId);
                return kotlin.Unit.INSTANCE;
            case 5:
                // This is the start-over choice from a resume dialog held in first. The countdown
                // is cancelled before dismissing so it cannot fire after the choice is made.
                MovieDetailsActivity movieDetailsActivity = (MovieDetailsActivity) this.second;
                AlertDialog appDialog = (AlertDialog) this.first;
                CountDownTimer countDownTimer = movieDetailsActivity.resumeCountdown;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                appDialog.dismiss();
                movieDetailsActivity.playbackStarted = true;
                ExoPlayer exoPlayer = movieDetailsActivity.player;
                // With no player it returns null instead of Unit, but the dismiss and the
                // playbackStarted flag have already taken effect.
                if (exoPlayer == null) {
                    return null;
                }
                ExoPlayer playerEngine = (ExoPlayer) exoPlayer;
                // Seeks to position 0 before asking to play, so playback restarts from the
                // beginning instead of the saved point.
                playerEngine.seekTo(0L);
                playerEngine.setPlayWhenReady(true);
                playerEngine.setPlayWhenReady(true);
                // The placeholder is hidden only after play was requested; if the view is unbound,
                // the exception comes after the player has already been started.
                ImageView imageView = movieDetailsActivity.ivPlaceholder;
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ivPlaceholder");
                throw null;
            case 6:
                // second is the activity whose menu dialog is closed if it exists. The settings
                // dialog then opens on first, with an ActivityRunnable built on second.
                NativeGameActivity nativeGameActivity = (NativeGameActivity) this.second;
                NativeGameActivity nativeGameActivity2 = (NativeGameActivity) this.first;
                Dialog dialog = nativeGameActivity.menuDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                Unit.showGamesSettingsDialog(nativeGameActivity2, new ActivityRunnable(nativeGameActivity, 0));
                return kotlin.Unit.INSTANCE;
            case 7:
                // second is the search result and first is the Context that starts the target
                // screen.
                SearchActivity.SearchItem searchItem = (SearchActivity.SearchItem) this.second;
                Context context = (Context) this.first;
                // The enum is mapped to 1..3 (movie, series, live); any other value throws.
                int i;
                switch (searchItem.getType()) {
                    case MOVIE:
                        i = 1;
                        break;
                    case SERIES:
                        i = 2;
                        break;
                    case LIVE:
                        i = 3;
                        break;
                    default:
                        i = 0;
                }
                // A movie opens its details screen. A null container is sent as "mp4", so
                // CONTAINER is never null.
                if (i == 1) {
                    Intent intent = new Intent(context, (Class<?>) MovieDetailsActivity.class);
                    intent.putExtra("STREAM_ID", searchItem.getId());
                    intent.putExtra("MOVIE_NAME", searchItem.getName());
                    intent.putExtra("STREAM_ICON", searchItem.getIcon());
                    String container = searchItem.getContainer();
                    if (container == null) {
                        container = "mp4";
                    }
                    intent.putExtra("CONTAINER", container);
                    intent.putExtra("CATEGORY_ID", searchItem.getCategoryId());
                    context.startActivity(intent);
                } else if (i == 2) {
                    Intent intent2 = new Intent(context, (Class<?>) SeriesDetailsActivity.class);
                    intent2.putExtra("SERIES_ID", searchItem.getId());
                    intent2.putExtra("SERIES_NAME", searchItem.getName());
                    intent2.putExtra("SERIES_COVER", searchItem.getIcon());
                    intent2.putExtra("CATEGORY_ID", searchItem.getCategoryId());
                    context.startActivity(intent2);
                } else {
                    if (i != 3) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front,
                    // clears the screens above it and delivers this intent to it with the channel
                    // id to play.
                    Intent intent3 = new Intent(context, (Class<?>) MainActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent3.putExtra("PLAY_CHANNEL_ID", searchItem.getId());
                    context.startActivity(intent3);
                }
                return kotlin.Unit.INSTANCE;
            case 8:
                // This mirrors case 5 for series: cancel the countdown, close the dialog, set
                // playOnResume, then restart from 0 and hide the placeholder.
                SeriesDetailsActivity seriesDetailsActivity = (SeriesDetailsActivity) this.second;
                AlertDialog appDialog2 = (AlertDialog) this.first;
                CountDownTimer countDownTimer2 = seriesDetailsActivity.resumeCountdown;
                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                }
                appDialog2.dismiss();
                seriesDetailsActivity.playOnResume = true;
                ExoPlayer exoPlayer2 = seriesDetailsActivity.player;
                // With no player it returns null, as in case 5.
                if (exoPlayer2 == null) {
                    return null;
                }
                ExoPlayer playerEngine2 = (ExoPlayer) exoPlayer2;
                playerEngine2.seekTo(0L);
                playerEngine2.setPlayWhenReady(true);
                playerEngine2.setPlayWhenReady(true);
                ImageView imageView2 = seriesDetailsActivity.placeholderImage;
                if (imageView2 != null) {
                    imageView2.setVisibility(View.GONE);
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ivPlaceholder");
                throw null;
            case 9:
                // first is the chosen Category. The search field and the query passed to
                // loadStreams are both empty, so the field matches what is loaded.
                TvPlayerActivity tvPlayerActivity = (TvPlayerActivity) this.second;
                Object obj5 = this.first;
                TextView textView3 = tvPlayerActivity.tvCategoryTitle;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvCategoryTitle");
                    throw null;
                }
                textView3.setText(((Category) obj5).getCategoryName());
                tvPlayerActivity.searchQuery = "";
                tvPlayerActivity.loadStreams(((Category) obj5).getCategoryId(), "");
                // Once the list has been reloaded, the panels are hidden, the list scrolls to the
                // playing channel and the overlay hide timer restarts.
                tvPlayerActivity.hideSidebar();
                tvPlayerActivity.hideEpgPanel();
                tvPlayerActivity.scrollToCurrentChannel();
                tvPlayerActivity.scheduleOverlayAutoHide();
                return kotlin.Unit.INSTANCE;
            case 10:
                // first must be another UiTask; it runs only after the activity's adultAuthorized
                // flag is set.
                TvPlayerActivity tvPlayerActivity2 = (TvPlayerActivity) this.second;
                Object obj6 = this.first;
                tvPlayerActivity2.adultAuthorized = true;
                ((UiTask) obj6).invoke();
                return kotlin.Unit.INSTANCE;
            case 11:
                // Decides between switching to the selected stream and reloading the current one.
                // For example, with current id 5, a selected id of 7 with alternatives [5, 9]
                // reloads 5, while alternatives [9] play 7.
                LiveStream liveStream = (LiveStream) this.second;
                TvPlayerActivity tvPlayerActivity3 = (TvPlayerActivity) this.first;
                ExoPlayer sharedPlayer2 = MainActivity.player;
                LiveStream liveStream2 = MainActivity.currentLiveStream;
                // Nothing is playing yet, so the selected stream plays directly.
                if (liveStream2 == null) {
                    TvPlayerActivity.playStreamWithDefaults(tvPlayerActivity3, liveStream, true, 8);
                    tvPlayerActivity3.scheduleOverlayAutoHide();
                    return kotlin.Unit.INSTANCE;
                }
                // Matching ids skip the alternatives check and fall through to the reload below.
                if (liveStream2.getStreamId() != liveStream.getStreamId()) {
                    alternativeStreams = liveStream.getAlternativeStreams();
                    // With no alternatives, the selected stream plays.
                    if (alternativeStreams == null || alternativeStreams.isEmpty()) {
                        TvPlayerActivity.playStreamWithDefaults(tvPlayerActivity3, liveStream, true, 8);
                        tvPlayerActivity3.scheduleOverlayAutoHide();
                        return kotlin.Unit.INSTANCE;
                    }
                    Iterator<LiveStream> it = alternativeStreams.iterator();
                    // The current stream is reloaded when it is one of the selected channel's alternatives.
                    while (true) {
                        if (!it.hasNext()) {
                            // No alternative matched the current stream, so the selected stream
                            // plays.
                            TvPlayerActivity.playStreamWithDefaults(tvPlayerActivity3, liveStream, true, 8);
                            tvPlayerActivity3.scheduleOverlayAutoHide();
                            return kotlin.Unit.INSTANCE;
                        }
                        if (it.next().getStreamId() == liveStream2.getStreamId()) {
                            break;
                        }
                    }
                }
                // Reached when the ids match or when an alternative matched. It shows a toast and
                // replays liveStream2, the current stream, not the selected one.
                Toast.makeText(tvPlayerActivity3, "Recarregando canal...", Toast.LENGTH_SHORT).show();
                TvPlayerActivity.playStreamWithDefaults(tvPlayerActivity3, liveStream2, true, 8);
                tvPlayerActivity3.scheduleOverlayAutoHide();
                return kotlin.Unit.INSTANCE;
            default:
                // Same as case 10: set the TvPlayerActivity flag, then run the UiTask held in
                // first.
                TvPlayerActivity tvPlayerActivity4 = (TvPlayerActivity) this.second;
                Object obj7 = this.first;
                tvPlayerActivity4.adultAuthorized = true;
                ((UiTask) obj7).invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
