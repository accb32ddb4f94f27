/*
 * Keeps the app's catalogue of categories and streams in memory (AppState), fills it from the
 * content server through the services apiFactory builds, and mirrors it to JSON files so a later
 * start with the same account can skip the network. Account and panel calls go to baseHash and
 * hand their Retrofit responses to callback classes that notify a ChannelListener.
 * ensureCacheLoaded is the entry point: it restores the files when the saved account key matches,
 * otherwise runs syncAllContent; either way saveCacheMetadata writes the key and files back. The
 * companion turns football game records into FixtureItem values and matches them to live channels
 * by name.
 */
package app.support

import kotlin.Unit
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvefen.Category
import com.lanvefen.CfcGame
import com.lanvefen.FixtureData
import com.lanvefen.FixtureItem
import com.lanvefen.GoalsData
import com.lanvefen.LeagueData
import com.lanvefen.LiveStream
import com.lanvefen.PanelApiService
import com.lanvefen.PanelConfig
import com.lanvefen.SecurityUtils
import com.lanvefen.SeriesStream
import com.lanvefen.StatusData
import com.lanvefen.TeamInfo
import com.lanvefen.TeamsData
import com.lanvefen.UltraRuntime
import com.lanvefen.UnitVApp
import com.lanvefen.VodStream
import com.lanvefen.XtreamApiService
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * apiFactory builds a service for whatever base URL each call passes, so one repository can talk
 * to the panel and to any content server.
 */
class ContentRepository(val apiFactory: NetworkManager, val dispatcher: DnsManager) {

    /**
     * Resolved once when the repository is built; every panel call here targets it except
     * reportDomain, which uses SecurityUtils' base URL.
     */
    val baseHash = SecurityUtils.instance.resolveUrl(PanelConfig.getBaseUrl())

    /**
     * One Gson instance serializes and parses all six cache files.
     */
    val gson = Gson()
    /**
     * This preferences file holds only the account key and the "last_update" time; clearCache
     * wipes it as a whole.
     */
    val prefsName = "app_cache_unitv"
    /**
     * The stored value comes from buildAccountKey, and ensureCacheLoaded trusts the cache files
     * only while it equals the key for the current login.
     */
    val accountKeyPref = "cache_account_key"

    /**
     * Falls back to the input itself when decryption gives an empty string, so plain values pass
     * through unchanged.
     */
    fun unmaskOrDefault(maskedValue: String): String = SecurityUtils.instance.decryptValue(maskedValue).ifEmpty { maskedValue }

    /**
     * Returns true when the response is treated as an expired or revoked session, so the caller
     * can stop its own handling.
     */
    fun handleAuthFailure(context: Context, responseCode: Int, responseMsg: String): Boolean {
        // The message is lowercased with the root locale before it is searched for either resolved
        // phrase.
        val msgLower = responseMsg.lowercase(Locale.ROOT)
        // A 403 code alone is enough; otherwise the message text decides.
        val isExpired = responseCode == 403 || msgLower.contains(SecurityUtils.instance.resolveUrl("MQEENT8+LQ0/CgAgAB0=")) || msgLower.contains(SecurityUtils.instance.resolveUrl("NwIGNz01Fg=="))
        if (isExpired) {
            UnitVApp.integrityCode = 56909
            // The Boolean passed here is the only difference in how the session store is called
            // between the two branches.
            SecurityUtils.instance.saveOrClearSession(context, true)
            val app = AppContainer.getApp()
            // Removing the pending periodic check and dropping the handler stops further scheduled
            // checks after a revoked session.
            app.mainHandler?.removeCallbacks(app.periodicCheck)
            app.mainHandler = null
            // The revocation task runs on the main looper, as it needs the lowercased message and
            // the context rather than this thread.
            Handler(Looper.getMainLooper()).post(SessionRevokedTask(msgLower, context))
        } else {
            UnitVApp.integrityCode = 20299
            SecurityUtils.instance.saveOrClearSession(context, false)
        }
        return isExpired
    }

    /**
     * The result goes straight to the listener through ListenerCallback; no state in this class
     * changes.
     */
    fun loginUser(baseUrl: String, username: String, password: String, listener: ChannelListener) {
        apiFactory.xtreamService(baseUrl).login(username, password).enqueue(ListenerCallback(listener, 5))
    }

    /**
     * autoCreate and resellerCode may be null and are passed on as they are.
     */
    fun checkMac2(autoCreate: Int?, mac: String, resellerCode: String?, listener: ChannelListener) {
        val context = AppContainer.getApp().applicationContext
        // UltraRuntime is started with the same MAC before the check request is queued.
        UltraRuntime.start(context, mac)
        apiFactory.panelService(this.baseHash).checkMac("check_mac", mac, "com.gw.razor", autoCreate, resellerCode).enqueue(PanelCallback(this, context, listener, 0))
    }

