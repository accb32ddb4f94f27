/*
 * Handles view clicks for many screens with one listener class. The type code chosen at
 * construction selects a branch of onClick. That branch casts target and payload to the types it
 * expects, then does one of four things: forwards to an adapter or host callback, starts a details
 * screen, updates the screen in place, or edits the channel search box. The meaning of the two
 * fields changes with the type, so a code paired with the wrong objects fails with
 * ClassCastException only when the view is clicked. Any code other than 0 to 18 falls to the
 * default branch, which plays the live channel of a scheduled program.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;
import com.lanvefen.Category;
import com.lanvefen.Episode;
import com.lanvefen.FixtureItem;
import com.lanvefen.HistoryItem;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.LiveStream;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.RetroGame;
import com.lanvefen.ScheduledProgram;
import com.lanvefen.SearchActivity;
import com.lanvefen.SeriesCategoryActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SeriesStream;
import com.lanvefen.TvPlayerActivity;
import com.lanvefen.VodStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; it is fixed for the life of the listener.
     */
    public final int type;
    /**
     * Object acted on, whose type depends on the code: for example a CatalogItem for type 4, a key
     * TextView for type 17, or a TvPlayerActivity for the default branch.
     */
    public final Object target;
    /**
     * Second operand, also typed by the code: for example the KidsCategoryActivity for type 4, or
     * the TvPlayerActivity for types 17 and 18.
     */
    public final Object payload;

    /**
     * Builds the type 10 listener for a search result, with the item as target and the context as
     * payload.
     */
    public ChannelClickListener(SearchActivity searchActivity, SearchActivity.SearchItem item, Context context) {
        this.type = 10;
        this.target = item;
        this.payload = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Types 0, 1, 2 and 5 only hand the payload to the listener stored on the target
            // adapter or list.
            case 0:
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.target;
                categoryAdapter.listener.invoke((Category) this.payload);
                return;
            case 1:
                ChannelAdapter channelAdapter = (ChannelAdapter) this.target;
                channelAdapter.clickListener.invoke((LiveStream) this.payload);
                return;
            case 2:
                ScheduleAdapter programAdapter = (ScheduleAdapter) this.target;
                programAdapter.listener.invoke((ScheduledProgram) this.payload);
                return;
            // Types 3 and 16 both call a ChannelListener directly, with a FixtureItem or a
            // LiveStream respectively.
            case 3:
                ((ChannelListener) this.target).invoke((FixtureItem) this.payload);
                return;
            // Kids catalog item: series open SeriesDetailsActivity and everything else opens
            // MovieDetailsActivity, both with IS_KIDS set. CATEGORY_ID is null when the item has
            // no series or vodStream object.
            case 4:
                CatalogItem kidsItem = (CatalogItem) this.target;
                KidsCategoryActivity kidsCategoryActivity = (KidsCategoryActivity) this.payload;
                if (kidsItem.isSeries) {
                    Intent putExtra = new Intent(kidsCategoryActivity, SeriesDetailsActivity.class).putExtra("SERIES_ID", kidsItem.id).putExtra("SERIES_NAME", kidsItem.title).putExtra("SERIES_COVER", kidsItem.cover);
                    SeriesStream seriesStream = kidsItem.series;
                    Intent putExtra2 = putExtra.putExtra("CATEGORY_ID", seriesStream != null ? seriesStream.getCategoryId() : null).putExtra("IS_KIDS", true);
                    kidsCategoryActivity.startActivity(putExtra2);
                    return;
                }
                Intent putExtra3 = new Intent(kidsCategoryActivity, MovieDetailsActivity.class).putExtra("STREAM_ID", kidsItem.id).putExtra("MOVIE_NAME", kidsItem.title).putExtra("STREAM_ICON", kidsItem.cover).putExtra("CONTAINER", kidsItem.vodStream != null ? kidsItem.vodStream.getContainerExtension() : null);
                // The extra is null when vodStream is absent or has no container extension; mp4 is
                // used in both cases.
                if (putExtra3.getStringExtra("CONTAINER") == null) {
                    putExtra3.putExtra("CONTAINER", "mp4");
                }
                VodStream vodStream = kidsItem.vodStream;
                Intent putExtra4 = putExtra3.putExtra("CATEGORY_ID", vodStream != null ? vodStream.getCategoryId() : null).putExtra("IS_KIDS", true);
                kidsCategoryActivity.startActivity(putExtra4);
                return;
            case 5:
                RetroGameList retroGameList = (RetroGameList) this.target;
                retroGameList.listener.invoke((RetroGame) this.payload);
                return;
            // Types 6 and 11 both take a SportsContentAdapter but cast its host to different
            // interfaces, so the host must implement the one its code expects.
            case 6:
                SportsContentAdapter sportsContentAdapter = (SportsContentAdapter) this.target;
                ((DrawableFactory) sportsContentAdapter.host).invoke((Category) this.payload);
                return;
            // Opens movie details from the category grid. Unlike type 4, there is no mp4 fallback
            // here, so CONTAINER is passed as is.
            case 7:
                MovieCategoryActivity movieCategoryActivity = (MovieCategoryActivity) this.target;
                VodStream vodStream2 = (VodStream) this.payload;
                Intent putExtra5 = new Intent(movieCategoryActivity, MovieDetailsActivity.class).putExtra("STREAM_ID", vodStream2.getStreamId()).putExtra("MOVIE_NAME", vodStream2.getName()).putExtra("STREAM_ICON", vodStream2.getStreamIcon()).putExtra("CONTAINER", vodStream2.getContainerExtension()).putExtra("CATEGORY_ID", vodStream2.getCategoryId());
                movieCategoryActivity.startActivity(putExtra5);
                return;
            // Switches the open movie details screen to another movie in place. The activity
            // fields are set first because playMovie and the history entry both read vodStreamId,
            // containerExt and categoryId back from the activity.
            case 8:
                MovieDetailsActivity movieDetailsActivity = (MovieDetailsActivity) this.target;
                VodStream vodStream3 = (VodStream) this.payload;
                int streamId = vodStream3.getStreamId();
                movieDetailsActivity.vodStreamId = streamId;
                movieDetailsActivity.streamIcon = vodStream3.getStreamIcon();
                String containerExtension = vodStream3.getContainerExtension();
                if (containerExtension == null) {
                    containerExtension = "mp4";
                }
                movieDetailsActivity.containerExt = containerExtension;
                String categoryId = vodStream3.getCategoryId();
                // A null category is stored as an empty string, so the history entry below never
                // gets null here.
                movieDetailsActivity.categoryId = categoryId == null ? "" : categoryId;
                // The favorite state is looked up for the new stream id before the icon is
                // redrawn, so the icon reflects the movie that is about to play.
                movieDetailsActivity.isFavorite = HistoryStore.isFavorite(movieDetailsActivity, streamId, HistoryType.VOD);
                movieDetailsActivity.updateFavoriteIcon();
                movieDetailsActivity.playMovie(vodStream3.getStreamId(), vodStream3.getName(), vodStream3.getStreamIcon(), movieDetailsActivity.containerExt);
                HistoryStore.add(movieDetailsActivity, new HistoryItem(movieDetailsActivity.vodStreamId, vodStream3.getName(), movieDetailsActivity.streamIcon, HistoryType.VOD, System.currentTimeMillis(), movieDetailsActivity.containerExt, movieDetailsActivity.categoryId));
                return;
            // Restarts input mapping for the profile named by the payload string. It closes any
            // open mapping dialog, erases the saved keys, and starts again at step 0. When the
            // profile has no button labels, only the dismiss happens.
            case 9:
                final Activity activity = (Activity) this.target;
                final String str = (String) this.payload;
                Dialog dialog = InputMappingDialog.mappingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                final List buttonLabels = InputSettings.buttonLabels(str);
                if (!buttonLabels.isEmpty()) {
                    try {
                        SharedPreferences.Editor edit = activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).edit();
                        // Only the first 16 indices are cleared: 20 labels clear keys 0 to 15,
                        // while 4 labels clear keys 0 to 3.
                        int min = Math.min(buttonLabels.size(), 16);
                        for (int i = 0; i < min; i++) {
                            edit.remove(InputSettings.keyName(i, str));
                        }
                        edit.apply();
                    } catch (Exception e) {
                    }
                    InputMappingDialog.showMappingStep(0, activity, str, buttonLabels);
                    return;
                }
                return;
            // Search result: the name and category are matched against the VOD and series category
            // lists. A match wraps the open task in a DeferredAction and asks for a PIN first;
            // anything else runs the task at once.
            case 10:
                SearchActivity.SearchItem searchItem = (SearchActivity.SearchItem) this.target;
                Context context = (Context) this.payload;
                String itemName = searchItem.getName();
                String itemCategoryId = searchItem.getCategoryId();
                int i2 = SearchActivity.DEFAULT_INDEX;
                ArrayList restrictedTerms = CollectionUtils.arrayListOf(AppState.vodCategories, AppState.seriesCategories);
                boolean restricted = TextMatcher.isAdultCategory(itemName, itemCategoryId, restrictedTerms);
                UiTask task = new UiTask(searchItem, 7, context);
                if (restricted) {
                    DeferredAction action = new DeferredAction(task, 3);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("\u00c1rea Restrita");
                    EditText input = new EditText(context);
                    // 18 is TYPE_CLASS_NUMBER (2) plus TYPE_NUMBER_VARIATION_PASSWORD (16): digits
                    // only, masked as typed.
                    input.setInputType(18);
                    builder.setView(input);
                    builder.setPositiveButton("OK", new PinConfirmListener(input, context, action, 0));
                    // A null listener makes Cancel just dismiss the dialog.
                    builder.setNegativeButton("Cancelar", null);
                    builder.show();
                    return;
                } else {
                    task.invoke();
                    return;
                }
            case 11:
                SportsContentAdapter sportsContentAdapter2 = (SportsContentAdapter) this.target;
                ((CategorySelectionHost) sportsContentAdapter2.host).onCategoryClick((Category) this.payload);
                return;
            // Opens series details from the category grid with the stream's id, name, cover and
            // category.
            case 12:
                SeriesCategoryActivity seriesCategoryActivity = (SeriesCategoryActivity) this.target;
                SeriesStream seriesStream2 = (SeriesStream) this.payload;
                Intent putExtra6 = new Intent(seriesCategoryActivity, SeriesDetailsActivity.class).putExtra("SERIES_ID", seriesStream2.getSeriesId()).putExtra("SERIES_NAME", seriesStream2.getName()).putExtra("SERIES_COVER", seriesStream2.getCover()).putExtra("CATEGORY_ID", seriesStream2.getCategoryId());
                seriesCategoryActivity.startActivity(putExtra6);
                return;
            // Reports the chosen episode to the dialog's handler first, then closes the dialog.
            case 13:
                EpisodeDialog episodeDialog = (EpisodeDialog) this.target;
                Episode episode = (Episode) this.payload;
                ((EpisodeSelectionHandler) episodeDialog.listener).onEpisodeClick(episode);
                episodeDialog.close();
                return;
            // Single-selection list. Both the old and the new rows are redrawn so the highlight
            // moves, then the listener gets the clicked item. For example, with previous 2 and a
            // click on row 5, rows 2 and 5 change and items.get(5) is passed on.
            case 14:
                RecyclerView.ViewHolder itemHolder = (RecyclerView.ViewHolder) this.target;
                SelectableListAdapter listAdapter = (SelectableListAdapter) this.payload;
                ItemChangeNotifier notifier = listAdapter.notifier;
                int position = itemHolder.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION: the holder is no longer bound, so the click is
                // ignored.
                if (position != -1) {
                    int previous = listAdapter.selectedPosition;
                    listAdapter.selectedPosition = position;
                    notifier.notifyItemChanged(previous);
                    notifier.notifyItemChanged(listAdapter.selectedPosition);
                    listAdapter.listener.invoke(listAdapter.items.get(position));
                    return;
                }
                return;
            // Switches the open series details screen to another series in place. It resets
            // episode and playback state, shows the placeholder, refreshes the favorite icon and
            // header, requests the series info, reloads categories and records the visit.
            case 15:
                SeriesDetailsActivity seriesDetailsActivity = (SeriesDetailsActivity) this.target;
                SeriesStream seriesStream3 = (SeriesStream) this.payload;
                seriesDetailsActivity.seriesId = seriesStream3.getSeriesId();
                seriesDetailsActivity.categoryId = seriesStream3.getCategoryId();
                seriesDetailsActivity.seriesCover = seriesStream3.getCover();
                // Clears the old episode, stream URL and resume data so nothing from the previous
                // series is resumed.
                seriesDetailsActivity.episodeId = "";
                seriesDetailsActivity.streamUrl = "";
                seriesDetailsActivity.cachedPosition = null;
                seriesDetailsActivity.sessionEpisodeId = null;
                ExoPlayer exoPlayer = seriesDetailsActivity.player;
                if (exoPlayer != null) {
                    ((ExoPlayer) exoPlayer).stop();
                    // The field is read again after stopping, so the old items are cleared only if
                    // the player is still set. The player stays alive: this screen keeps using it.
                    exoPlayer = seriesDetailsActivity.player;
                }
                if (exoPlayer != null) {
                    ((ExoPlayer) exoPlayer).clearMediaItems();
                }
                ImageView imageView = seriesDetailsActivity.placeholderImage;
                // These lateinit checks throw if the views were never assigned; the following
                // throw null is never reached.
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("placeholderImage");
                    throw null;
                }
                imageView.setVisibility(View.VISIBLE);
                ImageView imageView3 = seriesDetailsActivity.playIconCenter;
                if (imageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playIconCenter");
                    throw null;
                }
                imageView3.setVisibility(View.VISIBLE);
                // The next-episode button stays hidden until an episode is chosen again.
                seriesDetailsActivity.findViewById(R.id.btn_next_episode).setVisibility(View.GONE);
                int seriesId = seriesDetailsActivity.seriesId;
                HistoryType contentType = HistoryType.SERIES;
                seriesDetailsActivity.isFavorite = HistoryStore.isFavorite(seriesDetailsActivity, seriesId, HistoryType.SERIES);
                seriesDetailsActivity.updateFavoriteIcon();
                seriesDetailsActivity.bindSeriesHeader(seriesStream3.getName(), seriesStream3.getCover());
                ContentRepository contentRepository = (ContentRepository) seriesDetailsActivity.lazyApi.getValue();
                String str2 = seriesDetailsActivity.dns;
                // The getClass calls are null checks: a null repository or dns throws
                // NullPointerException before the request.
                contentRepository.getClass();
                str2.getClass();
                NetworkManager apiClientFactory = contentRepository.getApiFactory();
                // The call is queued asynchronously; SeriesDetailsCallback receives the result
                // after this method returns.
                apiClientFactory.xtreamService(str2).getSeriesInfo(seriesDetailsActivity.username, seriesDetailsActivity.password, "get_series_info", seriesDetailsActivity.seriesId).enqueue(new SeriesDetailsCallback(seriesDetailsActivity));
                seriesDetailsActivity.loadCategories();
                int seriesId2 = seriesDetailsActivity.seriesId;
                String name = seriesStream3.getName();
                String str3 = seriesDetailsActivity.seriesCover;
                // Series history entries carry no container, so null is passed where movies pass
                // their extension.
                HistoryStore.add(seriesDetailsActivity, new HistoryItem(seriesId2, name, str3, contentType, System.currentTimeMillis(), null, seriesDetailsActivity.categoryId));
                return;
            case 16:
                ((ChannelListener) this.target).invoke((LiveStream) this.payload);
                return;
            // On-screen keyboard key: the label "___" appends a space, and any other label is
            // appended as written. The channel list is then reloaded, filtered by the full search
            // text.
            case 17:
                Object obj = this.target;
                TvPlayerActivity tvPlayerActivity = (TvPlayerActivity) this.payload;
                int i4 = TvPlayerActivity.DEFAULT_MODE;
                String obj2 = ((TextView) obj).getText().toString();
                if (Intrinsics.areEqual(obj2, "___")) {
                    TextView textView = tvPlayerActivity.etSearchChannels;
                    if (textView != null) {
                        textView.append(" ");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("etSearchChannels");
                        throw null;
                    }
                } else {
                    TextView textView2 = tvPlayerActivity.etSearchChannels;
                    if (textView2 != null) {
                        textView2.append(obj2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("etSearchChannels");
                        throw null;
                    }
                }
                TextView textView3 = tvPlayerActivity.etSearchChannels;
                if (textView3 != null) {
                    tvPlayerActivity.loadStreams("0", textView3.getText().toString());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etSearchChannels");
                    throw null;
                }
            // Special keys of the same keyboard, matched by view id; ids other than clear,
            // backspace and confirm do nothing.
            case 18:
                View key = (ImageView) this.target;
                TvPlayerActivity tvPlayerActivity2 = (TvPlayerActivity) this.payload;
                int i5 = TvPlayerActivity.DEFAULT_MODE;
                int id = key.getId();
                if (id == R.id.btn_search_key_clear) {
                    TextView textView4 = tvPlayerActivity2.etSearchChannels;
                    if (textView4 != null) {
                        textView4.setText("");
                        // Clearing also reloads with an empty filter, so the full list comes back.
                        tvPlayerActivity2.loadStreams("0", "");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("etSearchChannels");
                        throw null;
                    }
                } else if (id == R.id.btn_search_key_backspace) {
                    TextView textView5 = tvPlayerActivity2.etSearchChannels;
                    if (textView5 != null) {
                        String obj4 = textView5.getText().toString();
                        // Backspace on an empty box neither edits nor reloads.
                        if (obj4.length() > 0) {
                            TextView textView6 = tvPlayerActivity2.etSearchChannels;
                            if (textView6 != null) {
                                // Drops the last character, for example "abc" becomes "ab".
                                String substring = obj4.substring(0, obj4.length() - 1);
                                textView6.setText(substring);
                                TextView textView7 = tvPlayerActivity2.etSearchChannels;
                                if (textView7 != null) {
                                    tvPlayerActivity2.loadStreams("0", textView7.getText().toString());
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("etSearchChannels");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("etSearchChannels");
                                throw null;
                            }
                        }
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("etSearchChannels");
                        throw null;
                    }
                } else if (id == R.id.btn_search_key_confirm) {
                    // Confirm moves focus from the keyboard to the channel list and scrolls it to
                    // the current channel.
                    View channelList = tvPlayerActivity2.rvChannels;
                    if (channelList != null) {
                        channelList.requestFocus();
                        tvPlayerActivity2.scrollToCurrentChannel();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("rvChannels");
                    throw null;
                } else {
                    return;
                }
            // Scheduled-program reminder: hides the notification, then scans allStreams linearly
            // for the first stream whose id equals the program's channel stream id. The match is
            // played; if there is none, a toast is shown.
            default:
                TvPlayerActivity tvPlayerActivity3 = (TvPlayerActivity) this.target;
                ScheduledProgram scheduledProgram = (ScheduledProgram) this.payload;
                int i6 = TvPlayerActivity.DEFAULT_MODE;
                tvPlayerActivity3.hideScheduleNotification();
                Object match;
                Iterator it = tvPlayerActivity3.allStreams.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        match = null;
                        break;
                    }
                    match = it.next();
                    if (((LiveStream) match).getStreamId() == scheduledProgram.getChannelStreamId()) {
                        break;
                    }
                }
                LiveStream liveStream = (LiveStream) match;
                if (liveStream != null) {
                    TvPlayerActivity.playStreamWithDefaults(tvPlayerActivity3, liveStream, true, 8);
                    return;
                } else {
                    Toast.makeText(tvPlayerActivity3, "Canal não encontrado.", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }

    /**
     * General constructor; note the argument order (target, type, payload), which differs from the
     * order of the fields.
     */
    public ChannelClickListener(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.payload = obj2;
    }
}
