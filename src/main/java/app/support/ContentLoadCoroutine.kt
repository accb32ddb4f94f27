/*
 * Runs one of several coroutine bodies, chosen by an integer case index, against a MainActivity
 * or, in the default case, a SplashActivity. Most cases handle one content tab: they pass a
 * loading message to scheduleCategoryFilter, call a MainActivity loader, bind the result, and call
 * hideTabLoading however the body ends. Cases 7 and 8 work as a pair: case 8 runs case 7 on the IO
 * dispatcher to learn whether the cache loaded, then either binds from the cache or requests live
 * categories and streams. The default case checks activation on the splash screen and then either
 * shows the blocked screen or fetches reseller configuration.
 */
package app.support

import android.content.Context
import com.lanvefen.MainActivity
import com.lanvefen.SecurityUtils
import com.lanvefen.SplashActivity
import com.lanvefen.UnitVApp
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Unit
import kotlin.coroutines.Continuation
import java.util.Collections

/**
 * Each instance runs only the body picked by caseIndex. It implements the suspend function type,
 * so it can be passed directly as a coroutine block. The activity is cast to MainActivity or
 * SplashActivity depending on the case, so pairing an index with the wrong activity type throws
 * ClassCastException.
 */
class ContentLoadCoroutine(
    private val activity: ActivityHolder,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Any {

    /** The Java call shape: the unused completion slot of the original suspend lambda. */
    constructor(activity: ActivityHolder, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, caseIndex: Int) : this(activity, caseIndex)

    /** Run as a coroutine body, e.g. by CoroutineUtils.launch or [launch]. */
    override suspend fun invoke(scope: CoroutineScope): Any = invokeSuspend()

    /**
     * Static helpers so Java code can reach the repository's panel API and start a job without
     * building the suspend call itself.
     */
    companion object {
        /** The panel API of the repository, for Java callers. */
        @JvmStatic
        fun panelService(repository: ContentRepository): com.lanvefen.PanelApiServiceExtended =
            repository.apiFactory.panelService(repository.baseHash)

        /** Starts the job in the activity's lifecycle scope, so it ends with the activity. */
        @JvmStatic
        fun launch(activity: ActivityHolder, caseIndex: Int): Job =
            activity.lifecycleScope.launch { ContentLoadCoroutine(activity, caseIndex).invokeSuspend() }
    }

    /* Label 7 */
    private suspend fun invokeSuspend_7(): Any {
        val main = activity as MainActivity
        return try {
            // Case 7 yields a Boolean. Any Exception becomes false, so case 8 handles a failed
            // cache load the same way as an empty cache.
            val api = main.getApi()
            // The outcome is read from AppState.isLoaded after this call, not from the call's
            // own return value.
            api.ensureCacheLoaded(main.dnsServer, main.username, main.password) { _, _ -> }
            AppState.isLoaded
        } catch (e: Exception) {
            false
        }
    }

    /* Label 8 */
    private suspend fun invokeSuspend_8() {
        val main = activity as MainActivity
        // Starts a second instance with index 7 on the IO thread pool. The Boolean cast holds
        // because case 7 returns only AppState.isLoaded or false.
        val cached = withContext(Dispatchers.IO) { ContentLoadCoroutine(main, 7).invokeSuspend() } as Boolean
        if (cached) {
            // Cache hit: the kids and live categories are bound from cached data before
            // onCacheLoaded runs.
            main.loadKidsAndLiveCategories()
            MainActivity.onCacheLoaded(main)
        } else {
            // Cache miss: two independent network requests start, and their results go to
            // MainActivityHandler variants 6 and 7. The code here does not fix which one finishes
            // first.
            val password = main.password
            val dnsServer = main.dnsServer
            main.getApi().fetchLiveCategories(dnsServer, main.username, password, MainActivityHandler(main, 6))
            main.getApi().fetchLiveStreams(dnsServer, main.username, password, MainActivityHandler(main, 7))
        }
    }

    /* Label 12 */
    private suspend fun invokeSuspend_12() {
        val main = activity as MainActivity
        main.scheduleCategoryFilter("Carregando infantil...")
        // Every tab body follows this shape: hideTabLoading runs on the failure path of each step
        // before the error is rethrown, and once more after both steps succeed. The loading
        // overlay is therefore dismissed whichever step ends the body.
        try {
            MainActivity.loadKids(main)
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        try {
            if (main.kidsItems.isNotEmpty()) {
                // Unlike case 3, case 12 shuffles a copy of the kids list and assigns the copy
                // back before binding. An empty list is left unchanged.
                val list = main.kidsItems.toMutableList()
                Collections.shuffle(list)
                main.kidsItems = list
            }
            main.bindKidsGrid()
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        main.hideTabLoading()
    }

    /* Label 15 */
    private suspend fun invokeSuspend_15(): Unit {
        // Case 15 always returns Unit. Failure is reported through the UI actions below, not
        // through the return value.
        val result = Unit
        val main = activity as MainActivity
        try {
            try {
                val api = main.getApi()
                val username = main.username
                val password = main.password
                val dnsServer = main.dnsServer
                // Progress of the six sync steps is shown in the loading overlay.
                val callback: (Int, Int) -> Unit = { step, total ->
                    main.runOnUiThread { main.tvTabLoadingMessage.text = "Atualizando biblioteca... $step/$total" }
                }
                withContext(Dispatchers.IO) {
                    // FetchCoroutine with index 0 runs the library sync on the IO dispatcher. This
                    // body suspends until the sync ends.
                    FetchCoroutine(api, username, password, dnsServer, callback, 0).invokeSuspend()
                }
            } catch (e: Exception) {
                // On an Exception, action 17 runs first. Action 16 in the finally block then runs
                // on both success and failure.
                main.runOnUiThread(MainUiAction(main, 17))
            }
        } finally {
            main.runOnUiThread(MainUiAction(main, 16))
        }
        return result
    }

    /* Label 0 */
    private suspend fun invokeSuspend_0() {
        val main = activity as MainActivity
        main.scheduleCategoryFilter("Carregando filmes...")
        try {
            MainActivity.loadMovies(main)
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        try {
            main.bindMoviesSpotlight()
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        main.hideTabLoading()
    }

    /* Label 1 */
    private suspend fun invokeSuspend_1() {
        val main = activity as MainActivity
        main.scheduleCategoryFilter("Carregando séries...")
        try {
            MainActivity.loadSeries(main)
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        try {
            main.bindSeriesSpotlight()
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        main.hideTabLoading()
    }

    /* Label 2 */
    private suspend fun invokeSuspend_2() {
        val main = activity as MainActivity
        main.scheduleCategoryFilter("Carregando anime...")
        try {
            MainActivity.loadAnime(main)
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        try {
            main.bindHighlights()
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        main.hideTabLoading()
    }

    /* Label 3 */
    private suspend fun invokeSuspend_3() {
        val main = activity as MainActivity
        main.scheduleCategoryFilter("Carregando infantil...")
        try {
            MainActivity.loadKids(main)
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        try {
            main.bindKidsGrid()
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        main.hideTabLoading()
    }

    /* Label 4 */
    private suspend fun invokeSuspend_4() {
        val main = activity as MainActivity
        main.scheduleCategoryFilter("Carregando destaques...")
        try {
            MainActivity.loadHighlights(main)
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        try {
            main.startBannerRotation()
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        main.hideTabLoading()
    }

    /* Label 5 */
    private suspend fun invokeSuspend_5() {
        val main = activity as MainActivity
        main.scheduleCategoryFilter("Carregando explorar...")
        try {
            MainActivity.loadExplore(main)
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        try {
            main.bindKidsCards()
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        main.hideTabLoading()
    }

    /* Label 6 */
    private suspend fun invokeSuspend_6() {
        val main = activity as MainActivity
        // Loads all six content sets one after another, with no loading message and no binding. An
        // exception in one loader stops the loaders after it.
        MainActivity.loadMovies(main)
        MainActivity.loadSeries(main)
        MainActivity.loadKids(main)
        MainActivity.loadAnime(main)
        MainActivity.loadHighlights(main)
        MainActivity.loadExplore(main)
    }

    /* Label 9 */
    private suspend fun invokeSuspend_9() {
        val main = activity as MainActivity
        // Cases 9, 10, 13 and 14 repeat the bodies of cases 4, 5, 0 and 1.
        main.scheduleCategoryFilter("Carregando destaques...")
        try {
            MainActivity.loadHighlights(main)
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        try {
            main.startBannerRotation()
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        main.hideTabLoading()
    }

    /* Label 10 */
    private suspend fun invokeSuspend_10() {
        val main = activity as MainActivity
        main.scheduleCategoryFilter("Carregando explorar...")
        try {
            MainActivity.loadExplore(main)
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        try {
            main.bindKidsCards()
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        main.hideTabLoading()
    }

    /* Label 14 */
    private suspend fun invokeSuspend_14() {
        val main = activity as MainActivity
        main.scheduleCategoryFilter("Carregando séries...")
        try {
            MainActivity.loadSeries(main)
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        try {
            main.bindSeriesSpotlight()
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        main.hideTabLoading()
    }

    /* Label 13 */
    private suspend fun invokeSuspend_13() {
        val main = activity as MainActivity
        main.scheduleCategoryFilter("Carregando filmes...")
        try {
            MainActivity.loadMovies(main)
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        try {
            main.bindMoviesSpotlight()
        } catch (e: Throwable) {
            main.hideTabLoading()
            throw e
        }
        main.hideTabLoading()
    }

    suspend fun invokeSuspend(): Any {
        // Some indices share a body: 11 runs case 2 and 16 runs case 6. Only 7 and 15 return their
        // own result; every other listed case returns Unit. Any index not listed, such as 17 or
        // -1, goes to the splash flow.
        when (caseIndex) {
            0 -> invokeSuspend_0()
            1 -> invokeSuspend_1()
            2, 11 -> invokeSuspend_2()
            3 -> invokeSuspend_3()
            4 -> invokeSuspend_4()
            5 -> invokeSuspend_5()
            6, 16 -> invokeSuspend_6()
            7 -> return invokeSuspend_7()
            8 -> invokeSuspend_8()
            9 -> invokeSuspend_9()
            10 -> invokeSuspend_10()
            12 -> invokeSuspend_12()
            13 -> invokeSuspend_13()
            14 -> invokeSuspend_14()
            15 -> return invokeSuspend_15()
            else -> invokeSuspend_s()
        }
        return Unit
    }

    /* Label Default */
    private suspend fun invokeSuspend_s() {
        val splash = activity as SplashActivity
        // ActivationCheck with index 1 runs on the IO dispatcher. A true result takes the blocked
        // path.
        val result = withContext(Dispatchers.IO) { ActivationCheck(splash, 1).invokeSuspend() } as Boolean
        if (result) {
            // Each branch sets a different integrity code before saving or clearing the session.
            // The Boolean passed to saveOrClearSession matches the branch taken.
            UnitVApp.integrityCode = 56909
            SecurityUtils.instance.saveOrClearSession(splash, true)
            // The target is resolved from an encoded string by SecurityUtils. The splash activity
            // is finished after navigation starts.
            Navigator.showBlocked(splash, SecurityUtils.instance.resolveUrl("NwIGNz01Fg=="))
            splash.finish()
        } else {
            UnitVApp.integrityCode = 20299
            SecurityUtils.instance.saveOrClearSession(splash, false)
            val repository = splash.stateHolder.getValue() as ContentRepository
            val domainDeviceId = DeviceIds.getDeviceId(splash)
            // Reports the domain with the device id, a BlockCheckListener and the value 2 before
            // the configuration request is made.
            ContentRepository.reportDomainWithDefaults(repository, domainDeviceId, BlockCheckListener(splash, 1), 2)
            // Captured just before the config request and passed to ResellerCallback together with
            // the splash activity.
            val startTime = System.currentTimeMillis()
            val deviceId = try {
                // This second lookup is guarded, so a failure here sends an empty device id
                // instead of ending the body.
                DeviceIds.getDeviceId(splash)
            } catch (e: Exception) {
                ""
            }
            // A missing key yields 0.
            val savedCode = splash.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).getInt("SAVED_RESELLER_CODE", 0)
            // Only positive saved codes are sent. For example, a saved 1234 is sent as 1234, while
            // an absent key reads as 0 and becomes null.
            val resellerCode = if (savedCode > 0) savedCode else null
            val configRepository = splash.stateHolder.getValue() as ContentRepository
            val packageName = splash.packageName
            // The repository is read again from stateHolder, and the callback receives the
            // configuration result asynchronously.
            configRepository.fetchConfig(resellerCode, packageName, deviceId, ResellerCallback(startTime, splash))
        }
    }
}