    fun fetchConfig(resellerCode: Int?, packageName: String, mac: String, listener: ChannelListener) {
        val context = AppContainer.getApp().applicationContext
        // Any value stored under "detected_threats" is sent with the config request; an empty
        // string is sent when none is stored.
        val detectedThreats = context.getSharedPreferences("RASP_PREFS", Context.MODE_PRIVATE).getString("detected_threats", null)
        // This PanelCallback is built from the context, listener and repository, a different
        // constructor than the other panel calls use.
        apiFactory.panelService(this.baseHash).getConfig("get_config", packageName, mac, resellerCode, detectedThreats ?: "").enqueue(PanelCallback(context, listener, this))
    }

    /**
     * Same flow as checkMac2: the panel response goes to PanelCallback with this repository and
     * the application context.
     */
    fun loginByCode2(resellerCode: Int, username: String, password: String, mac: String, autoLogin: Int?, listener: ChannelListener) {
        val context = AppContainer.getApp().applicationContext
        apiFactory.panelService(this.baseHash).loginByCode("u_login_code", resellerCode, username, password, mac, autoLogin).enqueue(PanelCallback(this, context, listener, 2))
    }

    fun selectDeviceAccount(mac: String, accountId: Int, listener: ChannelListener) {
        val context = AppContainer.getApp().applicationContext
        apiFactory.panelService(baseHash).selectDeviceAccount("select_device_account", mac, accountId).enqueue(PanelCallback(this, context, listener, 0))
    }

    /**
     * Feedback needs no context; the panel reply goes straight to the listener.
     */
    fun submitFeedback(mac: String, channelId: Int, channelName: String, problemType: String, mediaType: String, listener: ChannelListener) {
        apiFactory.panelService(baseHash).submitFeedback("submit_feedback", mac, channelId, channelName, problemType, mediaType).enqueue(ListenerCallback(listener, 6))
    }

    /**
     * Both username and listener have defaults, so callers can send just the MAC;
     * reportDomainWithDefaults is the Java-side entry for that.
     */
    fun reportDomain(mac: String, username: String = "", listener: ChannelListener? = null) {
        val context = AppContainer.getApp().applicationContext
        // Trailing slashes are trimmed before encryption, so a base ending in "/" and one without
        // give the same encrypted value.
        val encBase = SecurityUtils.instance.encryptValue(this.baseHash.trimEnd('/'))
        // A null signing hash is sent as an empty string.
        val signingHash = SecurityUtils.getSigningHash(context) ?: ""
        // Unlike the other panel calls, this request goes to SecurityUtils' base URL, not to
        // baseHash.
        val base = SecurityUtils.instance.getBaseUrl()
        val service: PanelApiService = apiFactory.panelService(base)
        service.reportDomain(
            "report_domain",
            mac,
            encBase,
            username,
            context.packageName,
            signingHash,
        ).enqueue(PanelCallback(this, context, listener, 3))
    }

    // Loads every section one after another, reporting progress out of six steps.
    suspend fun syncAllContent(serverUrl: String, username: String, password: String, onProgress: (Int, Int) -> Unit) {
        // The context is taken before the loads so the cache can be written once all six steps
        // finish.
        val context = AppContainer.getApp().applicationContext
        val total = 6
        var step = 0
        // Each load catches its own exceptions, so a failed section leaves its previous list in
        // place and the sequence still reaches step 6.
        loadLiveCategories(serverUrl, username, password)
        // Progress counts up from 1 to 6; the pauses between steps add up to 15 seconds (1.5 + 1.5
        // + 2 + 5 + 5).
        onProgress(++step, total)
        delay(1500L)
        loadVodCategories(serverUrl, username, password)
        onProgress(++step, total)
        delay(1500L)
        loadSeriesCategories(serverUrl, username, password)
        onProgress(++step, total)
        delay(2000L)
        loadLiveStreams(serverUrl, username, password)
        onProgress(++step, total)
        delay(5000L)
        loadVodStreams(serverUrl, username, password)
        onProgress(++step, total)
        delay(5000L)
        loadSeriesStreams(serverUrl, username, password)
        onProgress(++step, total)
        // Whatever lists hold now, including ones a failed step left unchanged, are written to
        // disk under the current account key.
        saveCacheMetadata(context, serverUrl, username, password)
        // isLoaded is set only after the files and key have been written.
        AppState.isLoaded = true
    }

    /**
     * A category id of "0", after trimming, asks for every series by sending no category filter.
     */
    fun fetchSeriesByCategory(serverUrl: String, username: String, password: String, categoryId: String, listener: ChannelListener) {
        val categoryFilter = if (categoryId.trim() == "0") null else categoryId.trim()
        apiFactory.xtreamService(serverUrl).getSeries(username, password, "get_series", categoryFilter).enqueue(ListenerCallback(listener, 1))
    }

