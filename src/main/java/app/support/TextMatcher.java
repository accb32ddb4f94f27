/*
 * Normalizes catalog text and uses it to match categories, live streams, series and on-demand
 * streams against keywords and streaming-service names. normalizeKey is the shared base: it trims,
 * drops invisible and leading marker characters, lowercases, turns every non-letter, non-digit run
 * into one space, and caches the result in NORMALIZED_CACHE. The term matchers,
 * detectStreamingService, selectSeriesForCategory and the adult, kids, anime and cartoon checks
 * all compare through it or through normalizeTitle. The class also holds mutable static state: the
 * normalization cache, plus an adult-category id set that isAdultCategory rebuilds whenever the
 * identity of the categories list changes.
 */
package app.support;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlin.text.Regex;

import com.lanvefen.Category;
import com.lanvefen.LiveStream;
import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every member is static; INSTANCE holds no state of its own.
 */
public final class TextMatcher {

    /** The single instance, for callers that read the matcher as an object. */
    public static final TextMatcher INSTANCE = new TextMatcher();

    /**
     * Matches any run of characters that are neither Unicode letters nor digits; normalizeKey
     * swaps each run for one space, so "Séries | Netflix" becomes "séries netflix".
     */
    public static final Regex NON_ALNUM =
            new Regex("[^\\p{L}\\p{N}]+");
    /**
     * Byte order mark, zero-width space, non-joiner and joiner, and word joiner; these are deleted
     * outright rather than turned into spaces, so they never split a word.
     */
    public static final Regex INVISIBLE =
            new Regex("[\\uFEFF\\u200B-\\u200D\\u2060]+");
    /**
     * Anchored at the start and repeated with +, so one replacement removes a whole leading run of
     * whitespace, '>', fullwidth '>', right-pointing triangles, right guillemets and the other
     * listed characters; stripLeadingSymbols applies it.
     */
    public static final Regex LEADING_SYMBOLS =
            new Regex("^([\\s>\u00e2\u20ac\u00ba\u00e2\u2013\u00b6\u00e2\u017e\u00a4\\uFF1E\\u25B6\\u25BA]|\\u00BB)+");
    /**
     * Same pattern as SPACES; normalizeKey uses this one and normalizeTitle uses SPACES.
     */
    public static final Regex WHITESPACE =
            new Regex("\\s+");
    /**
     * Superscript digits are removed first in normalizeTitle, so "HD²" becomes "HD" and the
     * quality-tag pass can then match it.
     */
    public static final Regex SUPERSCRIPT =
            new Regex("[¹²³⁴⁵⁶⁷⁸⁹⁰]");
    /**
     * Parentheses, square brackets, hyphen, pipe and the other listed characters; normalizeTitle
     * replaces each with a space rather than deleting it, so words on either side stay apart.
     */
    public static final Regex BRACKETS =
            new Regex("[\\(\\)\\[\\]\\-\\\u00e2\u20ac\u201c\\|]");
    public static final Regex SPACES =
            new Regex("\\s+");

    /**
     * One case-insensitive regex per tag, filled once in the static block below and then only read
     * by normalizeTitle.
     */
    public static final ArrayList QUALITY_TAGS;

