/*
 * Multi-purpose handler whose single target field is given a different type for each role, and
 * each method casts target to the type it needs. The roles are a subscriber set, an int collection
 * for checked items, a tokenizer owner, a Retrofit callback for a series details screen, a Glide
 * file encoder backed by a byte-array pool, a profile-install result reporter and an
 * Optional-wrapping mapper. The main path is onResponse. It fills the details views from the API
 * response, regroups episodes by season, then resumes, selects or plays an episode and finally
 * updates the restricted-content flag.
 */
package app.support;

import android.content.Context;
import android.view.View;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.media3.common.MediaItem;

import kotlin.collections.CollectionsKt;

import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.lanvefen.Episode;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SeriesInfo;
import com.lanvefen.SeriesInfoResponse;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SeriesDetailsCallback implements Mapper, ItemCheckListener, Callback, FileEncoder {
    /**
     * Its runtime type has to match the method being called, or that method's cast throws
     * ClassCastException.
     */
    public Object target;

    /**
     * Kind 8 sets up the subscriber set used by removeSubscriber. Kinds 14 and 16 create a
     * Unit(22) and a SparseArray. Every other kind creates the IntCollection that setItemChecked
     * reads.
     */
    public SeriesDetailsCallback(int kind) {
        switch (kind) {
            case 8:
                this.target = new LinkedHashSet();
                return;
            case 14:
                this.target = new Unit(22);
                return;
            case 16:
                this.target = new SparseArray();
                return;
            default:
                this.target = new IntCollection(1);
        }
    }

    /**
     * A checked position is added to the collection. An unchecked one only has its collection
     * null-checked, so the collection stays unchanged.
     */
    public void setItemChecked(int position, boolean checked) {
        IntCollection items = (IntCollection) this.target;
        if (checked) {
            items.add(position);
        } else {
            items.getClass();
        }
    }

    /**
     * Synchronized on this object; a null subscriber throws NullPointerException before the set is
     * touched.
     */
    public synchronized void removeSubscriber(Subscriber subscriber) {
        subscriber.getClass();
        ((LinkedHashSet) target).remove(subscriber);
    }

    /**
     * Here target must be another SeriesDetailsCallback, which becomes the iterator's owner. Every
     * token the iterator yields is collected as a String into an unmodifiable list, which is empty
     * when there are no tokens.
     */
    public List tokenize(CharSequence charSequence) {
        charSequence.getClass();
        Object owner = this.target;
        TokenIterator iterator = new TokenIterator((SeriesDetailsCallback) owner, this, charSequence);
        ArrayList arrayList = new ArrayList();
        while (iterator.hasNext()) {
            arrayList.add((String) iterator.next());
        }
        return Collections.unmodifiableList(arrayList);
    }

    @Override
    public void onFailure(Call call, Throwable error) {}

    @Override
    public void onResponse(Call call, Response apiResponse) {
        SeriesDetailsActivity seriesDetailsActivity = (SeriesDetailsActivity) this.target;
        ArrayList seasonKeys = seriesDetailsActivity.seasonKeys;
        Object body = apiResponse.body();
        if (apiResponse.isSuccessful()) {
            SeriesInfoResponse seriesInfoResponse = (SeriesInfoResponse) body;
            SeriesInfo seriesInfo;
            if (seriesInfoResponse != null) {
                seriesInfo = seriesInfoResponse.getInfo();
            } else {
                seriesInfo = null;
            }
            // A missing or blank rating shows as "0.0"; for example, a rating of "  " becomes
            // "0.0".
            String rating;
            if (seriesInfo != null) {
                rating = seriesInfo.getRating();
                if (rating != null) {
                    if (StringsKt.isBlank(rating)) {
                        rating = null;
                    }
                    if (rating == null) {
                        rating = "0.0";
                    }
                } else {
                    rating = "0.0";
                }
            } else {
                rating = "0.0";
            }
            // A view field that is still null makes the call throw
            // UninitializedPropertyAccessException naming that view; every view access below
            // follows the same pattern.
            TextView ratingText = seriesDetailsActivity.ratingText;
            if (ratingText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvRating");
                throw null;
            }
            ratingText.setText(rating);
            String castValue = "N/A";
            String releaseDate;
            // The release date is taken from the first non-blank of three fields, tried in order,
            // and falls back to "N/A"; a blank value counts as missing.
            resolveReleaseDate: {
                if (seriesInfo != null) {
                    releaseDate = seriesInfo.getReleaseDate();
                    if (releaseDate != null) {
                        if (StringsKt.isBlank(releaseDate)) {
                            releaseDate = null;
                        }
                        if (releaseDate != null) {
                            break resolveReleaseDate;
                        }
                    }
                }
                if (seriesInfo == null || (releaseDate = seriesInfo.getReleaseDateLower()) == null || StringsKt.isBlank(releaseDate)) {
                    releaseDate = null;
                }
                if (releaseDate == null) {
                    if (seriesInfo == null || (releaseDate = seriesInfo.getReleaseDateUnderscore()) == null || StringsKt.isBlank(releaseDate)) {
                        releaseDate = null;
                    }
                    if (releaseDate == null) {
                        releaseDate = "N/A";
                    }
                }
            }
            TextView subtitleText = seriesDetailsActivity.subtitleText;
            if (subtitleText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
                throw null;
            }
            // With no usable date the subtitle reads "Brazil | N/A | Series".
            subtitleText.setText("Brazil | " + releaseDate + " | Series");
            // A missing or blank genre becomes "N/A". The resolved genre is also reused by the
            // restricted-content check at the end.
            String genre;
            if (seriesInfo != null) {
                genre = seriesInfo.getGenre();
                if (genre != null) {
                    if (StringsKt.isBlank(genre)) {
                        genre = null;
                    }
                    if (genre == null) {
                        genre = "N/A";
                    }
                } else {
                    genre = "N/A";
                }
            } else {
                genre = "N/A";
            }
            TextView genresText = seriesDetailsActivity.genresText;
            if (genresText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvGenresList");
                throw null;
            }
            genresText.setText(genre);
            String director;
            if (seriesInfo != null) {
                director = seriesInfo.getDirector();
                if (director != null) {
                    if (StringsKt.isBlank(director)) {
                        director = null;
                    }
                    if (director == null) {
                        director = "N/A";
                    }
                } else {
                    director = "N/A";
                }
            } else {
                director = "N/A";
            }
            TextView directorText = seriesDetailsActivity.directorText;
            if (directorText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvDirector");
                throw null;
            }
            directorText.setText("Director : ".concat(director));
            // Cast comes from getCast, then getActors, with blank values skipped; castValue keeps
            // its "N/A" default when both are unusable.
            resolveCast: {
                String cast;
                if (seriesInfo != null) {
                    cast = seriesInfo.getCast();
                    if (cast != null) {
                        if (StringsKt.isBlank(cast)) {
                            cast = null;
                        }
                        if (cast != null) {
                            castValue = cast;
                            break resolveCast;
                        }
                    }
                }
                if (seriesInfo == null || (cast = seriesInfo.getActors()) == null || StringsKt.isBlank(cast)) {
                    cast = null;
                }
                if (cast != null) {
                    castValue = cast;
                }
            }
            TextView castText = seriesDetailsActivity.castText;
            if (castText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvCast");
                throw null;
            }
            castText.setText("Cast : ".concat(castValue));
            String plot;
            // Plot is preferred over description, and the Portuguese default text is used when
            // both are missing or blank.
            resolvePlot: {
                if (seriesInfo != null) {
                    plot = seriesInfo.getPlot();
                    if (plot != null) {
                        if (StringsKt.isBlank(plot)) {
                            plot = null;
                        }
                        if (plot != null) {
                            break resolvePlot;
                        }
                    }
                }
                String description;
                if (seriesInfo != null && (description = seriesInfo.getDescription()) != null) {
                    plot = StringsKt.isBlank(description) ? null : description;
                } else {
                    plot = null;
                }
                if (plot == null) {
                    plot = "Sem sinopse dispon\u00edvel.";
                }
            }
            TextView synopsisText = seriesDetailsActivity.synopsisText;
            if (synopsisText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSynopsis");
                throw null;
            }
            synopsisText.setText("Synopsis : " + plot);
            Map episodes;
            // A null body or a null episodes map both become an empty map, which leaves the season
            // list empty.
            if (seriesInfoResponse == null || (episodes = seriesInfoResponse.getEpisodes()) == null) {
                episodes = EmptyMap.INSTANCE;
            }
            boolean empty = episodes.isEmpty();
            boolean restricted = true;
            if (!empty) {
                // With several keys, each key keeps its insertion order and its episode list is
                // sorted by number.
                if (episodes.keySet().size() > 1) {
                    Map sortedEpisodes = new LinkedHashMap<>(MapCapacity.initialCapacity(episodes.size()));
                    for (Map.Entry entry : (Set<Map.Entry>) episodes.entrySet()) {
                        sortedEpisodes.put(entry.getKey(), SeriesDetailsActivity.sortByNumber((List) entry.getValue()));
                    }
                    episodes = sortedEpisodes;
                } else {
                    // A single group: split its episodes by season number when several seasons are present
                    String onlyKey = (String) CollectionUtils.first(episodes.keySet());
                    List list = (List) episodes.get(onlyKey);
                    if (list == null) {
                        list = EmptyList.INSTANCE;
                    }
                    // An empty single list leaves the map as received.
                    if (!list.isEmpty()) {
                        ArrayList seasons = new ArrayList<>();
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            Integer season = ((Episode) iterator.next()).getSeason();
                            if (season != null) {
                                seasons.add(season);
                            }
                        }
                        // Distinct seasons keep first-seen order. Episodes with a null season add
                        // nothing here.
                        Collection distinctSeasons = CollectionUtils.toList(new LinkedHashSet<>(seasons));
                        List sortedSeasons;
                        // More than one season is sorted ascending: seasons 2, 1, 2 give distinct
                        // [2, 1] and then [1, 2].
                        if (distinctSeasons.size() <= 1) {
                            sortedSeasons = CollectionUtils.toList(distinctSeasons);
                        } else {
                            Object[] array = distinctSeasons.toArray(new Comparable[0]);
                            Comparable[] comparableArr = (Comparable[]) array;
                            comparableArr.getClass();
                            if (comparableArr.length > 1) {
                                Arrays.sort(comparableArr);
                            }
                            array.getClass();
                            sortedSeasons = Arrays.asList(array);
                            sortedSeasons.getClass();
                        }
                        // Several seasons rebuild the map with keys "1", "2" and so on, in
                        // ascending order. An episode with a null season compares as 0, so it
                        // lands under "0" only when some episode has season 0, and otherwise sits
                        // under no key.
                        if (sortedSeasons.size() > 1) {
                            // The map's initial capacity is never below 16.
                            int capacity = MapCapacity.initialCapacity(CollectionsKt.collectionSizeOrDefault(sortedSeasons, 10));
                            int initialCapacity = capacity < 16 ? 16 : capacity;
                            episodes = new LinkedHashMap<>(initialCapacity);
                            Iterator seasonIterator = sortedSeasons.iterator();
                            while (seasonIterator.hasNext()) {
                                int seasonNumber = ((Number) seasonIterator.next()).intValue();
                                String seasonKey = String.valueOf(seasonNumber);
                                ArrayList seasonEpisodes = new ArrayList<>();
                                Iterator episodeIterator = list.iterator();
                                while (episodeIterator.hasNext()) {
                                    Object next = episodeIterator.next();
                                    Integer season = ((Episode) next).getSeason();
                                    if ((season != null ? season.intValue() : 0) == seasonNumber) {
                                        seasonEpisodes.add(next);
                                    }
                                }
                                episodes.put(seasonKey, SeriesDetailsActivity.sortByNumber(seasonEpisodes));
                            }
                        } else {
                            // A single season, or none, keeps the original key, with its list
                            // sorted by number.
                            episodes = Collections.singletonMap(onlyKey, SeriesDetailsActivity.sortByNumber(list));
                            episodes.getClass();
                        }
                    }
                }
            }
            // seasonKeys is cleared and refilled in place, so every holder of that activity list
            // sees the new keys.
            seriesDetailsActivity.episodesBySeason = episodes;
            seasonKeys.clear();
            seasonKeys.addAll(seriesDetailsActivity.getSeasonKeys());
            List allEpisodes = seriesDetailsActivity.getAllEpisodes();
            TextView seasonCountText = seriesDetailsActivity.seasonCountText;
            if (seasonCountText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSeasonCount");
                throw null;
            }
            // For example, 2 season keys and 18 episodes show "2 temp. · 18 ep.".
            seasonCountText.setText(seriesDetailsActivity.episodesBySeason.size() + " temp. \u00b7 " + allEpisodes.size() + " ep.");
            // The first season is selected by default; a resumed episode may switch it again
            // below.
            seriesDetailsActivity.selectSeason(0);
            seriesDetailsActivity.updateNextButton();
            // The episode to resume is the non-blank session episode id. Failing that, it is the
            // stored "series_last_ep_<seriesId>" value, which is read only when seriesId is
            // positive.
            String resumeId = seriesDetailsActivity.sessionEpisodeId;
            resolveResumeId: {
                if (resumeId != null) {
                    if (StringsKt.isBlank(resumeId)) {
                        resumeId = null;
                    }
                    if (resumeId != null) {
                        break resolveResumeId;
                    }
                }
                int seriesId = seriesDetailsActivity.seriesId;
                if (seriesId <= 0 || (resumeId = seriesDetailsActivity.getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE)
                        .getString("series_last_ep_" + seriesId, null)) == null || StringsKt.isBlank(resumeId)) {
                    resumeId = null;
                }
            }
            // The session id is consumed once, so later responses fall back to the stored value.
            seriesDetailsActivity.sessionEpisodeId = null;
            String fallback = "";
            if (resumeId != null && !StringsKt.isBlank(resumeId)) {
                // For seriesId 42 and resumeId " 77 " the key is "series_42_77". Lookups by id
                // below use the untrimmed value.
                String progressKey = "series_" + seriesDetailsActivity.seriesId + "_" + StringsKt.trim(resumeId).toString();
                // No saved progress reads as 0, which takes the select-and-play branch.
                long position = seriesDetailsActivity.getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).getLong(progressKey, 0L);
                // Under 3 seconds of saved progress the episode is just selected, otherwise playback resumes
                if (position < 3000L) {
                    // When the id matches no episode, nothing is selected or played. Otherwise its
                    // season index is selected, with an unknown key falling back to index 0.
                    Episode episode = seriesDetailsActivity.findEpisodeById(resumeId);
                    if (episode != null) {
                        String seasonKey = seriesDetailsActivity.findSeasonForEpisode(resumeId);
                        if (seasonKey != null) {
                            int indexOf = seasonKeys.indexOf(seasonKey);
                            Integer seasonIndex = indexOf;
                            if (indexOf < 0) {
                                seasonIndex = null;
                            }
                            seriesDetailsActivity.selectSeason(seasonIndex != null ? seasonIndex.intValue() : 0);
                        }
                        seriesDetailsActivity.playEpisode(episode, false, false);
                    }
                } else {
                    // Resume branch: the episode is searched only within its own season list, by
                    // exact id equality.
                    String seasonKey = seriesDetailsActivity.findSeasonForEpisode(resumeId);
                    if (seasonKey != null) {
                        Iterable seasonEpisodes = (List) seriesDetailsActivity.episodesBySeason.get(seasonKey);
                        if (seasonEpisodes != null) {
                            Iterator iterator = seasonEpisodes.iterator();
                            Object found;
                            do {
                                if (!iterator.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = iterator.next();
                            } while (!Intrinsics.areEqual(((Episode) found).getId(), resumeId));
                            Episode episode = (Episode) found;
                            if (episode != null) {
                                int indexOf = seasonKeys.indexOf(seasonKey);
                                Integer seasonIndex = indexOf;
                                if (indexOf < 0) {
                                    seasonIndex = null;
                                }
                                seriesDetailsActivity.selectSeason(seasonIndex != null ? seasonIndex.intValue() : 0);
                                // The resumed episode becomes current and is stored as the last
                                // one watched; commit writes synchronously.
                                seriesDetailsActivity.episodeId = resumeId;
                                int seriesId = seriesDetailsActivity.seriesId;
                                if (seriesId > 0 && !StringsKt.isBlank(resumeId)) {
                                    seriesDetailsActivity.getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).edit()
                                            .putString("series_last_ep_" + seriesId, StringsKt.trim(resumeId).toString()).commit();
                                }
                                String dns = seriesDetailsActivity.dns;
                                String username = seriesDetailsActivity.username;
                                String password = seriesDetailsActivity.password;
                                String id = episode.getId();
                                String containerExtension = episode.getContainerExtension();
                                // Trailing slashes are stripped from dns before "/series/" is
                                // appended; an episode with id "77" and no container extension
                                // ends in "/77.mp4". The URL is also kept in streamUrl.
                                MediaItem item = MediaItem.fromUri(seriesDetailsActivity.streamUrl = dns.replaceAll("/+$", "") + "/series/" + username + "/" + password + "/" + id + "."
                                        + (containerExtension == null ? "mp4" : containerExtension));
                                // Each player call is null-checked on its own. The item is
                                // prepared at its default position with playWhenReady false, so
                                // nothing plays until the resume dialog is answered.
                                ExoPlayer exoPlayer = seriesDetailsActivity.player;
                                if (exoPlayer != null) {
                                    exoPlayer.setMediaItem(item);
                                }
                                ExoPlayer exoPlayer2 = seriesDetailsActivity.player;
                                if (exoPlayer2 != null) {
                                    exoPlayer2.prepare();
                                }
                                ExoPlayer exoPlayer3 = seriesDetailsActivity.player;
                                if (exoPlayer3 != null) {
                                    exoPlayer3.seekToDefaultPosition();
                                }
                                ExoPlayer exoPlayer4 = seriesDetailsActivity.player;
                                if (exoPlayer4 != null) {
                                    exoPlayer4.setPlayWhenReady(false);
                                }
                                ImageView imageView = seriesDetailsActivity.placeholderImage;
                                if (imageView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ivPlaceholder");
                                    throw null;
                                }
                                // The placeholder shows over the paused player.
                                imageView.setVisibility(View.VISIBLE);
                                seriesDetailsActivity.updateNextButton();
                                // The dialog receives the saved position in milliseconds, which is
                                // always 3000 or more here.
                                seriesDetailsActivity.showResumeDialog(position);
                            }
                        }
                    }
                }
            } else {
                // With no resume id, the first episode of all episodes is selected and played; a
                // null id is looked up as "".
                List episodeList = seriesDetailsActivity.getAllEpisodes();
                if (!episodeList.isEmpty()) {
                    Episode episode = (Episode) episodeList.get(0);
                    String id = episode.getId();
                    String seasonKey = seriesDetailsActivity.findSeasonForEpisode(id == null ? "" : id);
                    if (seasonKey != null) {
                        int indexOf = seasonKeys.indexOf(seasonKey);
                        Integer seasonIndex = indexOf;
                        if (indexOf < 0) {
                            seasonIndex = null;
                        }
                        seriesDetailsActivity.selectSeason(seasonIndex != null ? seasonIndex.intValue() : 0);
                    }
                    seriesDetailsActivity.playEpisode(episode, false, false);
                }
            }
            boolean wasRestricted = seriesDetailsActivity.isRestrictedCategory;
            // Restricted mode stays on for kids categories, kids genres or well-known kids titles
            kidsCheck: {
                // restricted starts true and is cleared only when nothing matches. So a flag that
                // was on stays on, and this check can only switch it from off to on.
                if (!wasRestricted) {
                    TextView titleText = seriesDetailsActivity.titleText;
                    if (titleText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                        throw null;
                    }
                    String title = titleText.getText().toString();
                    String categoryId = seriesDetailsActivity.categoryId;
                    // A null category id is checked as "".
                    if (!SeriesDetailsActivity.isRestrictedCategory(categoryId != null ? categoryId : fallback)) {
                        // Matching is a case-insensitive substring test, so a genre of "Animation,
                        // Comedy" matches "animation", while the "N/A" default matches nothing.
                        List genreKeywords = CollectionsKt.listOf(new String[]{"animation", "anima\u00e7\u00e3o", "animacion", "family",
                                "fam\u00edlia", "familia", "kids", "infantil", "children", "desenho"});
                        genreMatch: {
                            if (!genreKeywords.isEmpty()) {
                                Iterator iterator = genreKeywords.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        break genreMatch;
                                    }
                                } while (!StringsKt.contains(genre, (String) iterator.next(), true));
                                break kidsCheck;
                            }
                        }
                        // The title is whatever tvTitle shows at this moment and is matched the
                        // same way as the genre.
                        List titleKeywords = CollectionsKt.listOf(new String[]{"tintim", "pets", "os incriveis", "incr\u00edveis", "toy story",
                                "shrek", "patrulha canina", "peppa", "barbie", "mickey", "disney", "pixar",
                                "dreamworks", "minions", "meu malvado favorito", "divertida mente"});
                        titleMatch: {
                            if (!titleKeywords.isEmpty()) {
                                Iterator iterator = titleKeywords.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        break titleMatch;
                                    }
                                } while (!StringsKt.contains(title, (String) iterator.next(), true));
                                break kidsCheck;
                            }
                        }
                        restricted = false;
                    }
                }
            }
            seriesDetailsActivity.isRestrictedCategory = restricted;
            // Categories are reloaded only when the flag actually changed.
            if (restricted != wasRestricted) {
                seriesDetailsActivity.loadCategories();
                return;
            }
        }
    }

    @Override
    public boolean writeToFile(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool pool = (ArrayPool) this.target;
        // The buffer holds 65536 bytes (64 KiB), so the file is written in chunks of at most that
        // size.
        byte[] buffer = (byte[]) pool.get(65536, byte[].class);
        boolean result = false;
        OutputStream outputStream = null;
        copy: {
            try {
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                        continue;
                    }
                    outputStream.close();
                    break copy;
                }
            } catch (IOException e) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException closeError) {}
                }
                pool.put(buffer);
                return result;
            } catch (Throwable e) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException closeError) {}
                }
                pool.put(buffer);
                throw e;
            }
        }
        try {
            outputStream.close();
        } catch (IOException e) {}
        pool.put(buffer);
        return true;
    }

    /**
     * Target must be a ProfileInstallReceiver; only the code is passed on, as the receiver's
     * broadcast result code.
     */
    public void reportResult(int code, Object data) {
        if (code == 6 || code == 7 || code == 8) {
            Throwable error = (Throwable) data;
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public Object mapToOptional(Object obj) {
        okhttp3.Response response = (okhttp3.Response) obj;
        return Optional.ofNullable(((Mapper) this.target).mapToOptional(response));
    }

    /**
     * The caller must pass a target whose type matches the methods that will be called.
     */
    public SeriesDetailsCallback(Object target) {
        this.target = target;
    }

    public SeriesDetailsCallback(SideSheetBehavior target) {
        this.target = target;
        // The BehaviorTask built with this and 27 is not kept in any field.
        new BehaviorTask(this, 27);
    }

    /**
     * target stays null until it is assigned.
     */
    public SeriesDetailsCallback() {}
}