    /**
     * Refreshes the same six sections as syncAllContent, but with longer pauses and without
     * progress reports; ensureCacheLoaded runs it in the background after serving the cache.
     */
    suspend fun refreshAllContent(serverUrl: String, username: String, password: String) {
        try {
            // One service instance is reused for every request in this refresh.
            val service = apiFactory.xtreamService(serverUrl)
            val liveCategories = service.getLiveCategoriesSuspend(username, password, "get_live_categories")
            // Only a successful response replaces the list; an unsuccessful one keeps the current
            // data, and a null body clears it to empty.
            if (liveCategories.isSuccessful) AppState.liveCategories = liveCategories.body() ?: emptyList()
            // An exception at any step skips every later step and the cache write, since the whole
            // sequence shares one try block.
            delay(5000L)
            val vodCategories = service.getVodCategoriesSuspend(username, password, "get_vod_categories")
            if (vodCategories.isSuccessful) AppState.vodCategories = vodCategories.body() ?: emptyList()
            delay(5000L)
            val seriesCategories = service.getSeriesCategoriesSuspend(username, password, "get_series_categories")
            if (seriesCategories.isSuccessful) AppState.seriesCategories = seriesCategories.body() ?: emptyList()
            delay(8000L)
            val liveStreams = service.getLiveStreamsSuspend(username, password, "get_live_streams", null)
            if (liveStreams.isSuccessful) AppState.liveStreams = liveStreams.body() ?: emptyList()
            delay(8000L)
            val vodStreams = service.getVodStreamsSuspend(username, password, "get_vod_streams", null)
            if (vodStreams.isSuccessful) AppState.vodStreams = vodStreams.body() ?: emptyList()
            delay(8000L)
            val seriesStreams = service.getSeriesSuspend(username, password)
            if (seriesStreams.isSuccessful) AppState.seriesStreams = seriesStreams.body() ?: emptyList()
            // Series are fetched per category only when the full list came back empty while
            // categories exist.
            if (AppState.seriesStreams.isEmpty() && AppState.seriesCategories.isNotEmpty()) {
                fetchSeriesStreamsByCategory(service, username, password)
            }
            val context = AppContainer.getApp().applicationContext
            // The cache and account key are rewritten only when every step finished without an
            // exception.
            saveCacheMetadata(context, serverUrl, username, password)
        } catch (e: Exception) {
            // Exceptions are swallowed; the caller gets no sign that the refresh stopped early.
            e.message
        }
    }

    // Fallback when the full series list comes back empty: fetch per category and keep each series once.
    suspend fun fetchSeriesStreamsByCategory(service: XtreamApiService, username: String, password: String) {
        // Categories whose names TextMatcher.isAdultName flags are skipped, and at most 80 are
        // queried.
        val categories = AppState.seriesCategories.filter { !TextMatcher.isAdultName(it.categoryName) }.take(80)
        if (categories.isEmpty()) return
        val collected = ArrayList<SeriesStream>()
        // The set keeps the series ids already taken, so a series listed under several categories
        // is added only once, in the order first seen.
        val seenIds = LinkedHashSet<Int>()
        for (category in categories) {
            val categoryId = category.categoryId.trim()
            // Blank category ids are skipped without a request or a pause.
            if (categoryId.isEmpty()) continue
            try {
                val response = service.getSeriesSuspend(username, password, categoryId = categoryId)
                if (response.isSuccessful) {
                    for (stream in response.body() ?: emptyList()) {
                        // add returns false for an id already seen, so only the first copy is
                        // kept.
                        if (seenIds.add(stream.seriesId)) collected.add(stream)
                    }
                }
            } catch (e: Exception) {
                e.message
            }
            // Every queried category is followed by a 200 ms pause, even after a failure, so 80
            // categories add 16 seconds of waiting.
            delay(200L)
        }
        // An empty result leaves the existing series list untouched.
        if (collected.isNotEmpty()) {
            AppState.seriesStreams = collected
        }
    }

    /**
     * Failures while building or queuing the request are reported as a null fixtures list; later
     * results go through GamesCallback.
     */
    fun fetchFullGames(listener: FixturesCallback) {
        try {
            // The system property "razor.fullgames.url" points runs and tests at another feed.
            apiFactory.scraperService().getTheFullGames(System.getProperty("razor.fullgames.url", "https://fixtures.example/retornojogosmx.json")).enqueue(GamesCallback(listener, this))
        } catch (e: Exception) { e.message; listener.onFixturesLoaded(null) }
    }

    /**
     * The fixtures feed lives under baseHash, and the reply reaches the listener through
     * ListenerCallback.
     */
    fun fetchFixtures(listener: ChannelListener) {
        try {
            // Joins without doubling the slash: a base ending in "/" gets "football_scraper.php"
            // appended directly, any other base gets "/football_scraper.php".
            val fixturesUrl = if (baseHash.endsWith("/")) baseHash + "football_scraper.php" else "$baseHash/football_scraper.php"
            apiFactory.scraperService().getFutebolNaTvFixtures(fixturesUrl).enqueue(ListenerCallback(listener, this))
        } catch (e: Exception) { listener.invoke(null) }
    }

