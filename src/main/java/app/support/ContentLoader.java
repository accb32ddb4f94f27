/*
 * Runs one of six home-screen loaders chosen by mode, reading the shared AppState lists or
 * MainActivity.buildSeriesShelf and writing results into public fields of the activity. invoke
 * builds a fresh task through create, which keeps the activity and mode, then runs invokeSuspend
 * directly on the calling thread and returns Unit. Within each branch the ready flag is assigned
 * after the data fields it covers. Mode 0 fills the anime shelf, 1 three random movies, 2 up to
 * forty ranked movies, 3 recommended movies, 4 the year row and two hero movies, and any other
 * mode the novela, globoSeries and hero series rows.
 */
package app.support;

import kotlin.collections.EmptyList;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import com.lanvefen.Category;
import com.lanvefen.MainActivity;
import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Background task that builds one of the home screen rows, selected by mode
public final class ContentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Values 0 to 4 pick their own branch; create turns any other value into 5, which
     * invokeSuspend runs as the default series branch.
     */
    public final int mode;
    /**
     * Every branch writes its results and ready flag straight into public fields of this activity.
     */
    public final MainActivity activity;

    public ContentLoader(MainActivity activity, Continuation completion, int mode) {
        // Arity 2 matches the Function2 interface this lambda implements.
        super(2, completion);
        this.mode = mode;
        this.activity = activity;
    }

    // Adds the first series of the category (matched by id or name) unless that series is already picked
    public static final void addFirstFromCategory(List<SeriesStream> all, ArrayList<SeriesStream> picks, Category category) {
        // A null category leaves picks unchanged.
        if (category != null) {
            // The trimmed category id is compared with each trimmed series id first; name matching
            // below is only the fallback.
            String catId = StringsKt.trim(category.getCategoryId()).toString();
            String normalized = TextMatcher.normalizeKey(category.getCategoryName());
            String keyword = TextMatcher.nameKeyword(category.getCategoryName());
            List<SeriesStream> matches = new ArrayList<>();
            for (SeriesStream s : all) {
                String scid = s.getCategoryId() != null ? StringsKt.trim(s.getCategoryId()).toString() : null;
                // A series whose trimmed id differs or is missing still matches when its
                // normalized category name equals the category's normalized name or passes
                // matchesTerm against the category keyword; blank or null names never match this
                // way.
                if (scid == null || !scid.equals(catId)) {
                    String sc = s.getCategoryName();
                    if (sc == null || StringsKt.isBlank(sc)) continue;
                    if (!TextMatcher.normalizeKey(sc).equals(normalized)
                            && !TextMatcher.matchesTerm(sc, keyword)) continue;
                }
                matches.add(s);
            }
            // Matches are ordered with comparator 14 and only the first is considered; when that
            // first is null nothing is added.
            SeriesStream first = (SeriesStream) CollectionUtils.firstOrNull(
                    CollectionUtils.sortedWith(matches, new SortKeyProvider(14)));
            if (first != null) {
                // Duplicates are judged by series id, so a series already picked through another
                // category is not added twice and the method returns early.
                for (SeriesStream picked : picks) {
                    if (picked.getSeriesId() == first.getSeriesId()) return;
                }
                picks.add(first);
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create yields a new ContentLoader carrying this mode and activity; create does not use
        // the scope argument.
        ContentLoader task = (ContentLoader) (Object) create(scope, (Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The value returned by invokeSuspend is discarded and Unit is returned regardless.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        switch (this.mode) {
            case 0:
                return new ContentLoader(activity, (Continuation) completion, 0);
            case 1:
                return new ContentLoader(activity, (Continuation) completion, 1);
            case 2:
                return new ContentLoader(activity, (Continuation) completion, 2);
            case 3:
                return new ContentLoader(activity, (Continuation) completion, 3);
            case 4:
                return new ContentLoader(activity, (Continuation) completion, 4);
            // Any mode outside 0 to 4 collapses to 5, which invokeSuspend handles in its default
            // branch.
            default:
                return new ContentLoader(activity, (Continuation) completion, 5);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                AnimatorListenerBase.throwOnFailure(result);
                List<SeriesStream> all = MainActivity.buildSeriesShelf(activity);
                // With no series at all nothing is assigned, and animeReady keeps whatever value
                // it had.
                if (!all.isEmpty()) {
                    // Detect anime/crunchyroll category IDs
                    Set<String> animeIds = TextMatcher.collectAnimeCategoryIds(AppState.seriesCategories);

                    // Partition series into anime by category, anime by title, and other
                    List<SeriesStream> animeList = new ArrayList<>();
                    List<SeriesStream> animeByName = new ArrayList<>();
                    List<SeriesStream> otherList = new ArrayList<>();
                    for (SeriesStream s : all) {
                        // Missing category ids become empty strings, and the length check below
                        // keeps them out of the anime id lookup.
                        String catId = s.getCategoryId() != null ? StringsKt.trim(s.getCategoryId()).toString() : "";
                        String catName = s.getCategoryName() != null ? s.getCategoryName() : "";
                        String sName = s.getName() != null ? s.getName() : "";
                        // Category evidence wins: a series matched both by category and by title
                        // goes only to animeList, and title words decide only when the category
                        // does not match.
                        boolean isAnime = (catId.length() > 0 && animeIds.contains(catId))
                                || StringsKt.contains(catName, "anime", true)
                                || StringsKt.contains(catName, "crunchy", true);
                        boolean isAnimeByName = StringsKt.contains(sName, "anime", true)
                                || StringsKt.contains(sName, "animes", true)
                                || StringsKt.contains(sName, "crunchyroll", true)
                                || StringsKt.contains(sName, "crunchy", true);
                        if (isAnime) animeList.add(s);
                        else if (isAnimeByName) animeByName.add(s);
                        else otherList.add(s);
                    }
                    // Sort each group
                    if (animeList.size() > 1) CollectionsKt.sortWith(animeList, new SortKeyProvider(9));
                    if (animeByName.size() > 1) CollectionsKt.sortWith(animeByName, new SortKeyProvider(10));
                    if (otherList.size() > 1) CollectionsKt.sortWith(otherList, new SortKeyProvider(11));

                    // Merge: anime first, then others
                    List<SeriesStream> combinedDetail = (List<SeriesStream>) CollectionUtils.plus(
                        CollectionUtils.plus(animeList, animeByName),
                        otherList);
                    // deduplicate by id
                    HashSet<Integer> detSeen = new HashSet<>();
                    List<SeriesStream> detUnique = new ArrayList<>();
                    // HashSet.add returns false for a repeated id, so the first occurrence is kept
                    // in group order; ids 5, 7, 5 give 5 and 7, with 5 at its first position.
                    for (SeriesStream s : combinedDetail) {
                        if (detSeen.add(s.getSeriesId())) detUnique.add(s);
                    }
                    // The full series list is passed alongside the ordered unique list.
                    activity.featuredAnimeSeries = MainActivity.buildFeaturedSeries(activity, detUnique, all);

                    // Shelf: shuffled anime, or everything when there is no anime
                    List<SeriesStream> orderForShelf = (List<SeriesStream>) CollectionUtils.plus(animeList, animeByName);
                    HashSet<Integer> shelfSeen = new HashSet<>();
                    List<SeriesStream> shelfUnique = new ArrayList<>();
                    for (SeriesStream s : orderForShelf) {
                        if (shelfSeen.add(s.getSeriesId())) shelfUnique.add(s);
                    }
                    // The fallback pool is the deduplicated merged order, which in that case holds
                    // only the non-anime series sorted with comparator 11.
                    List<SeriesStream> shelfPool = !shelfUnique.isEmpty() ? shelfUnique : detUnique;
                    List<SeriesStream> shelfRandom = CollectionUtils.toMutableList(shelfPool);
                    Collections.shuffle(shelfRandom);
                    activity.animeShelf = shelfRandom;
                    // Set only after featuredAnimeSeries and animeShelf are assigned.
                    activity.animeReady = true;
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                AnimatorListenerBase.throwOnFailure(result);
                List<Category> cats = AppState.vodCategories;
                List<Category> adultCats = new ArrayList<>();
                for (Category c : cats) {
                    // Adult categories are chosen by name, and their raw ids form the exclusion
                    // set.
                    if (TextMatcher.isAdultName(c.getCategoryName())) adultCats.add(c);
                }
                List<String> adultIdList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(adultCats, 10));
                for (Category c : adultCats) adultIdList.add(c.getCategoryId());
                Set<String> adultIds = CollectionUtils.toSet(adultIdList);
                List<VodStream> filtered = new ArrayList<>();
                for (VodStream v : AppState.vodStreams) {
                    // A stream is dropped when its category id is in the adult set; streams that
                    // pass, including those with no category id, still go through isAdultCategory
                    // on their name and id.
                    if (v.getCategoryId() != null && adultIds.contains(v.getCategoryId())) continue;
                    if (!TextMatcher.isAdultCategory(v.getName(), v.getCategoryId(), cats)) filtered.add(v);
                }
                List<VodStream> shuffled = CollectionUtils.toMutableList(filtered);
                Collections.shuffle(shuffled);
                // Keeps the first three of the freshly shuffled pool, so the pick changes from run
                // to run.
                activity.randomMovies = CollectionUtils.take(shuffled, 3);
                activity.randomMoviesReady = true;
                return kotlin.Unit.INSTANCE;
            case 2:
                AnimatorListenerBase.throwOnFailure(result);
                List<Category> allCats2 = AppState.vodCategories;
                List<Category> adultCats2 = new ArrayList<>();
                for (Category c : allCats2) {
                    if (TextMatcher.isAdultName(c.getCategoryName())) adultCats2.add(c);
                }
                List<String> adultIdList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(adultCats2, 10));
                for (Category c : adultCats2) adultIdList2.add(c.getCategoryId());
                Set<String> adultIds2 = CollectionUtils.toSet(adultIdList2);
                List<VodStream> pool2 = new ArrayList<>();
                for (VodStream v : AppState.vodStreams) {
                    // Only the adult id set filters this pool; isAdultCategory is not applied
                    // here, unlike modes 1 and 4.
                    if (!adultIds2.contains(v.getCategoryId())) pool2.add(v);
                }
                // Sorted with comparator 12 and cut to the first 40.
                List<VodStream> top = CollectionUtils.take(
                        CollectionUtils.sortedWith(pool2, new SortKeyProvider(12)),
                        40);
                activity.topMovies = top;
                activity.topMoviesReady = true;
                return kotlin.Unit.INSTANCE;
            case 3:
                AnimatorListenerBase.throwOnFailure(result);
                List<VodStream> allVod2 = AppState.vodStreams;
                List<Category> cats2 = AppState.vodCategories;
                // Filtering and selection are left entirely to selectRandomVod.
                activity.recommendedMovies = TextMatcher.selectRandomVod(allVod2, cats2);
                activity.recommendedMoviesReady = true;
                return kotlin.Unit.INSTANCE;
            case 4:
                AnimatorListenerBase.throwOnFailure(result);
                List<Category> allCats4 = AppState.vodCategories;
                List<Category> adultCats4 = new ArrayList<>();
                for (Category c : allCats4) {
                    if (TextMatcher.isAdultName(c.getCategoryName())) adultCats4.add(c);
                }
                List<String> adultIdList4 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(adultCats4, 10));
                for (Category c : adultCats4) adultIdList4.add(c.getCategoryId());
                Set<String> adultIds4 = CollectionUtils.toSet(adultIdList4);

                // Find the "2026" category
                Category yearCat = null;
                // The first category in list order whose name passes matchesTerm for 2026 is used;
                // later matches are ignored.
                for (Category c : allCats4) {
                    if (TextMatcher.matchesTerm(c.getCategoryName(), "2026")) {
                        yearCat = c;
                        break;
                    }
                }

                // Full pool
                List<VodStream> poolAll = new ArrayList<>();
                for (VodStream v : AppState.vodStreams) {
                    String cid = v.getCategoryId();
                    // Same two-stage adult exclusion as mode 1: the id set first, then
                    // isAdultCategory.
                    if (adultIds4.contains(cid)) continue;
                    if (TextMatcher.isAdultCategory(v.getName(), cid, allCats4)) continue;
                    poolAll.add(v);
                }

                // Year pool (if year category exists)
                List<VodStream> yearFiltered = poolAll;
                // With a year category the row holds only streams of that category, so if none
                // survive the pool yearMovies ends up empty rather than falling back to poolAll;
                // without one the whole pool is used.
                if (yearCat != null) {
                    List<VodStream> yf = new ArrayList<>();
                    for (VodStream v : poolAll) {
                        if (Intrinsics.areEqual(v.getCategoryId(), yearCat.getCategoryId())) yf.add(v);
                    }
                    yearFiltered = yf;
                }

                // Shuffled pool
                List<VodStream> shuffled4 = CollectionUtils.toMutableList(yearFiltered);
                Collections.shuffle(shuffled4);
                activity.yearMovies = shuffled4;

                // Featured picks: titles naming 2026 first, else the sorted pool
                List<VodStream> year2026 = new ArrayList<>();
                for (VodStream v : poolAll) {
                    // Any name containing 2026, ignoring case, qualifies, and the first two in
                    // pool order become the hero candidates.
                    if (StringsKt.contains(v.getName(), "(2026)", true)
                            || StringsKt.contains(v.getName(), "2026", true)) {
                        year2026.add(v);
                    }
                }
                List<VodStream> top4 = CollectionUtils.take(year2026, 2);
                // Only when no title names the year, the first two streams under comparator 13 are
                // used.
                if (top4.isEmpty()) top4 = CollectionUtils.take(CollectionUtils.sortedWith(poolAll, new SortKeyProvider(13)), 2);
                activity.heroMovie = (VodStream) CollectionUtils.getOrNull(0, top4);
                activity.secondHeroMovie = (VodStream) CollectionUtils.getOrNull(1, top4);
                activity.heroMoviesReady = true;
                return kotlin.Unit.INSTANCE;
            default:
                AnimatorListenerBase.throwOnFailure(result);
                List<SeriesStream> allSeries = MainActivity.buildSeriesShelf(activity);
                // An empty shelf skips everything, so no series rows, hero fields or
                // heroSeriesReady are touched.
                if (!allSeries.isEmpty()) {
                    // Find hero from Netflix/HBO/Disney category
                    List<Category> seriesCats = AppState.seriesCategories;
                    // The array gives the names tried when choosing the hero category;
                    // findCategoryByName decides how they are matched.
                    Category heroCategory = TextMatcher.findCategoryByName(seriesCats,
                            ArraysKt.asList(new String[]{"Netflix", "Disney", "Prime", "HBO", "Apple", "Star", "Paramount", "Max", "Discovery", "Series", "S\u00e9ries", "S\u00e9rie"}));

                    // Build set of known soap/novela category IDs
                    List<Category> novelaCats = new ArrayList<>();
                    for (Category c : seriesCats) {
                        if (TextMatcher.isNovela(c.getCategoryName())) novelaCats.add(c);
                    }
                    List<String> novelaIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(novelaCats, 10));
                    // Ids are trimmed and blank ones dropped, so a series with an empty id cannot
                    // match the novela set and falls through to the name checks.
                    for (Category c : novelaCats) novelaIds.add(StringsKt.trim(c.getCategoryId()).toString());
                    List<String> nonBlankIds = new ArrayList<>();
                    for (String id : novelaIds) {
                        if (id.length() > 0) nonBlankIds.add(id);
                    }
                    Set<String> novelaIdSet = CollectionUtils.toSet(nonBlankIds);

                    // Find Globo category
                    Category globoCategory = TextMatcher.findCategoryByName(seriesCats,
                            ArraysKt.asList(new String[]{"Globo", "Globoplay", "Brasil", "Nacional"}));

                    // Build novelas: match by category name OR known category ID
                    List<SeriesStream> novelas = new ArrayList<>();
                    for (SeriesStream s : allSeries) {
                        String cid = s.getCategoryId() != null ? StringsKt.trim(s.getCategoryId()).toString() : null;
                        // A series counts as a novela when its trimmed category id is a novela id,
                        // or otherwise when isNovela accepts its category name or its own title.
                        if (cid == null || !novelaIdSet.contains(cid)) {
                            if (!TextMatcher.isNovela(s.getCategoryName()) && !TextMatcher.isNovela(s.getName())) continue;
                        }
                        novelas.add(s);
                    }

                    // Build Globoplay row using category ID OR name match
                    List<SeriesStream> globoContent;
                    // Uses the same id-then-name matching as addFirstFromCategory, but keeps every
                    // match in shelf order instead of a single sorted first.
                    if (globoCategory != null) {
                        final String gcid = StringsKt.trim(globoCategory.getCategoryId()).toString();
                        String globoName = TextMatcher.normalizeKey(globoCategory.getCategoryName());
                        String globoKeyword = TextMatcher.nameKeyword(globoCategory.getCategoryName());
                        List<SeriesStream> globoMatches = new ArrayList<>();
                        globoContent = globoMatches;
                        for (SeriesStream s : allSeries) {
                            String scid = s.getCategoryId() != null ? StringsKt.trim(s.getCategoryId()).toString() : null;
                            if (scid == null || !scid.equals(gcid)) {
                                String sc = s.getCategoryName();
                                if (sc == null || StringsKt.isBlank(sc)) continue;
                                if (!TextMatcher.normalizeKey(sc).equals(globoName)
                                        && !TextMatcher.matchesTerm(sc, globoKeyword)) continue;
                            }
                            globoMatches.add(s);
                        }
                    } else {
                        // No matching category gives an empty row rather than null.
                        globoContent = EmptyList.INSTANCE;
                    }

                    // Both rows are stored whenever the shelf is non-empty, whether or not any
                    // featured series are found later.
                    activity.novelaSeries = novelas;
                    activity.globoSeries = globoContent;

                    // Featured picks: hero category, first novela, then Globo
                    ArrayList<SeriesStream> picks = new ArrayList<>();
                    // Each of the three candidates is added only if its series id is not already
                    // present, so picks ends with between zero and three entries.
                    addFirstFromCategory(allSeries, picks, heroCategory);
                    SeriesStream novelaPick = (SeriesStream) CollectionUtils.firstOrNull(
                            CollectionUtils.sortedWith(novelas, new SortKeyProvider(15)));
                    if (novelaPick != null) {
                        boolean picked = false;
                        for (SeriesStream p : picks) {
                            if (p.getSeriesId() == novelaPick.getSeriesId()) {
                                picked = true;
                                break;
                            }
                        }
                        if (!picked) picks.add(novelaPick);
                    }
                    addFirstFromCategory(allSeries, picks, globoCategory);
                    // The picks are passed together with the full shelf.
                    List<SeriesStream> featured = MainActivity.buildFeaturedSeries(activity,
                            picks, allSeries);
                    // shuffledSeries and the hero fields change only when the featured list is
                    // non-empty.
                    if (!featured.isEmpty()) {
                        List<SeriesStream> shuffledAll = CollectionUtils.toMutableList(allSeries);
                        Collections.shuffle(shuffledAll);
                        activity.shuffledSeries = shuffledAll;
                        // The heroes are the fourth and fifth featured entries, read through
                        // getOrNull.
                        activity.heroSeries = (SeriesStream) CollectionUtils.getOrNull(3, featured);
                        activity.secondHeroSeries = (SeriesStream) CollectionUtils.getOrNull(4, featured);
                        activity.heroSeriesReady = true;
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