    static {
        List tags = CollectionsKt.listOf(new String[]{
                "4K", "UHD", "FHD", "HD", "SD", "1080P", "720P", "480P", "576P", "360P",
                "H265", "H.265", "H264", "H.264", "HEVC", "RAW", "1080", "720", "480", "ALT", "BACKUP", "CLONE",
                "H-265", "H-264"});
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(tags, 10));
        for (Object obj : tags) {
            // The tag sits between word boundaries and may be followed by a number, so "HD 2" is
            // removed whole while the "HD" inside "FHD" is not. The tag text goes into the regex
            // unescaped, so the dot in "H.265" matches any character.
            list.add(new Regex("(?i)\\b" + obj + "\\b(?:\\s*\\d+)?"));
        }
        QUALITY_TAGS = list;
    }

    /**
     * Matched through matchesAnyTerm, which normalizes both sides, so case does not matter;
     * "Adulto" also matches inside "adultos".
     */
    public static final List adultKeywords =
            CollectionsKt.listOf(new String[]{"Adulto", "Adultos", "XXX", "Onlyfans", "Erotico"});

    /**
     * Upper-case entries work because matchesAnyTerm normalizes them to lower case before
     * comparing.
     */
    public static final List kidsKeywords;

    static {
        List keywords = CollectionsKt.listOf(new String[]{
                "INFANTIL", "INFANTIS", "KIDS", "KIDZ", "CHILDREN", "CHILD",
                "ANIMAÇÃO", "ANIMACAO", "ANIMATION", "DESENHO", "CARTOON",
                "CRIANÇA", "CRIANCA", "PEQUENOS", "BABY", "BEBÊ", "BEBE"});
        // plus returns a new list, so kidsKeywords is bound to that result, which holds the
        // family words as well.
        kidsKeywords = CollectionUtils.plus(keywords, CollectionsKt.listOf(new String[]{"FAMILIA", "FAMÍLIA", "FAMILY"}));
    }

    /**
     * Compared by plain substring against a title lowercased with the default locale, not
     * normalized, which is why both accented and unaccented spellings are listed; short entries
     * such as "urso" or "dora" also match inside longer words.
     */
    public static final List cartoonKeywords =
            CollectionsKt.listOf(new String[]{
                    "desenho", "animacao", "animação", "infantil", "kids", "criança",
                    "crianca", "cartoon", "pixar", "snoopy", "patrulha", "turma",
                    "bob esponja", "disney", "toy story", "shrek", "frozen",
                    "minions", "moana", "mickey", "peppa", "barbie",
                    "patrulha canina", "divertida mente", "divertidamente",
                    "como treinar o seu dragao", "como treinar o seu dragão",
                    "kung fu panda", "madagascar", "trolls", "bob esponja",
                    "detona ralph", "enrolados", "carro", "carros",
                    "up - altas aventuras", "procurando nemo", "procurando dory",
                    "monstros s.a", "monstros sa", "ben 10", "peppa pig",
                    "miraculous", "ladybug", "masha", "urso", "pocoyo",
                    "galinha pintadinha", "dora", "aventureira", "lego",
                    "pica pau", "pica-pau", "tom e jerry", "tom & jerry",
                    "looney tunes", "mickey mouse", "pateta", "donald", "pj masks",
                    "super wings", "bob o construtor", "chaves animado",
                    "jovens titas", "jovens titãs", "teen titans", "simpsons",
                    "spongebob", "scooby", "scooby-doo", "scooby doo", "pokemon",
                    "pokémon", "avatar", "ben10", "gumball", "hora de aventura",
                    "apenas um show", "steven universo", "gravity falls",
                    "phineas", "ferb", "cinderella", "branca de neve",
                    "bela adormecida", "aladdin", "rei leao", "rei leão", "tarzan",
                    "pocahontas", "hercules", "mulan", "bela e a fera",
                    "pequena sereia", "bambi", "dumbo", "pinocchio", "pinoquio",
                    "pinóquio", "peter pan", "alice no pais", "101 dalmatas",
                    "aristogatas", "irmão urso", "bolinha", "moranguinho",
                    "barney", "teletubbies", "pocoyo", "minion", "hot wheels",
                    "ben dez", "avatar", "kung fu", "kungfu", "naruto",
                    "dragon ball", "one piece"});

    /**
     * Maps each original string to its normalizeKey result. Keys are the raw input, so " Netflix"
     * and "Netflix" are stored separately; nothing in this class removes entries.
     */
    public static final ConcurrentHashMap NORMALIZED_CACHE = new ConcurrentHashMap();

    /**
     * Category-name spellings with and without the leading "> " marker and in several cases.
     */
    public static final List animeCategoryNames =
            CollectionsKt.listOf(new String[]{
                    "> ANIMES", "> ANIMES,", "> ANIME", "> Animes", "> Anime",
                    "ANIMES", "ANIME", "Animes", "Anime", "Crunchyroll"});

    /**
     * getValue() is cast to a List and passed as terms to matchesAnyOf, which does not normalize
     * terms, so its entries only match when they are already in normalizeKey form.
     */
    public static final LazyList animeFilter =
            new LazyList(new ListSupplier(0));

    public static final List genreKeywords =
            CollectionsKt.listOf(new String[]{
                    "drama", "suspense", "ação", "acao", "action", "aventura",
                    "adventure", "ficção", "ficcao", "novela", "serie", "series",
                    "série", "temporada"});

    public static final LazyList genreFilter =
            new LazyList(new ListSupplier(1));

    /**
     * Adult category ids built by isAdultCategory for the categories list whose identity hash is
     * adultCacheKey; null until the first build.
     */
    public static volatile Set adultCategoryIds;
    public static volatile int adultCacheKey;

    /**
     * Keeps categories whose name matches the anime filter and returns their trimmed ids as a set,
     * which isAnimeSeries then checks first.
     */
    public static Set collectAnimeCategoryIds(List categories) {
        ArrayList matching = new ArrayList();
        Iterator iterator = categories.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Category category = (Category) next;
            if (matchesAnyOf(category.getCategoryName(), (List) animeFilter.getValue())) {
                matching.add(next);
            }
        }

        ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(matching, 10));
        for (Object obj : matching) {
            Category c = (Category) obj;
            ids.add(StringsKt.trim(c.getCategoryId()).toString());
        }

        return CollectionUtils.toSet(ids);
    }

    /**
     * Both the value and each term go through normalizeKey, then a case-sensitive substring test.
     * For example, "Filmes Adultos HD" gives "filmes adultos hd", and the term "Adulto" gives
     * "adulto", which is contained in it, so the result is true. Terms that normalize to empty are
     * skipped, because an empty term would match every value.
     */
    public static boolean matchesAnyTerm(String value, Iterable terms) {
        String normalizedValue = normalizeKey(value);
        if (normalizedValue.length() == 0) {
            return false;
        }
        // An empty Collection returns at once; any other Iterable is simply walked, and ends in
        // false when it has no elements.
        if (terms instanceof Collection && ((Collection) terms).isEmpty()) {
            return false;
        } else {
            Iterator term = terms.iterator();
            while (term.hasNext()) {
                Object element = term.next();
                String term2 = (String) element;
                String norm = normalizeKey(term2);
                if (norm.length() > 0 && StringsKt.contains(normalizedValue, norm, false)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Unlike matchesAnyTerm, only the value is normalized: each term is searched as given,
     * case-sensitively. Terms therefore only match when written in lower case with single spaces,
     * and an empty term matches any non-blank value.
     */
    public static boolean matchesAnyOf(String value, List terms) {
        String normalizedValue = normalizeKey(value);
        if (normalizedValue.length() == 0) {
            return false;
        }
        if (terms.isEmpty()) {
            return false;
        }
        Iterator term = terms.iterator();
        while (term.hasNext()) {
            Object element = term.next();
            String keyword = (String) element;
            if (StringsKt.contains(normalizedValue, keyword, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both sides are normalized; an empty term gives false. A blank value normalizes to "" and so
     * contains no non-empty term.
     */
    public static boolean matchesTerm(String value, String term) {
        String normalizedValue = normalizeKey(value);
        String normalizedTerm = normalizeKey(term);
        if (normalizedTerm.length() == 0) {
            return false;
        }
        return StringsKt.contains(normalizedValue, normalizedTerm, false);
    }

    /**
     * The distinctive part of a category name: its normalized words without the generic ones
     * ("series", "filmes", "canais", quality tags...). "Séries | Netflix" gives "netflix"; a name
     * made only of generic words gives its whole normalized form.
     */
    public static String nameKeyword(String name) {
        String normalized = normalizeKey(name);
        // Compared against words from normalizeKey, which are already lower case and keep accented
        // letters; that is why both "series" and "séries" are listed.
        java.util.List<String> generic = java.util.Arrays.asList("series", "s\u00e9ries", "serie", "s\u00e9rie", "filmes", "filme", "canais", "canal", "tv", "hd", "fhd", "4k", "vod");
        StringBuilder sb = new StringBuilder();
        // A blank name normalizes to "", which splits into one empty word; that word is skipped,
        // so the method returns "".
        for (String word : normalized.split(" ")) {
            if (word.length() > 0 && !generic.contains(word)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(word);
            }
        }
        return sb.length() > 0 ? sb.toString() : normalized;
    }

    /**
     * Plain substring on the normalized text, so "novelas" and "telenovela" count as well.
     */
    public static boolean isNovela(String value) {
        if (value == null || StringsKt.isBlank(value)) {
            return false;
        }
        String normalized = normalizeKey(value);
        return StringsKt.contains(normalized, "novela", false);
    }

    /**
     * Builds the grouping key for groupAlternativeStreams. For example, "Globo HD² (Alt)" loses
     * "²", then "HD" and "Alt" through the tag regexes, and the brackets become spaces. Collapsing
     * and trimming then leave "globo". Unlike normalizeKey, the result is not cached, it keeps
     * punctuation not covered by BRACKETS, and it lowercases with the default locale.
     */
    public static String normalizeTitle(String title) {
        String result = SUPERSCRIPT.replace(title, "");
        ArrayList tags = QUALITY_TAGS;
        int size = tags.size();
        int index = 0;
        while (index < size) {
            Regex tagRegex = (Regex) tags.get(index);
            index++;
            result = tagRegex.replace(result, "");
        }
        String cleaned = BRACKETS.replace(result, " ");
        String collapsed = SPACES.replace(cleaned, " ");
        String trimmed = StringsKt.trim(collapsed).toString();
        Locale locale = Locale.getDefault();
        String lowered = trimmed.toLowerCase(locale);
        return lowered;
    }

    /**
     * Applies the first half of normalizeKey without lowercasing or collapsing spaces. For
     * example, "  >> Canal A! " is trimmed, loses ">> " and then the trailing "!", giving "Canal
     * A". Blank input is returned unchanged.
     */
    public static String cleanTitle(String title) {
        if (StringsKt.isBlank(title)) {
            return title;
        }
        String stripped = StringsKt.removePrefix(StringsKt.trim(title).toString(), "\uFEFF");
        String noInvisible = INVISIBLE.replace(stripped, "");
        String noLeadingSymbols = stripLeadingSymbols(noInvisible);
        // When symbol stripping leaves nothing, the trim works on the text as it was before that
        // step.
        String alnumTrimmed = trimNonAlnum(noLeadingSymbols.length() != 0 ? noLeadingSymbols : noInvisible);
        // A title with no letter or digit at all falls back to the symbol-stripped, trimmed text,
        // which may itself be empty.
        if (alnumTrimmed.length() == 0) {
            alnumTrimmed = StringsKt.trim(noLeadingSymbols).toString();
        }
        return alnumTrimmed;
    }

    /**
     * Trims by code points, so surrogate-pair characters are stepped over whole and never split.
     * For example, "**Ação 2!!" starts at index 2 and ends just after "2", giving "Ação 2"; text
     * with no letter or digit gives "".
     */
    public static String trimNonAlnum(String s) {
        if (s.length() == 0) {
            return "";
        } else {
            int start = 0;
            boolean foundStart = false;
            while (start < s.length()) {
                int cp = s.codePointAt(start);
                if (Character.isLetterOrDigit(cp)) {
                    foundStart = true;
                    break;
                }
                start += Character.charCount(cp);
            }

            if (!foundStart) {
                return "";
            } else {
                int end = s.length();
                boolean foundEnd = false;
                while (end > 0) {
                    int cp;
                    // Steps end back over one code point; when that code point is a letter or
                    // digit, end is moved forward again so the substring includes it.
                    end -= Character.charCount(cp = s.codePointBefore(end));
                    if (Character.isLetterOrDigit(cp)) {
                        end += Character.charCount(cp);
                        foundEnd = true;
                        break;
                    }
                }

                if (!foundEnd || end <= start) {
                    return "";
                }
                return s.substring(start, end);
            }
        }
    }

    /**
     * Picks the series for a category: first by allowed category ids, then by the category name or
     * streaming service each series carries, then by a service word in the series title. The
     * category id "0" returns the same list object it was given.
     */
    public static List selectSeriesForCategory(String categoryId, String categoryName, List all, List categories) {
        String catId = StringsKt.trim(categoryId).toString();
        if (Intrinsics.areEqual(catId, "0")) {
            return all;
        }
        int capacity = MapCapacity.initialCapacity(CollectionsKt.collectionSizeOrDefault(categories, 10));
        // Keys are trimmed ids; when ids repeat, the later category replaces the earlier one.
        LinkedHashMap idToCat = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator categoryIterator = categories.iterator();
        while (categoryIterator.hasNext()) {
            Object element = categoryIterator.next();
            String key = StringsKt.trim(((Category) element).getCategoryId()).toString();
            idToCat.put(key, element);
        }

        String rawName = (categoryName.length() > 0 && !categoryName.equals("Categorias") && !categoryName.equals("Todos"))
                ? categoryName
                : (idToCat.get(catId) instanceof Category && ((Category) idToCat.get(catId)).getCategoryName() != null)
                ? ((Category) idToCat.get(catId)).getCategoryName()
                : "";
        String normalized = normalizeKey(rawName);

        Set matchingCatIds;
        // An empty name matches no other categories, and detectStreamingService("") gives null, so
        // only series carrying catId itself can be selected.
        if (normalized.length() == 0) {
            matchingCatIds = Collections.emptySet();
        } else {
            String wantService = detectStreamingService(rawName);
            matchingCatIds = new LinkedHashSet();
            Iterator matchIterator = categories.iterator();

            while (matchIterator.hasNext()) {
                Category cat = (Category) matchIterator.next();
                String cid = StringsKt.trim(cat.getCategoryId()).toString();
                if (cid.length() != 0) {
                    String catNorm = normalizeKey(cat.getCategoryName());

                    boolean matches;
                    // Categories are accepted when their normalized name equals the requested one,
                    // names the same service, or either name contains the other. For example,
                    // "series netflix" contains "netflix". A category whose name normalizes to ""
                    // also passes, because every string contains the empty string.
                    if (catNorm.equals(normalized)) {
                        matches = true;
                    } else if (wantService != null && Intrinsics.areEqual(detectStreamingService(cat.getCategoryName()), wantService)) {
                        matches = true;
                    } else if (!StringsKt.contains(catNorm, normalized, false) && !StringsKt.contains(normalized, catNorm, false)) {
                        matches = false;
                    } else {
                        matches = true;
                    }

                    if (matches) {
                        matchingCatIds.add(cid);
                    }
                }
            }
        }

        // The requested category id itself is always accepted.
        LinkedHashSet allowedCatIds = new LinkedHashSet(MapCapacity.initialCapacity(matchingCatIds.size() + 1));
        allowedCatIds.addAll(matchingCatIds);
        // Added last, so an unknown or blank-named requested id still selects its own series.
        allowedCatIds.add(catId);
        String requestedService = detectStreamingService(rawName);
        String rawNorm = normalizeKey(rawName);
        ArrayList selected = new ArrayList();
        Iterator seriesIterator = all.iterator();

        while (seriesIterator.hasNext()) {
            Object element = seriesIterator.next();
            SeriesStream series = (SeriesStream) element;
            String rawCatId = series.getCategoryId();
            // Series ids are trimmed just like the map keys, so " 12" and "12" refer to the same
            // category.
            String seriesCatId = rawCatId == null ? "" : StringsKt.trim(rawCatId).toString();

            if (allowedCatIds.contains(seriesCatId)) {
                selected.add(element);
                continue;
            }

            String rawCatName = series.getCategoryName();
            // The series' own category name takes priority; the lookup by id is used only when
            // that name is null.
            String resolvedCatName = rawCatName == null
                    ? (idToCat.get(seriesCatId) instanceof Category && ((Category) idToCat.get(seriesCatId)).getCategoryName() != null
                    ? ((Category) idToCat.get(seriesCatId)).getCategoryName()
                    : "")
                    : rawCatName;

            boolean matched = false;
            if (resolvedCatName.length() > 0) {
                String seriesCatNorm = normalizeKey(resolvedCatName);
                // The same equality, containment and service tests as for the categories above,
                // now applied to each series' category name.
                if (rawNorm.length() > 0 && (seriesCatNorm.equals(rawNorm) || StringsKt.contains(seriesCatNorm, rawNorm, false) || StringsKt.contains(rawNorm, seriesCatNorm, false))
                        || requestedService != null && Intrinsics.areEqual(detectStreamingService(resolvedCatName), requestedService)) {
                    matched = true;
                }
            }

            if (matched) {
                selected.add(element);
            } else if (requestedService != null) {
                // Fall back to spotting the streaming service in the series title.
                String serieName = series.getName();
                String seriePlatform = null;
                if (serieName != null) {
                    String serieNorm = normalizeKey(serieName);
                    String spaces = " ";
                    // Padding with spaces turns each check into a whole-word test on the
                    // normalized title, which is stricter than detectStreamingService's plain
                    // substring. For example, "Maximum" does not count as max here. "Prime" counts
                    // only when "optimus" and "transformers" are absent, and "apple" only when
                    // "pineapple" is absent. The first service found in this fixed order wins.
                    String nameCheck = spaces + serieNorm + spaces;
                    if (StringsKt.contains(nameCheck, " netflix ", false)) {
                        seriePlatform = "netflix";
                    } else if (!StringsKt.contains(nameCheck, " disney ", false) && !StringsKt.contains(nameCheck, " disney+ ", false)) {
                        if (!StringsKt.contains(nameCheck, " amazon ", false) && (!StringsKt.contains(nameCheck, " prime ", false) || StringsKt.contains(nameCheck, " optimus ", false) || StringsKt.contains(nameCheck, " transformers ", false))) {
                            if (!StringsKt.contains(nameCheck, " hbo ", false) && !StringsKt.contains(nameCheck, " hbomax ", false) && !StringsKt.contains(nameCheck, " max ", false)) {
                                if (!StringsKt.contains(nameCheck, " globoplay ", false) && !StringsKt.contains(nameCheck, " globo play ", false)) {
                                    if (!StringsKt.contains(nameCheck, " apple tv ", false) && !StringsKt.contains(nameCheck, " appletv ", false) && (!StringsKt.contains(nameCheck, " apple ", false) || StringsKt.contains(nameCheck, " pineapple ", false))) {
                                        if (!StringsKt.contains(nameCheck, " paramount ", false) && !StringsKt.contains(nameCheck, " paramount+ ", false)) {
                                            if (StringsKt.contains(nameCheck, " telecine ", false)) {
                                                seriePlatform = "telecine";
                                            } else if (!StringsKt.contains(nameCheck, " pluto ", false) && !StringsKt.contains(nameCheck, " plutotv ", false)) {
                                                if (StringsKt.contains(nameCheck, " crunchyroll ", false)) {
                                                    seriePlatform = "crunchyroll";
                                                } else if (StringsKt.contains(nameCheck, " funimation ", false)) {
                                                    seriePlatform = "funimation";
                                                } else if (!StringsKt.contains(nameCheck, " dorama ", false) && !StringsKt.contains(nameCheck, " doramas ", false) && !StringsKt.contains(nameCheck, " kdrama ", false)) {
                                                    if (!StringsKt.contains(nameCheck, " novela ", false) && !StringsKt.contains(nameCheck, " novelas ", false)) {
                                                        if (StringsKt.contains(nameCheck, " discovery ", false)) {
                                                            seriePlatform = "discovery";
                                                        } else if (StringsKt.contains(nameCheck, " sbt ", false)) {
                                                            seriePlatform = "sbt";
                                                        }
                                                    } else {
                                                        seriePlatform = "novela";
                                                    }
                                                } else {
                                                    seriePlatform = "dorama";
                                                }
                                            } else {
                                                seriePlatform = "plutotv";
                                            }
                                        } else {
                                            seriePlatform = "paramount";
                                        }
                                    } else {
                                        seriePlatform = "apple";
                                    }
                                } else {
                                    seriePlatform = "globo";
                                }
                            } else {
                                seriePlatform = "max";
                            }
                        } else {
                            seriePlatform = "prime";
                        }
                    } else {
                        seriePlatform = "disney";
                    }
                }

                // A title with no service word leaves seriePlatform null, and since
                // requestedService is non-null here the series is not added.
                if (Intrinsics.areEqual(seriePlatform, requestedService)) {
                    selected.add(element);
                }
            }
        }

        if (!selected.isEmpty()) {
            return selected;
        }

        // Nothing matched by name or service: keep only the exact category.
        ArrayList sameCategory = new ArrayList();
        Iterator fallbackIterator = all.iterator();
        while (fallbackIterator.hasNext()) {
            Object element = fallbackIterator.next();
            String rawCatId = ((SeriesStream) element).getCategoryId();
            String seriesCatId = rawCatId == null ? "" : StringsKt.trim(rawCatId).toString();
            if (seriesCatId.equals(catId)) {
                sameCategory.add(element);
            }
        }
        return sameCategory;
    }

    /**
     * Names are tried in the order given, and for each name the first category whose normalized
     * name contains it is returned. An earlier name therefore wins even when a later name matches
     * an earlier category. The result is null when no name matches.
     */
    public static Category findCategoryByName(List categories, List names) {
        Iterator nameIterator = names.iterator();

        while (nameIterator.hasNext()) {
            String name = (String) nameIterator.next();
            Iterator categoryIterator = categories.iterator();

            Category found;
            while (true) {
                if (categoryIterator.hasNext()) {
                    Object element = categoryIterator.next();
                    Category it = (Category) element;
                    if (!matchesTerm(it.getCategoryName(), name)) {
                        continue;
                    }

                    found = (Category) element;
                    break;
                }

                found = null;
                break;
            }

            Category match = found;
            if (match != null) {
                return match;
            }
        }

        return null;
    }

    /**
     * The first hit in a fixed order wins, on plain substrings of the normalized name. For
     * example, "HBO Max e Prime" gives "prime", because prime is checked before max, and "Maximus"
     * gives "max". The result is null for null input, a blank name, or a name with none of the
     * words.
     */
    public static String detectStreamingService(String name) {
        if (name == null) {
            return null;
        } else {
            String n = normalizeKey(name);
            String service;
            if (StringsKt.contains(n, "netflix", false)) {
                service = "netflix";
            } else if (StringsKt.contains(n, "disney", false)) {
                service = "disney";
            } else if (!StringsKt.contains(n, "prime", false) && !StringsKt.contains(n, "amazon", false)) {
                if (!StringsKt.contains(n, "max", false) && !StringsKt.contains(n, "hbo", false)) {
                    if (StringsKt.contains(n, "globo", false)) {
                        service = "globo";
                    } else if (StringsKt.contains(n, "apple", false)) {
                        service = "apple";
                    } else if (StringsKt.contains(n, "paramount", false)) {
                        service = "paramount";
                    } else if (StringsKt.contains(n, "telecine", false)) {
                        service = "telecine";
                    } else if (StringsKt.contains(n, "pluto", false)) {
                        service = "plutotv";
                    } else if (StringsKt.contains(n, "crunchyroll", false)) {
                        service = "crunchyroll";
                    } else if (StringsKt.contains(n, "funimation", false)) {
                        service = "funimation";
                    } else if (!StringsKt.contains(n, "dorama", false) && !StringsKt.contains(n, "kdrama", false) && !StringsKt.contains(n, "coreano", false)) {
                        if (!StringsKt.contains(n, "novela", false) && !StringsKt.contains(n, "telenovela", false)) {
                            if (StringsKt.contains(n, "discovery", false)) {
                                service = "discovery";
                            } else if (StringsKt.contains(n, "sbt", false)) {
                                service = "sbt";
                            } else {
                                service = null;
                            }
                        } else {
                            service = "novela";
                        }
                    } else {
                        service = "dorama";
                    }
                } else {
                    service = "max";
                }
            } else {
                service = "prime";
            }

            return service;
        }
    }

    /**
     * Upper-cases with the root locale, then tests substrings from best to worst: 4 for 4K, 3 for
     * FHD or 1080P, 2 for HD or 720P, 1 for SD or 480P, and 0 otherwise. "UHD" alone ranks 2
     * because it contains "HD"; "1080" without the P ranks 0.
     */
    public static int qualityRank(String q) {
        String normalized = q.toUpperCase(Locale.ROOT);
        if (StringsKt.contains(normalized, "4K", false)) {
            return 4;
        }
        if (!StringsKt.contains(normalized, "FHD", false) && !StringsKt.contains(normalized, "1080P", false)) {
            if (!StringsKt.contains(normalized, "HD", false) && !StringsKt.contains(normalized, "720P", false)) {
                if (!StringsKt.contains(normalized, "SD", false) && !StringsKt.contains(normalized, "480P", false)) {
                    return 0;
                }
                return 1;
            }
            return 2;
        }
        return 3;
    }

    /**
     * Streams whose names share a normalizeTitle key are merged into one entry. The first stream
     * after sorting by SortKeyProvider(0) (best quality first) is kept, and the rest become its alternatives.
     * First-seen order is kept, and the primary stream objects are changed in place.
     */
    public static ArrayList groupAlternativeStreams(ArrayList streams) {
        LinkedHashMap byName = new LinkedHashMap();

        int size = streams.size();
        int index = 0;
        while (index < size) {
            Object element = streams.get(index);
            index++;
            // Quality tags are removed from the key, so "Globo HD" and "Globo FHD" both group
            // under "globo".
            String key = normalizeTitle(((LiveStream) element).getName());
            Object value = byName.get(key);
            if (value == null) {
                value = new ArrayList();
                byName.put(key, value);
            }
            ((List) value).add(element);
        }

        ArrayList result = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) byName.entrySet()) {
            List value = (List) entry.getValue();
            // A single stream is passed through without calling setAlternativeStreams, so whatever
            // alternatives it already had remain.
            if (value.size() == 1) {
                result.add(value.get(0));
                continue;
            }
            // The first stream after sorting is kept; the others become its alternatives.
            List sorted = CollectionUtils.sortedWith(value, new SortKeyProvider(0));
            LiveStream primary = (LiveStream) sorted.get(0);
            int restCount = sorted.size() - 1;
            List alternatives;
            if (restCount <= 0) {
                alternatives = EmptyList.INSTANCE;
            } else if (restCount == 1) {
                // With exactly two streams, the last element is the only one that is not primary.
                alternatives = Collections.singletonList(CollectionUtils.last(sorted));
            } else {
                // The remaining streams are copied in sorted order from index 1 on, using indexed
                // access when the list supports it and an iterator otherwise.
                ArrayList rest = new ArrayList(restCount);
                if (sorted instanceof RandomAccess) {
                    int sortedSize = sorted.size();
                    for (int i = 1; i < sortedSize; i++) {
                        rest.add(sorted.get(i));
                    }
                } else {
                    Iterator iterator = sorted.listIterator(1);
                    while (iterator.hasNext()) {
                        rest.add(iterator.next());
                    }
                }
                alternatives = rest;
            }

            primary.setAlternativeStreams(alternatives);
            result.add(primary);
        }

        return result;
    }

    /**
     * Null gives false; otherwise the name is matched through normalizeKey against adultKeywords.
     */
    public static boolean isAdultName(String categoryName) {
        return categoryName != null && matchesAnyTerm(categoryName, (Iterable) adultKeywords);
    }

    /**
     * First a raw, case-insensitive substring test of categoryName against the adult words, which
     * is not normalized, so accented spellings do not match. When a categoryId is given, it is
     * then looked up in the cached set of ids whose category names are adult.
     */
    public static boolean isAdultCategory(String categoryName, String categoryId, List categories) {
        if (categoryName == null) {
            return false;
        }
        List keywords = CollectionsKt.listOf(new String[]{"Adulto", "Adultos", "XXX", "Onlyfans", "Erotico"});
        Iterator keywordIterator = keywords.iterator();
        while (keywordIterator.hasNext()) {
            String keyword = (String) keywordIterator.next();
            if (StringsKt.contains(categoryName, keyword, true)) {
                return true;
            }
        }

        if (categoryId == null) {
            return false;
        }
        // Adult category ids are cached per categories list instance.
        Set ids = adultCategoryIds;
        // The cache key is the list's identity hash, so passing a new list object rebuilds the
        // set. Changes made to the same list after the first call are not picked up.
        int currentKey = System.identityHashCode(categories);
        if (ids == null || adultCacheKey != currentKey) {
            ArrayList adultCategories = new ArrayList();
            Iterator iterator = categories.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (isAdultName(((Category) element).getCategoryName())) {
                    adultCategories.add(element);
                }
            }

            ArrayList adultIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(adultCategories, 10));
            for (Object obj : adultCategories) {
                // Ids are stored untrimmed, so categoryId must match their exact raw form.
                adultIds.add(((Category) obj).getCategoryId());
            }

            ids = CollectionUtils.toSet(adultIds);
            adultCategoryIds = ids;
            adultCacheKey = currentKey;
        }

        return ids.contains(categoryId);
    }

    /**
     * A series counts as anime when its trimmed category id is in animeCategoryIds, or else when
     * its category name, or else its title, matches the anime filter. A blank or null id skips
     * straight to the name checks.
     */
    public static boolean isAnimeSeries(SeriesStream series, Set animeCategoryIds) {
        String rawCategoryId = series.getCategoryId();
        String normalizedCategoryId = null;
        if (rawCategoryId != null) {
            String trimmed = StringsKt.trim(rawCategoryId).toString();
            if (trimmed.length() > 0) {
                normalizedCategoryId = trimmed;
            }
        }

        if (normalizedCategoryId == null || !animeCategoryIds.contains(normalizedCategoryId)) {
            String categoryName = series.getCategoryName();
            LazyList filter = animeFilter;
            if (categoryName == null || StringsKt.isBlank(categoryName) || !matchesAnyOf(categoryName, (List) filter.getValue())) {
                String name = series.getName();
                if (name == null || StringsKt.isBlank(name) || !matchesAnyOf(name, (List) filter.getValue())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * categoryName must not be null, since it is lowercased without a check; categoryNameOf
     * supplies "" for this. Titles containing an excluded word count only when they also contain
     * an animation word. After that, a cartoon term in the category name or a cartoonKeywords
     * entry in the title is enough. For example, "Natal do Mickey" gives false, while "Jesus -
     * Desenho Animado" gives true through "desenho".
     */
    public static boolean isCartoonGenre(String serieName, String categoryName) {
        if (serieName == null) {
            return false;
        }
        Locale locale = Locale.getDefault();
        String serieL = serieName.toLowerCase(locale);
        Locale categoryLocale = Locale.getDefault();
        String catL = categoryName.toLowerCase(categoryLocale);

        List excludedTerms = CollectionsKt.listOf(new String[]{
                "jesus", "deus", "bíblia", "biblia", "belém", "belem", "natal",
                "christmas", "paparazzi", "indomáveis", "indomaveis", "passos",
                "faria jesus", "drama", "gospel"});
        boolean excluded = false;
        for (Object term : excludedTerms) {
            if (StringsKt.contains(serieL, (String) term, false)) {
                excluded = true;
                break;
            }
        }
        // Titles with these words only count when they also mention animation.
        if (excluded) {
            List animationTerms = CollectionsKt.listOf(new String[]{
                    "animação", "animacao", "desenho", "cartoon", "desenho animado"});
            boolean animated = false;
            for (Object term : animationTerms) {
                if (StringsKt.contains(serieL, (String) term, false)) {
                    animated = true;
                    break;
                }
            }
            if (!animated) {
                return false;
            }
        }

        List cartoonCategoryTerms = CollectionsKt.listOf(new String[]{
                "desenho", "desenhos", "anima", "cartoon", "disney", "pixar",
                "crunchyroll", "anime", "animes"});
        for (Object term : cartoonCategoryTerms) {
            if (StringsKt.contains(catL, (String) term, false)) {
                return true;
            }
        }

        for (Object keyword : cartoonKeywords) {
            if (StringsKt.contains(serieL, (String) keyword, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches through normalizeKey, so upper-case keywords and accents compare as lower-case
     * normalized words.
     */
    public static boolean isKidsCategory(String categoryName) {
        return matchesAnyTerm(categoryName, (Iterable) kidsKeywords);
    }

    /**
     * Pipeline: trim, drop a leading byte order mark, delete invisible characters, strip leading
     * markers, trim to the first and last letter or digit, lowercase with the default locale, then
     * replace non-alphanumeric runs with spaces. For example, ">> Séries | NETFLIX!" becomes
     * "séries netflix". Blank input returns "" and is not cached.
     */
    public static String normalizeKey(String value) {
        if (StringsKt.isBlank(value)) {
            return "";
        } else {
            // Normalized keys are cached by their original text.
            ConcurrentHashMap cache = NORMALIZED_CACHE;
            Object cached = cache.get(value);
            if (cached == null) {
                String withoutBom = StringsKt.removePrefix(StringsKt.trim(value).toString(), "\uFEFF");
                String withoutInvisible = INVISIBLE.replace(withoutBom, "");
                String withoutLeadingSymbols = stripLeadingSymbols(withoutInvisible);
                // If stripping the markers removed everything, the text from before that step is
                // trimmed instead.
                String base = trimNonAlnum(withoutLeadingSymbols.length() == 0 ? withoutInvisible : withoutLeadingSymbols);
                // When no letter or digit exists, the untrimmed text is kept, so the NON_ALNUM
                // pass later reduces it to "".
                String main = base.length() > 0 ? base : (withoutLeadingSymbols.length() != 0 ? withoutLeadingSymbols : withoutInvisible);
                Locale locale = Locale.getDefault();
                String lowered = main.toLowerCase(locale);
                String trimmed = StringsKt.trim(NON_ALNUM.replace(lowered, " ")).toString();
                String collapsed = WHITESPACE.replace(trimmed, " ");
                // putIfAbsent ensures that when two threads compute the same key, both return the
                // value that was stored first.
                Object existing = cache.putIfAbsent(value, collapsed);
                cached = existing != null ? existing : collapsed;
            }

            return (String) cached;
        }
    }

    /**
     * Looks up the stream's raw category id, matching the untrimmed keys selectRandomVod builds,
     * and returns "" when the category or its name is missing, which is what isCartoonGenre needs.
     */
    public static final String categoryNameOf(LinkedHashMap catById, VodStream vod) {
        Category category = (Category) catById.get(vod.getCategoryId());
        if (category != null) {
            String name = category.getCategoryName();
            if (name != null) {
                return name;
            }
        }
        return "";
    }

    /**
     * Returns the first non-empty tier, in this order: cartoons in kids categories, then anything
     * in kids categories, then cartoons outside adult content, then all non-adult streams. Each
     * tier is de-duplicated by stream id, keeping the first occurrence, and then shuffled, so the
     * order changes on every call.
     */
    public static List selectRandomVod(List streams, List categories) {
        int capacity = MapCapacity.initialCapacity(CollectionsKt.collectionSizeOrDefault(categories, 10));
        // Keys are raw category ids; when ids repeat, the later category wins.
        LinkedHashMap catById = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator categoryIterator = categories.iterator();
        while (categoryIterator.hasNext()) {
            Object element = categoryIterator.next();
            catById.put(((Category) element).getCategoryId(), element);
        }

        ArrayList kidsCatNames = new ArrayList();
        Iterator kidsIterator = categories.iterator();
        while (kidsIterator.hasNext()) {
            Object element = kidsIterator.next();
            Category category = (Category) element;
            String name = category.getCategoryName();
            // A category whose name matches both the adult and the kids words is treated as adult
            // and left out.
            if (!isAdultName(name) && isKidsCategory(category.getCategoryName())) {
                kidsCatNames.add(element);
            }
        }

        ArrayList kidsIdList = new ArrayList(CollectionsKt.collectionSizeOrDefault(kidsCatNames, 10));
        for (Object obj : kidsCatNames) {
            kidsIdList.add(((Category) obj).getCategoryId());
        }
        Set kidsCatIds = CollectionUtils.toSet(kidsIdList);

        ArrayList kidsVod = new ArrayList();
        Iterator streamIterator = streams.iterator();
        while (streamIterator.hasNext()) {
            Object element = streamIterator.next();
            VodStream vod = (VodStream) element;
            if (vod.getCategoryId() != null && kidsCatIds.contains(vod.getCategoryId())
                    && !isAdultCategory(vod.getName(), vod.getCategoryId(), categories)) {
                kidsVod.add(element);
            }
        }

        ArrayList cartKids = new ArrayList();
        for (Object element : kidsVod) {
            VodStream vod = (VodStream) element;
            if (isCartoonGenre(vod.getName(), categoryNameOf(catById, vod))) {
                cartKids.add(element);
            }
        }

        if (!cartKids.isEmpty()) {
            HashSet seenIds = new HashSet();
            ArrayList unique = new ArrayList();
            for (Object element : cartKids) {
                // HashSet.add returns false for an id already seen, which drops later duplicates
                // while keeping the first position.
                if (seenIds.add(((VodStream) element).getStreamId())) {
                    unique.add(element);
                }
            }
            List shuffled = CollectionUtils.toMutableList(unique);
            // Collections.shuffle reorders the list returned by toMutableList in place.
            Collections.shuffle(shuffled);
            return shuffled;
        }

        if (!kidsVod.isEmpty()) {
            HashSet seenIds = new HashSet();
            ArrayList unique = new ArrayList();
            for (Object element : kidsVod) {
                if (seenIds.add(((VodStream) element).getStreamId())) {
                    unique.add(element);
                }
            }
            List shuffled = CollectionUtils.toMutableList(unique);
            Collections.shuffle(shuffled);
            return shuffled;
        }

        // No kids categories: look for cartoons anywhere outside adult content.
        ArrayList cartoons = new ArrayList();
        Iterator cartoonIterator = streams.iterator();
        while (cartoonIterator.hasNext()) {
            Object element = cartoonIterator.next();
            VodStream vod = (VodStream) element;
            // Here streams without a category id can still qualify; categoryNameOf then gives ""
            // and only the title keywords decide.
            if (!isAdultName(categoryNameOf(catById, vod)) && !isAdultCategory(vod.getName(), vod.getCategoryId(), categories)
                    && isCartoonGenre(vod.getName(), categoryNameOf(catById, vod))) {
                cartoons.add(element);
            }
        }

        if (!cartoons.isEmpty()) {
            HashSet seenIds = new HashSet();
            ArrayList unique = new ArrayList();
            for (Object element : cartoons) {
                if (seenIds.add(((VodStream) element).getStreamId())) {
                    unique.add(element);
                }
            }
            List shuffled = CollectionUtils.toMutableList(unique);
            Collections.shuffle(shuffled);
            return shuffled;
        }

        ArrayList adultCategories = new ArrayList();
        Iterator adultIterator = categories.iterator();
        while (adultIterator.hasNext()) {
            Object element = adultIterator.next();
            String name = ((Category) element).getCategoryName();
            if (isAdultName(name)) {
                adultCategories.add(element);
            }
        }

        ArrayList adultIdList = new ArrayList(CollectionsKt.collectionSizeOrDefault(adultCategories, 10));
        for (Object obj : adultCategories) {
            adultIdList.add(((Category) obj).getCategoryId());
        }
        Set adultCatIds = CollectionUtils.toSet(adultIdList);

        ArrayList nonAdult = new ArrayList();
        Iterator nonAdultIterator = streams.iterator();
        while (nonAdultIterator.hasNext()) {
            Object element = nonAdultIterator.next();
            VodStream vod = (VodStream) element;
            // Streams with a null category id are left out of this last tier.
            if (vod.getCategoryId() != null && !adultCatIds.contains(vod.getCategoryId())
                    && !isAdultCategory(vod.getName(), vod.getCategoryId(), categories)) {
                nonAdult.add(element);
            }
        }

        HashSet seenIds = new HashSet();
        ArrayList unique = new ArrayList();
        for (Object element : nonAdult) {
            if (seenIds.add(((VodStream) element).getStreamId())) {
                unique.add(element);
            }
        }
        List shuffled = CollectionUtils.toMutableList(unique);
        Collections.shuffle(shuffled);
        return shuffled;
    }

    /**
     * Removes one leading run of LEADING_SYMBOLS per pass, then leading whitespace, and stops as
     * soon as a pass changes nothing or after 12 passes. For example, ">> » Canal" loses ">> » "
     * in the first pass, and the second pass sees no change and stops, giving "Canal".
     */
    public static String stripLeadingSymbols(String s) {
        String current = StringsKt.trimStart(s).toString();
        int attempts = 0;

        while (attempts++ < 12 && current.length() > 0) {
            String next = LEADING_SYMBOLS.toPattern().matcher(current).replaceFirst("");
            String trimmedNext = StringsKt.trimStart(next).toString();
            // Comparing against the previous text ends the loop early, so text without leading
            // markers costs a single pass.
            if (Intrinsics.areEqual(trimmedNext, current)) {
                break;
            }

            current = trimmedNext;
        }

        return current;
    }
}