    /**
     * Serves the catalogue from disk when the stored account key matches, otherwise downloads it;
     * onProgress is always invoked on the main thread.
     */
    suspend fun ensureCacheLoaded(serverUrl: String, username: String, password: String, onProgress: (Int, Int) -> Unit) {
        val context = AppContainer.getApp().applicationContext
        val cacheLoaded = withContext(Dispatchers.IO) {
            // Preferences and cache files are read on the IO dispatcher to keep disk access off
            // the caller's thread.
            val savedKey = context.getSharedPreferences(prefsName, 0).getString(accountKeyPref, null)
            // A different server, user or password, or no saved key, skips the files entirely and
            // forces a full sync.
            if (savedKey != buildAccountKey(serverUrl, username, password)) return@withContext false
            AppState.liveCategories = readCache<List<Category>>(context, "live_cat.json", object : TypeToken<List<Category>>() {}.type) ?: emptyList()
            AppState.vodCategories = readCache<List<Category>>(context, "vod_cat.json", object : TypeToken<List<Category>>() {}.type) ?: emptyList()
            AppState.seriesCategories = readCache<List<Category>>(context, "series_cat.json", object : TypeToken<List<Category>>() {}.type) ?: emptyList()
            AppState.liveStreams = readCache<List<LiveStream>>(context, "live_streams.json", object : TypeToken<List<LiveStream>>() {}.type) ?: emptyList()
            AppState.vodStreams = readCache<List<VodStream>>(context, "vod_streams.json", object : TypeToken<List<VodStream>>() {}.type) ?: emptyList()
            AppState.seriesStreams = readCache<List<SeriesStream>>(context, "series_streams.json", object : TypeToken<List<SeriesStream>>() {}.type) ?: emptyList()
            // The cache counts as loaded only when the live stream list is non-empty; other
            // sections may be empty.
            AppState.liveStreams.isNotEmpty()
        }
        // When the key matched but no live streams were read, the sections just restored are
        // overwritten by the sync.
        if (!cacheLoaded) {
            // syncAllContent reports from the IO thread, so each progress call is posted to the
            // main looper.
            withContext(Dispatchers.IO) { syncAllContent(serverUrl, username, password) { done, total -> Handler(Looper.getMainLooper()).post { onProgress(done, total) } } }
            return
        }
        // A cache hit reports all six steps done at once.
        withContext(Dispatchers.Main) { onProgress(6, 6) }
        AppState.isLoaded = true
        // The background refresh uses its own scope, so it keeps running after the calling
        // coroutine ends and updates AppState behind the cached data.
        CoroutineScope(Dispatchers.IO).launch { refreshAllContent(serverUrl, username, password) }
    }

    /**
     * Each load* method below makes one request, replaces its AppState list only on success, and
     * prints and swallows any exception.
     */
    suspend fun loadLiveCategories(serverUrl: String, username: String, password: String) {
        try {
            val response = apiFactory.xtreamService(serverUrl).getLiveCategoriesSuspend(username, password, "get_live_categories")
            if (response.isSuccessful) AppState.liveCategories = response.body() ?: emptyList()
        } catch (e: Exception) { e.printStackTrace() }
    }

    suspend fun loadLiveStreams(serverUrl: String, username: String, password: String) {
        try {
            val response = apiFactory.xtreamService(serverUrl).getLiveStreamsSuspend(username, password, "get_live_streams", null)
            if (response.isSuccessful) AppState.liveStreams = response.body() ?: emptyList()
        } catch (e: Exception) { e.printStackTrace() }
    }

    suspend fun loadSeriesCategories(serverUrl: String, username: String, password: String) {
        try {
            val response = apiFactory.xtreamService(serverUrl).getSeriesCategoriesSuspend(username, password, "get_series_categories")
            if (response.isSuccessful) AppState.seriesCategories = response.body() ?: emptyList()
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Same pattern as the other loaders, plus the per-category fallback when the full series list
     * is empty.
     */
    suspend fun loadSeriesStreams(serverUrl: String, username: String, password: String) {
        try {
            val service = apiFactory.xtreamService(serverUrl)
            val response = service.getSeriesSuspend(username, password)
            if (response.isSuccessful) AppState.seriesStreams = response.body() ?: emptyList()
            // The fallback uses the categories already in AppState, so syncAllContent loads series
            // categories earlier.
            if (AppState.seriesStreams.isEmpty() && AppState.seriesCategories.isNotEmpty()) {
                fetchSeriesStreamsByCategory(service, username, password)
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    suspend fun loadVodCategories(serverUrl: String, username: String, password: String) {
        try {
            val response = apiFactory.xtreamService(serverUrl).getVodCategoriesSuspend(username, password, "get_vod_categories")
            if (response.isSuccessful) AppState.vodCategories = response.body() ?: emptyList()
        } catch (e: Exception) { e.printStackTrace() }
    }

    suspend fun loadVodStreams(serverUrl: String, username: String, password: String) {
        try {
            val response = apiFactory.xtreamService(serverUrl).getVodStreamsSuspend(username, password, "get_vod_streams", null)
            if (response.isSuccessful) AppState.vodStreams = response.body() ?: emptyList()
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Entry used by ApiCallContinuation: starts a reload of the series list (with the
     * per-category fallback) for the given account, or for the saved one when the arguments are
     * null, and returns at once with Unit, so the continuation is not resumed again.
     */
    fun refreshSeries(serverUrl: String?, username: String?, password: String?, continuation: Continuation<*>?): Any? {
        // Each null argument is replaced on its own from the saved login, so a caller can override
        // only some of them.
        val prefs = AppContainer.getApp().getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE)
        val url = serverUrl ?: prefs.getString("DNS", null)
        val user = username ?: prefs.getString("USER", null)
        val pass = password ?: prefs.getString("PASS", null)
        // Nothing is started when any of the three values is missing or empty.
        if (url.isNullOrEmpty() || user.isNullOrEmpty() || pass.isNullOrEmpty()) return Unit
        // The reload runs in a detached IO scope; this method does not wait for it.
        CoroutineScope(Dispatchers.IO).launch { loadSeriesStreams(url, user, pass) }
        return Unit
    }

    /**
     * index is passed to the EPG request unchanged; the listener gets the reply through
     * ListenerCallback.
     */
    fun getShortEpg2(serverUrl: String, username: String, password: String, index: Int, listener: ChannelListener) {
        apiFactory.xtreamService(serverUrl).getShortEpg(username, password, index, "get_short_epg").enqueue(ListenerCallback(listener, 2))
    }

    /**
     * fetchLiveCategories and fetchLiveStreams answer from memory when they can and only fall back
     * to a network request when the list is empty.
     */
    fun fetchLiveCategories(serverUrl: String, username: String, password: String, listener: ChannelListener) {
        // On a cache hit the listener runs at once on the calling thread instead of from a network
        // callback.
        if (AppState.liveCategories.isNotEmpty()) {
            listener.invoke(AppState.liveCategories)
            return
        }
        apiFactory.xtreamService(serverUrl).getLiveCategories(username, password, "get_live_categories").enqueue(ListenerCallback(listener, 3))
    }

    fun fetchLiveStreams(serverUrl: String, username: String, password: String, listener: ChannelListener) {
        if (AppState.liveStreams.isNotEmpty()) {
            listener.invoke(AppState.liveStreams)
            return
        }
        apiFactory.xtreamService(serverUrl).getLiveStreams(username, password, "get_live_streams", null).enqueue(ListenerCallback(listener, 4))
    }

    /**
     * Series are always filtered locally by category: from memory when loaded, otherwise after
     * fetching the full list.
     */
    fun fetchSeries(serverUrl: String, username: String, password: String, categoryId: String, listener: ChannelListener) {
        val trimmedId = categoryId.trim()
        // Ids are compared after trimming both sides; an unknown id gives an empty category name.
        val category = AppState.seriesCategories.firstOrNull { it.categoryId.trim() == trimmedId }
        val categoryName = category?.categoryName ?: ""
        // The filtering runs on a new thread so a large series list is not scanned on the caller's
        // thread.
        if (AppState.seriesStreams.isNotEmpty()) {
            Thread(SeriesFilterTask(trimmedId, categoryName, listener, 0)).start()
            return
        }
        // The full list is requested with no category, and SeriesListCallback receives the id,
        // name and credentials it needs for the filter.
        apiFactory.xtreamService(serverUrl).getSeries(username, password, "get_series", null).enqueue(SeriesListCallback(trimmedId, categoryName, listener, this, serverUrl, username, password))
    }

    /**
     * "0" means every category; ids are compared exactly as given, without trimming.
     */
    fun fetchVodStreams(serverUrl: String, username: String, password: String, categoryId: String, listener: ChannelListener) {
        val context = AppContainer.getApp().applicationContext
        if (AppState.vodStreams.isNotEmpty()) {
            // For example, with cached movies in categories "3" and "7", id "7" returns only the
            // "7" items and id "0" returns all of them.
            val streams = if (categoryId == "0") AppState.vodStreams else AppState.vodStreams.filter { it.categoryId == categoryId }
            if (streams.isNotEmpty()) {
                listener.invoke(streams)
                return
            }
        }
        // An empty local match also falls through to the network, asking the server for that
        // category only.
        apiFactory.xtreamService(serverUrl).getVodStreams(username, password, "get_vod_streams", if (categoryId == "0") null else categoryId)
            .enqueue(VodListCallback(categoryId, listener, this, context, serverUrl, username, password))
    }

    /**
     * Returns null when the file is missing or cannot be read or parsed; callers turn that into an
     * empty list.
     */
    fun <T> readCache(context: Context, fileName: String, type: Type): T? {
        return try {
            // Files live in the app's private files directory, under the names saveCacheMetadata
            // writes.
            val file = File(context.filesDir, fileName); if (!file.exists()) return null
            @Suppress("UNCHECKED_CAST")
            FileReader(file).use { gson.fromJson(it, TypeToken.get(type) as TypeToken<T>) }
        } catch (e: Exception) { e.message; null }
    }

    /**
     * The data is cast to a collection and serialized with its runtime class; any failure,
     * including a non-collection argument, is swallowed.
     */
    fun writeCache(context: Context, fileName: String, data: Any?) {
        // FileWriter truncates the file on opening, so a failure during serialization can leave a
        // partial file that readCache later reads as null.
        try { FileWriter(File(context.filesDir, fileName)).use { writer -> gson.toJson(data as Collection<*>, data.javaClass, writer) } } catch (e: Exception) { e.message }
    }

    /**
     * The account key and timestamp are stored before the six files are written.
     */
    fun saveCacheMetadata(context: Context, serverUrl: String, username: String, password: String) {
        try {
            // apply() saves the preferences asynchronously, while the files below are written
            // synchronously on this thread.
            context.getSharedPreferences(prefsName, 0).edit().apply { putString(accountKeyPref, buildAccountKey(serverUrl, username, password)); putLong("last_update", System.currentTimeMillis()); apply() }
            writeCache(context, "live_cat.json", AppState.liveCategories); writeCache(context, "vod_cat.json", AppState.vodCategories); writeCache(context, "series_cat.json", AppState.seriesCategories)
            writeCache(context, "live_streams.json", AppState.liveStreams); writeCache(context, "vod_streams.json", AppState.vodStreams); writeCache(context, "series_streams.json", AppState.seriesStreams)
        } catch (e: Exception) { e.message }
    }

    /**
     * commit() clears the preferences synchronously, each file is deleted in its own try, and the
     * in-memory lists, EPG cache and NetworkEngine caches are reset even when deletion fails.
     */
    fun clearCache(context: Context) { try { context.getSharedPreferences(prefsName, 0).edit().clear().commit(); listOf("live_cat.json", "vod_cat.json", "series_cat.json", "live_streams.json", "vod_streams.json", "series_streams.json").forEach { f -> try { File(context.filesDir, f).delete() } catch (e: Exception) { e.message } } } catch (e: Exception) { e.message }; AppState.liveCategories = emptyList(); AppState.liveStreams = emptyList(); AppState.vodCategories = emptyList(); AppState.vodStreams = emptyList(); AppState.seriesCategories = emptyList(); AppState.seriesStreams = emptyList(); AppState.epgCache.clear(); AppState.isLoaded = false; NetworkEngine.urlCache.clear(); NetworkEngine.hostCache.clear(); NetworkEngine.responseCache.clear() }

    companion object {
        /**
         * Java form of reportDomain's default arguments: mask bit 2 leaves username at "", bit 4
         * leaves the listener at null.
         */
        @JvmStatic
        fun reportDomainWithDefaults(repository: ContentRepository, mac: String, listener: ChannelListener?, mask: Int) {
            // Only bit 4 is tested: mask 4 or 6 passes a null listener, mask 2 or 0 passes the
            // given one, and the username is always empty.
            repository.reportDomain(mac, "", if (mask and 4 != 0) null else listener)
        }

        fun buildAccountKey(serverUrl: String, username: String, password: String): String = "${serverUrl.trimEnd('/')}|$username|$password"

        /**
         * Games with neither team name are skipped; each other game gets a status from its date,
         * score, status text and kickoff time.
         */
        fun buildFixtures(games: List<CfcGame>): ArrayList<FixtureItem> {
            val fixtures = ArrayList<FixtureItem>()
            val calendar = Calendar.getInstance()
            val sdfDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Dates are compared as "yyyy-MM-dd" strings, where text order matches calendar order.
            val today = sdfDate.format(calendar.time)
            val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

            for (g in games) {
                val t1 = g.time1 ?: ""
                val t2 = g.time2 ?: ""
                // A missing kickoff time becomes "00:00".
                if (t1.isEmpty() && t2.isEmpty()) continue

                // A missing game date counts as today, which makes the game eligible for the live
                // and finished checks below.
                val horario = g.horario ?: "00:00"
                val gameDate = g.dataJogo ?: today
                // A score counts only when both goal values are present.
                val hasScore = g.gols1 != null && g.gols2 != null
                val rawStatus = (g.status ?: "").lowercase(Locale.ROOT).trim()
                val isFinishedByText = rawStatus == "encerrado" || rawStatus == "finalizado" || rawStatus == "finished" || rawStatus == "ft"
                // Only games dated after today with no score and no finished text are marked as
                // not started without looking at the clock.
                val isFuture = gameDate > currentDate && !hasScore && !isFinishedByText

                var statusShort = "NS"
                var statusLong = "Not Started"
                var elapsed: Int? = null

                if (isFuture) {
                    statusShort = "NS"
                    statusLong = "Not Started"
                } else {
                    // The kickoff needs a numeric hour; otherwise matchMin stays null and only
                    // text and score can decide.
                    val parts = horario.split(":")
                    var matchMin: Long? = null
                    if (parts.size >= 2 && parts[0].toIntOrNull() != null) {
                        val h = parts[0].toIntOrNull() ?: 0
                        val m = parts[1].toIntOrNull() ?: 0
                        // The kickoff is placed on today's date, so matchMin is minutes since that
                        // time today, whatever the game date.
                        val matchCal = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m); set(Calendar.SECOND, 0) }
                        val diff = Calendar.getInstance().timeInMillis - matchCal.timeInMillis
                        // For example, kickoff "16:30" checked at 17:15 gives matchMin 45; checked
                        // at 10:00 gives -390.
                        matchMin = diff / 60000L
                    }

                    val hasScoreReal = g.gols1 != null && g.gols2 != null
                    val s = (g.status ?: "").lowercase(Locale.ROOT).trim()
                    val horarioText = horario.lowercase(Locale.ROOT).trim()
                    // Finished when the status or time text says so, more than 110 minutes have
                    // passed, or a score exists with no usable kickoff time.
                    val isFinished = s == "encerrado" || s == "finalizado" || s == "finished" || s == "ft" ||
                            horarioText.contains("encerrado") || horarioText.contains("finalizado") ||
                            horarioText.contains("fim") || (matchMin != null && matchMin > 110) ||
                            (hasScoreReal && (matchMin == null || matchMin > 110))

                    if (isFinished) {
                        statusShort = "FT"; statusLong = "Finished"; elapsed = null
                    } else {
                        // Live when the text says so or the kickoff was 0 to 110 minutes ago; at
                        // 45 minutes the game becomes "1H" with elapsed 45.
                        val forceLive = s == "ao_vivo" || s == "ao vivo" || s == "live" || s == "em andamento" || s == "intervalo" ||
                                horarioText.contains("ao vivo") || horarioText.contains("live") || horarioText.contains("intervalo") ||
                                (hasScoreReal && matchMin != null && matchMin in 0..110) || (matchMin != null && matchMin in 0..110)

                        if (forceLive) {
                            // A negative minute count, possible when only the text forces live, is
                            // shown as 0.
                            statusShort = "1H"; statusLong = "Live"; elapsed = matchMin?.toInt()?.let { if (it < 0) 0 else it }
                        } else statusShort = "NS"
                    }
                }
                val competicao = g.competicao ?: ""
                // Ids come from string hash codes, so the same teams, competition and date always
                // give the same fixture id; goals are set only for games not marked "NS", with
                // missing values as 0.
                fixtures.add(FixtureItem(FixtureData((t1 + t2 + competicao + gameDate).hashCode().toLong(), null, "America/Sao_Paulo", "${gameDate}T${horario}:00-03:00", null, null, null, StatusData(statusLong, statusShort, elapsed)), LeagueData(competicao.hashCode().toLong(), competicao, null, g.imgCompeticaoUrl, null, null, null), TeamsData(TeamInfo(t1.hashCode().toLong(), t1, g.imgTime1Url, null), TeamInfo(t2.hashCode().toLong(), t2, g.imgTime2Url, null)), if (statusShort != "NS") GoalsData(g.gols1?.toIntOrNull() ?: 0, g.gols2?.toIntOrNull() ?: 0) else null, null, g.canal ?: g.imgCanalUrl))
            }
            return fixtures
        }

        /**
         * Lowercases, folds common accented vowels and "ç" to plain letters, then drops everything
         * that is not a-z or 0-9, so "São Paulo FC" becomes "saopaulofc".
         */
        fun normalizeKey(text: String): String {
            return text.lowercase(Locale.ROOT)
                .replace(Regex("[áàâãä]"), "a")
                .replace(Regex("[éèêë]"), "e")
                .replace(Regex("[íìîï]"), "i")
                .replace(Regex("[óòôõö]"), "o")
                .replace(Regex("[úùûü]"), "u")
                .replace(Regex("ç"), "c")
                .replace(Regex("[^a-z0-9]"), "")
        }

        /**
         * Tries the channel named on the fixture first, then the team names, and finally falls
         * back to every sports-looking live stream.
         */
        fun matchLiveStreams(item: FixtureItem): List<LiveStream> {
            // Sports categories are picked by name keywords; their ids, along with channel-name
            // keywords, define the fallback list.
            val sportCategories = AppState.liveCategories.filter { val cName = it.categoryName.lowercase(Locale.ROOT); cName.contains("esporte") || cName.contains("sport") || cName.contains("jogo") || cName.contains("futebol") || cName.contains("premiere") || cName.contains("combate") }
            val allowedCatIds = sportCategories.map { it.categoryId }.toSet()
            val keywords = listOf("espn", "sportv", "premiere", "combate", "tnt sport", "fox sport", "band sport", "brasileirao", "conmebol", "copa", "futebol", "ufc", "dazn", "nfl", "formula 1")
            // A stream qualifies for the fallback by a sports category id or by a keyword in its
            // lowercased name.
            val filteredList = AppState.liveStreams.filter {
                val cId = it.categoryId; val name = it.name.lowercase(Locale.ROOT)
                (cId != null && allowedCatIds.contains(cId)) || keywords.any { kw -> name.contains(kw) }
            }
            // imgCanalUrl holds the channel text for this match.
            val strictChannel = item.imgCanalUrl
            if (strictChannel != null && strictChannel.isNotBlank()) {
                // Filler words such as "canal" or "ao vivo" are replaced with spaces before
                // splitting, so only the channel names remain.
                val normalizedTvName = normalizeAccents(strictChannel)
                    .replace("ppv", " ").replace("canal", " ").replace("canais", " ").replace("ao vivo", " ")
                    .replace("transmissao", " ").replace("onde assistir:", " ").replace("onde assistir", " ")
                // Names are split at , / · + | and at the word "e". Pieces shorter than 3 characters
                // are dropped, and if none remain the code falls through to team matching.
                val parts = normalizedTvName.split(Regex("[,/·\\+|]|\\se\\s")).map { cleanStringNoSpaces(it) }.filter { it.length >= 3 }
                // Once any piece remains, only channel matches are returned, even an empty list;
                // team matching and the fallback are skipped.
                if (parts.isNotEmpty()) {
                    val strictMatches = AppState.liveStreams.filter { stream ->
                        val normName = cleanStringNoSpaces(stream.name)
                        // A stream matches when any piece matches it.
                        parts.any { part ->
                            val pNum = part.filter { it.isDigit() }; val sNum = normName.filter { it.isDigit() }
                            // With digits the text must be contained and the digit strings equal:
                            // piece "espn2" matches "ESPN 2 HD" (digits "2") but not "ESPN 4" or
                            // plain "ESPN"; without digits, containment in either direction is
                            // enough.
                            if (pNum.isNotEmpty()) { val pTxt = part.filter { !it.isDigit() }; (normName.contains(pTxt) || pTxt.isEmpty()) && pNum == sNum } else { normName.contains(part) || normName.filter { !it.isDigit() }.contains(part) || part.contains(normName.filter { !it.isDigit() }) }
                        }
                    }
                    return strictMatches.ifEmpty { emptyList() }
                }
            }
            // Reached only when the fixture names no channel or every channel piece was too short.
            val homeName = item.teams?.home?.name.orEmpty(); val awayName = item.teams?.away?.name.orEmpty()
            if (homeName.isNotEmpty() || awayName.isNotEmpty()) {
                val homeClean = normalizeAccents(homeName); val awayClean = normalizeAccents(awayName)
                // Team names must be at least 3 characters to be searched for, which keeps very
                // short names from matching almost every stream.
                val teamMatches = AppState.liveStreams.filter { stream ->
                    val streamName = normalizeAccents(stream.name)
                    (homeClean.length >= 3 && streamName.contains(homeClean)) || (awayClean.length >= 3 && streamName.contains(awayClean))
                }
                // An empty team match falls through to the sports list instead of returning
                // nothing.
                if (teamMatches.isNotEmpty()) return teamMatches
            }
            // The broad sports list is the final answer when neither channel nor teams matched
            // anything.
            return filteredList
        }

        /**
         * Keeps letters and digits after accent folding, so "ESPN 2" becomes "espn2"; letters
         * normalizeAccents does not map, such as "è", are kept as they are.
         */
        fun cleanStringNoSpaces(text: String): String {
            val lower = normalizeAccents(text)
            return lower.filter { it.isLetterOrDigit() }
        }

        /**
         * Maps a smaller set of accents than normalizeKey and keeps spaces and punctuation, so
         * team names can still be searched as phrases.
         */
        fun normalizeAccents(text: String): String {
            return text.lowercase(Locale.ROOT).replace("á", "a").replace("à", "a").replace("â", "a").replace("ã", "a")
                .replace("é", "e").replace("ê", "e").replace("í", "i").replace("ó", "o").replace("ô", "o")
                .replace("õ", "o").replace("ú", "u").replace("ü", "u").replace("ç", "c")
        }
    }
}
