/*
 * Plays one stream full-screen on either of two engines: ExoPlayer when playerEngine is 1,
 * otherwise the platform VideoView, and it can switch between them at runtime. onCreate passes a
 * SecurityUtils gate, then setUpScreen binds views, reads stored credentials and intent extras,
 * works out a progress key and resume point, and calls startPlayback, which either adopts an
 * ExoPlayer left in MovieDetailsActivity or SeriesDetailsActivity.sharedPlayer or builds a new
 * one. Main-looper runnables save progress every 10 s, refresh average throughput each second and
 * hide the controller after 5 s idle. dispatchKeyEvent routes remote keys by overlay state, and
 * episode changes go through playEpisode.
 */
package com.lanvefen

import android.content.Context
import android.net.TrafficStats
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.media3.common.MediaItem
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.ActivityHolder
import app.support.AppContainer
import app.support.CoroutineUtils
import app.support.EpisodeServerCheckCallback
import app.support.PlaybackProgress
import app.support.PlayerEpisodesAdapter
import app.support.PlayerEventHandler
import app.support.PlayerSeekBarListener
import app.support.ServerCheckCallback
import app.support.PlayerCompletionListener
import app.support.PlayerErrorListener
import app.support.VideoPreparedListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.gw.razor.R
import kotlin.math.abs

/**
 * Full-screen player with Top/Bottom overlays that auto-hide,
 * D-Pad friendly keyboard support, and live bitrate TextView.
 */
class PlayerActivity : ActivityHolder() {

    /**
     * ExoPlayer surface; switchPlayerEngine hides it while engine 2 is active, and its content
     * frame is what applyAspectRatio resizes.
     */
    lateinit var playerView: PlayerView
    lateinit var tvPlayerError: TextView
    /**
     * Engine-2 surface; it stays bound but stopped while ExoPlayer is active, and onDestroy stops
     * it only if setUpScreen got far enough to bind it.
     */
    lateinit var videoView: VideoView
    lateinit var loading: ProgressBar
    lateinit var tvPlayerSpeed: TextView

    // ── Seek preview overlay ─────────────────────────────────────────────────────
    lateinit var cardSeekPreview: View
    lateinit var tvSeekPreviewTime: TextView
    lateinit var layoutCustomController: View
    lateinit var ivPlayerPoster: android.widget.ImageView
    lateinit var tvPlayerTimeCurrent: TextView
    lateinit var tvPlayerTimeDuration: TextView
    lateinit var playerSeekBar: SeekBar
    lateinit var tvPlayerTitle: TextView
    lateinit var layoutOptionsOverlay: View
    lateinit var btnRatioNormal: TextView
    lateinit var btnRatioFull: TextView
    lateinit var btnRatio16_9: TextView
    lateinit var btnRatio4_3: TextView
    lateinit var btnPlayerEngine1: TextView
    lateinit var btnPlayerEngine2: TextView
    lateinit var layoutPlayerEpisodesContainer: View
    lateinit var rvPlayerEpisodes: androidx.recyclerview.widget.RecyclerView
    lateinit var btnNextEpisode: TextView
    /**
     * Larger of the saved position and the intent's START_POSITION in setUpScreen; playEpisode
     * replaces it with the next episode's saved position.
     */
    var resumePosition: Long = 0L
    /**
     * "vod_<id>" or "series_<seriesId>_<episodeId>" from setUpScreen, or
     * PlaybackProgress.episodeKey after playEpisode; while it is null, saveProgress writes
     * nothing.
     */
    var progressKey: String? = null
    /**
     * Stored without a trailing slash, so the "$dns/series/..." URL built in playEpisode gets a
     * single separator.
     */
    var dns: String = ""
    var username: String = ""
    var password: String = ""
    /**
     * Parsed from SERIES_EPISODES_JSON; list order decides which episode counts as next, and it
     * stays empty for movies.
     */
    var episodes: List<SeriesEpisodeRef> = emptyList()
    /**
     * Stays -1 when the extra is missing; any value of 0 or less turns off the episode list, the
     * next-episode button and last-episode saving.
     */
    var seriesId: Int = -1
    /**
     * Compared with SeriesEpisodeRef.id by plain equality in findCurrentEpisodeIndex; playEpisode
     * overwrites it with the id it starts.
     */
    var episodeId: String? = null

    // ── Gerenciamento do Player ──────────────────────────────────────────────────
    @JvmField
    var exoPlayer: ExoPlayer? = null
    /**
     * Handler attached in startPlayback; kept so onDestroy can detach it from a shared player that
     * goes on living after this screen.
     */
    var playerListener: PlayerEventHandler? = null
    /**
     * Target accumulated while a seek key is held; it is applied to the player only on key
     * release, in dispatchKeyEvent.
     */
    var seekPosition = 0L

    // ── Lifecycle ────────────────────────────────────────────────────────────────
    private var isResumed = false

    /**
     * Guard against playNextEpisode starting twice; cleared by playEpisode and by the next-episode
     * button's click listener.
     */
    var nextEpisodeRequested = false
    /**
     * Set when Back dismisses the next-episode button and cleared again by playEpisode.
     */
    var nextEpisodeDismissed = false

    /**
     * Queues delayedInitRunnable, positionSaver, hideControlsRunnable and hideSeekPreviewRunnable;
     * onDestroy drops all of them at once with removeCallbacksAndMessages(null).
     */
    val mainHandler = Handler(Looper.getMainLooper())

    // Traffic poll
    var initialRxBytes: Long = 0L
    /**
     * Together with initialRxBytes, the fixed starting point for the average in updateLiveStats;
     * both are set once in setUpScreen.
     */
    var startTimeMillis: Long = 0L

    /**
     * Runs 2 seconds after onCreate and calls prepare again on the ExoPlayer while it is the
     * current engine; it does nothing once the activity is finishing or playback is blocked.
     */
    val delayedInitRunnable = Runnable {
        if (!CoroutineUtils.isBlocked(this) && !isFinishing && playerEngine == 1) {
            exoPlayer?.prepare()
        }
    }

    // ── Períodos e UI ────────────────────────────────────────────────────────────
    var controlsVisible = true
    var optionsVisible = false
    /**
     * Flags are read again when it runs, since the controls may have been hidden or the options
     * overlay opened during the 5 s delay.
     */
    val hideControlsRunnable = Runnable {
        if (controlsVisible && !optionsVisible) {
            controlsVisible = false
            layoutCustomController.visibility = View.GONE
        }
    }
    /**
     * Re-posts itself every 10 s; once playback is blocked or the activity is finishing it stops
     * re-posting, and only onResume starts the loop again.
     */
    val positionSaver = object : Runnable {
        override fun run() {
            if (!CoroutineUtils.isBlocked(this@PlayerActivity) && !isFinishing) {
                // Between onPause and onResume the loop keeps ticking but writes nothing, because
                // onPause already saved.
                if (isResumed) saveProgress()
                mainHandler.postDelayed(this, 10_000L)
            }
        }
    }

    /**
     * Current stream URL; switchPlayerEngine reloads from it and playEpisode replaces it with the
     * episode URL.
     */
    var videoUrl = ""

    /**
     * 1 selects ExoPlayer; every check compares with 1, so any other value means VideoView.
     */
    @JvmField
    var playerEngine = 1
    /**
     * switchPlayerEngine maps the mode to applyAspectRatio arguments: 1 to null, 2 to -1f, 3 to
     * 16/9, 4 to 4/3.
     */
    @JvmField
    var aspectRatioMode = 1 // 1: Normal, 2: Tela Cheia, 3: 16:9, 4: 4:3

    /**
     * Read only by the full-screen branch of applyAspectRatio, and only when above 0; otherwise
     * the video's own ratio is used for VideoView scaling.
     */
    var customAspectRatio = 0f
    var streamTitle: String = ""
    var streamIcon: String = ""

    // ── Live bitrate UI ──────────────────────────────────────────────────────────
    val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Started by onResume and removed by onPause; each run re-posts itself 1000 ms later on
     * uiHandler.
     */
    val trafficPollRunnable = object : Runnable {
        override fun run() {
            updateLiveStats()
            uiHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Shows the average receive rate since startTimeMillis, not the rate of the last second.
     * Example: 15,000,000 bytes after 60 s gives 250,000 B/s, times 8 is 2,000,000 bit/s, shown as
     * "2.00 Mbps".
     */
    private fun updateLiveStats() {
        val currentUid = Process.myUid()
        var currentBytes = TrafficStats.getUidRxBytes(currentUid)
        // When per-UID counters are unsupported the device total is used; setUpScreen applies the
        // same fallback to the baseline, so both sides read the same counter.
        if (currentBytes == TrafficStats.UNSUPPORTED.toLong()) {
            currentBytes = TrafficStats.getTotalRxBytes()
        }
        val currentTime = System.currentTimeMillis()

        val elapsedSeconds = (currentTime - startTimeMillis) / 1000f

        // Right after the baseline, elapsed time can be 0, and this branch keeps it out of the
        // division.
        val speedText = if (elapsedSeconds > 0) {
            // Clamped so that a counter lower than the baseline shows 0 rather than a negative
            // rate.
            val totalDiffBytes = (currentBytes - initialRxBytes).coerceAtLeast(0L)
            val averageBytesPerSecond = totalDiffBytes / elapsedSeconds
            val bitsPerSecond = averageBytesPerSecond * 8f
            "${"%.2f".format(bitsPerSecond / 1_000_000f)} Mbps"
        } else {
            "Calculando..."
        }

        tvPlayerSpeed.text = speedText
    }

    /**
     * Starts playback of url at startPositionMs on ExoPlayer. It shows the blocked message and
     * returns before touching any player when playback is blocked; otherwise it reuses a shared
     * detail-screen player if one exists and engine 1 is active, or releases any shared players
     * and builds a new one.
     */
    fun startPlayback(url: String, startPositionMs: Long) {
        // ── Proteção: verificação do servidor ativo ──────────────────────────────
        CoroutineUtils.checkServer(this, ServerCheckCallback(this, url, startPositionMs, 1))
        // Looked up as nullable, so every use below goes through ?. and a layout without this view
        // simply shows no message.
        val tvMsg = findViewById<TextView?>(R.id.tv_player_blocked_message)
        // Returning here leaves exoPlayer unset, so nothing plays and later calls such as
        // switchPlayerEngine find no ExoPlayer to drive.
        if (CoroutineUtils.isBlocked(this)) {
            tvMsg?.text = CoroutineUtils.blockedMessage(this)
            tvMsg?.visibility = View.VISIBLE
            loading.visibility = View.GONE
            tvPlayerError.visibility = View.GONE
            return
        }

        // Prossegue com a reprodução após passar nas verificações de segurança
        tvMsg?.visibility = View.GONE
        tvPlayerError.visibility = View.GONE
        val context = this
        UnitVApp.instance
        // Media requests go through the container's OkHttp client, so they share its
        // configuration.
        val networkClient = AppContainer.getContainer().networkManager.client
        val dataSourceFactory = OkHttpDataSource.Factory(networkClient)
        val mediaSourceFactory = DefaultMediaSourceFactory(context).setDataSourceFactory(dataSourceFactory)

        // Configuração de Load Control
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                30000,   // minBufferMs: 30 segundos
                120000,  // maxBufferMs: 120 segundos
                2500,
                5000
            )
            .setTargetBufferBytes(48 * 1024 * 1024) // 48MB max buffer size
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()

        // The buffer arguments above follow the DefaultLoadControl order: 30 s minimum, 120 s
        // maximum, 2.5 s before first playback, 5 s after a rebuffer; with time prioritised, the
        // 30 s minimum wins over the 48 MB target. These factories reach only a player built in
        // the else branch below; an adopted shared player keeps its own settings.
        val renderersFactory = DefaultRenderersFactory(context).apply {
            setMediaCodecSelector(MediaCodecSelector.DEFAULT)
            setEnableDecoderFallback(true) // se um decoder falhar, tenta o próximo disponível
            setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
        }

        // Attached to whichever player ends up in exoPlayer, adopted or new.
        val playerHandler = PlayerEventHandler(this, 2)
        playerListener = playerHandler

        // A detail screen may have left its player running; the movie one wins if both statics are
        // set.
        val moviePlayer = MovieDetailsActivity.sharedPlayer
        val seriesPlayer = SeriesDetailsActivity.sharedPlayer
        val sharedIframe = moviePlayer ?: seriesPlayer
        // Adoption happens only for engine 1; with engine 2 the else branch releases the shared
        // players.
        if (sharedIframe != null && playerEngine == 1) {
            exoPlayer = sharedIframe
            if (moviePlayer != null) {
                // Detached from the detail screen's PlayerView first, so only this screen's view
                // renders the player.
                MovieDetailsActivity.currentInstance?.playerView?.player = null
            } else {
                SeriesDetailsActivity.currentInstance?.playerView?.player = null
            }
            playerView.player = exoPlayer

            exoPlayer?.addListener(playerHandler)
            // An adopted player that has already failed shows the error view and is not told to
            // play.
            val err = exoPlayer?.playerError
            if (err != null) {
                loading.visibility = View.GONE
                tvPlayerError.visibility = View.VISIBLE
            } else {
                // playbackState 2 is Player.STATE_BUFFERING, the only state that keeps the spinner
                // visible.
                loading.visibility = if (exoPlayer?.playbackState == 2) View.VISIBLE else View.GONE
                // Seeks only when the target is more than 3 s from where the adopted player
                // already is. Example: target 120,000 ms with the player at 118,500 ms is a 1,500
                // ms gap, so no seek; at 60,000 ms it seeks. A zero start position targets the
                // current position, so it never seeks.
                val targetMs = if (startPositionMs > 0L) startPositionMs else exoPlayer?.currentPosition ?: 0L
                if (targetMs > 0L && abs(targetMs - (exoPlayer?.currentPosition ?: 0L)) > 3000L) {
                    exoPlayer?.seekTo(targetMs)
                }
                exoPlayer?.playWhenReady = true
            }
        } else {
            // Without adoption, any shared player is detached, released and its static cleared, so
            // it cannot go on decoding next to the new one.
            moviePlayer?.let { svc ->
                MovieDetailsActivity.currentInstance?.playerView?.player = null
                svc.release()
                MovieDetailsActivity.sharedPlayer = null
            }
            seriesPlayer?.let { svc ->
                SeriesDetailsActivity.currentInstance?.playerView?.player = null
                svc.release()
                SeriesDetailsActivity.sharedPlayer = null
            }

            // New player owned by this activity; onDestroy releases it because it does not match
            // either shared static.
            exoPlayer = ExoPlayer.Builder(context, renderersFactory).apply {
                setMediaSourceFactory(mediaSourceFactory)
                setLoadControl(loadControl)
            }.build()

            playerView.player = exoPlayer
            exoPlayer!!.setMediaItem(MediaItem.fromUri(url))
            // The seek is issued before prepare, so loading starts at the resume point.
            if (startPositionMs > 0) exoPlayer!!.seekTo(startPositionMs)
            exoPlayer!!.prepare()
            exoPlayer!!.playWhenReady = true
            exoPlayer!!.addListener(playerHandler)
        }
    }

    // ── Ciclo de vida ────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ── Trava de segurança crítica ────────────────────────────────────────────
        // Se a verificação falhar, fecha a aplicação inteira
        if (SecurityUtils.isCompromised(this) || !SecurityUtils.instance.isVerified(UnitVApp.instance)) {
            // finishAffinity closes this activity and the ones below it in the task, and the
            // return skips setUpScreen, so no lateinit view is bound; that is why onDestroy checks
            // isInitialized before touching playerView and videoView.
            finishAffinity()  // fecha o app por completo
            return
        }
        setUpScreen()
    }

    /** What onCreate runs once the check above has passed. */
    fun setUpScreen() {
        // Tela ligada durante reprodução — impede desligamento automático por inatividade
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_player)

        // Aviso visual se a reprodução estiver bloqueada
        if (CoroutineUtils.isBlocked(this)) {
            // Only a warning here; the actual refusal to play happens in startPlayback, which runs
            // later in this method.
            val tvWarn = findViewById<TextView?>(R.id.tv_player_blocked_message)
            tvWarn?.text = CoroutineUtils.blockedMessage(this)
            tvWarn?.visibility = android.view.View.VISIBLE
        }

        // The !! makes a missing id throw right here rather than on first use of the lateinit
        // field.
        playerView = findViewById(R.id.player_view)!!
        tvPlayerError = findViewById(R.id.tv_player_error)!!
        videoView = findViewById(R.id.video_view)!!
        loading = findViewById(R.id.loading)!!
        btnNextEpisode = findViewById(R.id.btn_next_episode)!!
        tvPlayerSpeed = findViewById(R.id.tv_player_speed)!!

        // Seek preview overlay
        cardSeekPreview = findViewById(R.id.card_seek_preview)!!
        tvSeekPreviewTime = findViewById(R.id.tv_seek_preview_time)!!

        // Custom Controller
        layoutCustomController = findViewById(R.id.layout_custom_controller)!!
        ivPlayerPoster = findViewById(R.id.iv_player_poster)!!
        tvPlayerTimeCurrent = findViewById(R.id.tv_player_time_current)!!
        tvPlayerTimeDuration = findViewById(R.id.tv_player_time_duration)!!
        playerSeekBar = findViewById(R.id.player_seek_bar)!!
        tvPlayerTitle = findViewById(R.id.tv_player_title)!!
        layoutOptionsOverlay = findViewById(R.id.layout_options_overlay)!!
        layoutPlayerEpisodesContainer = findViewById(R.id.layout_player_episodes_container)!!
        rvPlayerEpisodes = findViewById(R.id.rv_player_episodes)!!
        btnRatioNormal = findViewById(R.id.btn_ratio_normal)!!
        btnRatioFull = findViewById(R.id.btn_ratio_full)!!
        btnRatio16_9 = findViewById(R.id.btn_ratio_16_9)!!
        btnRatio4_3 = findViewById(R.id.btn_ratio_4_3)!!
        btnPlayerEngine1 = findViewById(R.id.btn_player_engine_1)!!
        btnPlayerEngine2 = findViewById(R.id.btn_player_engine_2)!!

        // Configura listeners de clique (para que o mouse/controle remoto funcione também)
        btnRatioNormal.setOnClickListener {
            // Each ratio button stores its mode before applying it, so updateRatioButtons
            // highlights it and switchPlayerEngine can reapply the same ratio later.
            aspectRatioMode = 1
            applyAspectRatio(null)
            updateRatioButtons()
        }
        btnRatioFull.setOnClickListener {
            aspectRatioMode = 2
            applyAspectRatio(-1f)
            updateRatioButtons()
        }
        btnRatio16_9.setOnClickListener {
            aspectRatioMode = 3
            applyAspectRatio(16f / 9f)
            updateRatioButtons()
        }
        btnRatio4_3.setOnClickListener {
            aspectRatioMode = 4
            applyAspectRatio(4f / 3f)
            updateRatioButtons()
        }
        // Both engine buttons go through switchPlayerEngine, which returns at once when the engine
        // is already active.
        btnPlayerEngine1.setOnClickListener {
            switchPlayerEngine(1)
        }
        btnPlayerEngine2.setOnClickListener {
            switchPlayerEngine(2)
        }

        // The same preferences supply DNS, user and password, which playEpisode places in the
        // episode URL path.
        val prefs = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE)
        // Remove a barra final do DNS salvo
        dns = prefs.getString("DNS", "").orEmpty().trimEnd('/')
        username = prefs.getString("USER", "").orEmpty()
        password = prefs.getString("PASS", "").orEmpty()

        // Missing extras fall back to "" for strings and -1 for ids, which turns off the matching
        // movie or series features.
        videoUrl = intent.getStringExtra("VIDEO_URL").orEmpty()
        val startPositionMs = intent.getLongExtra("START_POSITION", 0L)
        val vodId = intent.getIntExtra("VOD_STREAM_ID", -1)
        seriesId = intent.getIntExtra("SERIES_ID", -1)
        episodeId = intent.getStringExtra("EPISODE_ID")
        streamTitle = intent.getStringExtra("STREAM_TITLE").orEmpty()
        streamIcon = intent.getStringExtra("STREAM_ICON").orEmpty()

        // Recebe a lista de episódios da série
        val episodesJson = intent.getStringExtra("SERIES_EPISODES_JSON")
        // A blank or absent extra leaves episodes empty; Gson can return null for literal JSON
        // null, hence the emptyList fallback.
        if (!episodesJson.isNullOrBlank()) {
            val type = PlayerActivityOnCreateTypeClosure().type
            episodes = Gson().fromJson<List<SeriesEpisodeRef>?>(episodesJson, type) ?: emptyList()
        }

        // Identificador único para filmes/episódios
        progressKey = when {
            // A movie id wins over a series id. Example: VOD_STREAM_ID 42 gives "vod_42"; with no
            // movie id, SERIES_ID 7 and EPISODE_ID " 103 " give "series_7_103" after trimming.
            vodId > 0 -> "vod_" + vodId
            seriesId > 0 && !episodeId.isNullOrBlank() -> "series_" + "${seriesId}_${episodeId!!.trim()}"
            else -> null
        }

        // Lê a posição salva (auto-resume) do SharedPreferences específico
        val savedPosition = progressKey?.let { key ->
            getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE)
                .getLong(key, 0L)
        } ?: 0L

        // Example: saved 90,000 ms and intent 30,000 ms resume at 90,000 ms; with no key,
        // savedPosition is 0 and the intent value is used.
        resumePosition = maxOf(savedPosition, startPositionMs)

        tvPlayerTitle.text = streamTitle
        // The poster loads only when an icon URL was passed; otherwise the view keeps whatever the
        // layout gives it.
        if (streamIcon.isNotEmpty()) {
            Glide.with(this).load(streamIcon).centerCrop().into(ivPlayerPoster)
        }

        // Listeners da SeekBar personalizada
        playerSeekBar.setOnSeekBarChangeListener(
            PlayerSeekBarListener(this)
        )

        // Buttons reflect the starting state before startPlayback runs, and
        // updateNextEpisodeButton needs episodes and seriesId already read.
        updateNextEpisodeButton()
        updateRatioButtons()
        updateEngineButtons()
        startPlayback(videoUrl, resumePosition)

        // Inicializar verificador de tráfego local fallback
        val uid = Process.myUid()
        // The traffic baseline is taken after startPlayback, with the same UID-or-total fallback
        // as updateLiveStats.
        initialRxBytes = TrafficStats.getUidRxBytes(uid)
        if (initialRxBytes == TrafficStats.UNSUPPORTED.toLong()) {
            initialRxBytes = TrafficStats.getTotalRxBytes()
        }
        startTimeMillis = System.currentTimeMillis()

        // Removing first means a second run of setUpScreen cannot leave two pending prepare calls.
        mainHandler.removeCallbacks(delayedInitRunnable)
        mainHandler.postDelayed(delayedInitRunnable, 2000L)

        // Shows the controller and starts its 5 s hide timer.
        showControls()
    }

    /**
     * Tear-down order matters: progress is saved while the player can still report its position,
     * and only then are listeners, views and the player let go.
     */
    override fun onDestroy() {
        saveProgress()
        mainHandler.removeCallbacksAndMessages(null)
        // Matters for an adopted player, which keeps running for the detail screen and must stop
        // calling into this activity.
        playerListener?.let { exoPlayer?.removeListener(it) }
        playerListener = null
        if (::playerView.isInitialized) {
            playerView.player = null
        }

        val sharedIframe = MovieDetailsActivity.sharedPlayer ?: SeriesDetailsActivity.sharedPlayer
        // The shared statics still point at an adopted player, so only a player built here is
        // released.
        if (exoPlayer != null && exoPlayer != sharedIframe) {
            exoPlayer?.release()
        }
        exoPlayer = null

        if (::videoView.isInitialized) {
            videoView.stopPlayback()
        }
        super.onDestroy()
    }

    /**
     * Stops the traffic poll and the save loop, pauses the active engine, then saves once.
     */
    override fun onPause() {
        super.onPause()
        uiHandler.removeCallbacks(trafficPollRunnable)
        isResumed = false
        mainHandler.removeCallbacks(positionSaver)

        // Read again here because startPlayback may have released and cleared the statics.
        val sharedIframe = MovieDetailsActivity.sharedPlayer ?: SeriesDetailsActivity.sharedPlayer
        // Não pausa o player compartilhado quando a tela está sendo encerrada
        if (playerEngine == 1) {
            // An own player is always paused; a shared player is paused only when the screen is
            // not finishing.
            if (exoPlayer != sharedIframe || !isFinishing) {
                exoPlayer?.playWhenReady = false
            }
        } else {
            videoView.pause()
        }
        saveProgress()
    }

    /**
     * A failed security check returns before isResumed is set, so neither polling nor periodic
     * saving starts.
     */
    override fun onResume() {
        super.onResume()
        // ── Trava de segurança periódica ──────────────────────────────────────────
        if (SecurityUtils.isCompromised(this)) return
        // Removing before posting keeps a single polling loop when onResume runs several times.
        uiHandler.removeCallbacks(trafficPollRunnable)
        uiHandler.post(trafficPollRunnable) // começa pra atualizar informações da velocidade no player
        isResumed = true

        // Playback resumes on whichever engine is active.
        if (playerEngine == 1) {
            exoPlayer?.playWhenReady = true
        } else {
            videoView.start()
        }

        // Restarts the 10 s save loop at once; it may have stopped while paused or blocked.
        mainHandler.removeCallbacks(positionSaver)
        mainHandler.post(positionSaver)
    }

    /**
     * One more save in case the activity stops without being destroyed.
     */
    override fun onStop() {
        saveProgress()
        super.onStop()
    }

    // ── D-Pad / teclado ──────────────────────────────────────────────────────────

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Volume keys return before scheduleControlsHide, so they neither keep the controls open
        // nor reach the handling below.
        val keyCode = event.keyCode
        // Keep TV/remote volume keys controlling media volume instead of Activity-level keys.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
            keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
        ) {
            return super.dispatchKeyEvent(event)
        }

        // Any other key, press or release, restarts the 5 s hide timer.
        scheduleControlsHide()

        val action = event.action
        val repeatCount = event.repeatCount

        // Lida com a navegação de opções no "Options Overlay"
        if (optionsVisible) {
            // With the options overlay open, only Back and Up on key-down are handled here;
            // everything else falls through to normal focus navigation.
            if (action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        closeOptionsOverlay()
                        showControls()
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Up moves focus into the episode row the first time; once the row has
                        // focus, Up closes the overlay.
                        if (layoutPlayerEpisodesContainer.visibility == View.VISIBLE && !rvPlayerEpisodes.hasFocus()) {
                            // Deixa o Android mover o foco para a lista horizontal de episódios
                            return super.dispatchKeyEvent(event)
                        }
                        closeOptionsOverlay()
                        showControls()
                        return true
                    }
                }
            }
            // Lets the framework move focus between the ratio, engine and episode items.
            return super.dispatchKeyEvent(event)
        }

        // Key-down handling; key-up is only looked at further below to finish a held seek.
        if (action == KeyEvent.ACTION_DOWN) {
            // Se o botão "Próximo Episódio" estiver visível, lida com ele
            if (btnNextEpisode.visibility == View.VISIBLE) {
                // Back dismisses the next-episode button only when it has focus or the controls
                // are hidden; otherwise Back falls through to the controller handling below.
                if (keyCode == KeyEvent.KEYCODE_BACK && (btnNextEpisode.isFocused || !controlsVisible)) {
                    nextEpisodeDismissed = true
                    btnNextEpisode.visibility = View.GONE
                    return true
                }

                // Gatilho do botão central do DPad
                if (btnNextEpisode.isFocused &&
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                            keyCode == KeyEvent.KEYCODE_ENTER ||
                            keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
                ) {
                    // Center and Enter on the focused button run its click listener, which starts
                    // the next episode.
                    btnNextEpisode.performClick()
                    return true
                }
            }

            // Controles ocultos: Back sai do player, direcionais buscam e as demais teclas reabrem os controles.
            if (!controlsVisible) {
                // With the controls hidden, Back leaves the player, left and right seek while
                // showing the controls, and any other key only brings the controls back.
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        finish()
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT,
                    KeyEvent.KEYCODE_A,
                    KeyEvent.KEYCODE_MEDIA_REWIND -> {
                        showControls()
                        seekRelative(-10_000L, repeatCount)
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT,
                    KeyEvent.KEYCODE_D,
                    KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                        showControls()
                        seekRelative(10_000L, repeatCount)
                        return true
                    }
                }
                // Consumes the key so it does not also act on a control that was just made
                // visible.
                showControls()
                return true
            }

            // Interceptação das teclas do menu de controles visíveis
            when (keyCode) {
                // With the controls visible, Back hides them instead of leaving the player.
                KeyEvent.KEYCODE_BACK -> {
                    hideCustomController()
                    return true
                }
                // Play/pause toggles the active engine.
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                    // Alterna entre pausar e continuar a reprodução
                    if (playerEngine != 1) {
                        // VideoView reports its own playing state, so it is toggled directly.
                        if (videoView.isPlaying) {
                            videoView.pause()
                        } else {
                            videoView.start()
                        }
                    } else {
                        // playWhenReady is set to the opposite of isPlaying, so a player that is
                        // buffering with playWhenReady true gets told to stop.
                        exoPlayer?.let { player -> player.playWhenReady = !player.isPlaying }
                    }
                    return true
                }
                // Each key-down, repeats included, moves seekPosition; the player itself jumps
                // only on release.
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_A,
                KeyEvent.KEYCODE_MEDIA_REWIND -> {
                    seekRelative(-10_000L, repeatCount)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_D,
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                    seekRelative(10_000L, repeatCount)
                    return true
                }
                // Down hides the controller and opens the options overlay, with the episode row
                // for series or focus on the current ratio button otherwise.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    hideCustomController()
                    optionsVisible = true
                    layoutOptionsOverlay.visibility = View.VISIBLE
                    // The hide timer is cancelled while the overlay is open; scheduleControlsHide
                    // will not post it again until optionsVisible is false.
                    mainHandler.removeCallbacks(hideControlsRunnable)

                    // Inicializa RecyclerView de episódios se existirem
                    if (episodes.isNotEmpty() && seriesId > 0) {
                        // The adapter is rebuilt each time the overlay opens, so it always
                        // reflects the current episodes list.
                        layoutPlayerEpisodesContainer.visibility = View.VISIBLE
                        rvPlayerEpisodes.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

                        val currentIndex = findCurrentEpisodeIndex()
                        val adapter = PlayerEpisodesAdapter(
                            this,
                            episodes
                        )
                        rvPlayerEpisodes.adapter = adapter

                        // Scrolls to the playing episode; -1, when it is not in the list, leaves
                        // the row at its start.
                        if (currentIndex >= 0) {
                            rvPlayerEpisodes.scrollToPosition(currentIndex)
                        }
                    } else {
                        // Without episodes, focus goes to the button for the current ratio mode.
                        layoutPlayerEpisodesContainer.visibility = View.GONE
                        // Foca botão de proporção atual
                        when (aspectRatioMode) {
                            1 -> btnRatioNormal.requestFocus()
                            2 -> btnRatioFull.requestFocus()
                            3 -> btnRatio16_9.requestFocus()
                            4 -> btnRatio4_3.requestFocus()
                        }
                    }
                    return true
                }
                // Up is consumed with no action while the controller is visible.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    return true
                }
            }
            return super.dispatchKeyEvent(event)
        }

        // Releasing a seek key commits the accumulated seekPosition in one seek, and the preview
        // hides 1.5 s later, which also clears seekingByKey; keys pressed within that window keep
        // adding to seekPosition rather than starting from the player position.
        if (action == KeyEvent.ACTION_UP &&
            seekingByKey &&
            (
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_REWIND ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ||
                    keyCode == KeyEvent.KEYCODE_A ||
                    keyCode == KeyEvent.KEYCODE_D
                )
        ) {
            seekToPosition(seekPosition)
            scheduleControlsHide()
            mainHandler.removeCallbacks(hideSeekPreviewRunnable)
            mainHandler.postDelayed(hideSeekPreviewRunnable, 1500L)
            return true
        }

        // Key-up events other than the end of a seek get default handling.
        return super.dispatchKeyEvent(event)
    }

    // ── Controles ────────────────────────────────────────────────────────────────

    fun showControls() {
        // While blocked, the controller stays hidden and no hide timer is scheduled.
        if (CoroutineUtils.isBlocked(this)) {
            layoutCustomController.visibility = View.GONE
            return
        }
        controlsVisible = true
        layoutCustomController.visibility = View.VISIBLE
        scheduleControlsHide()
    }

    /**
     * The pending hide timer is left in place; it finds controlsVisible false and does nothing.
     */
    fun hideCustomController() {
        controlsVisible = false
        layoutCustomController.visibility = View.GONE
    }

    /**
     * Closes the overlay and restarts the hide timer, which now posts because optionsVisible is
     * false.
     */
    fun closeOptionsOverlay() {
        optionsVisible = false
        layoutOptionsOverlay.visibility = View.GONE
        scheduleControlsHide()

        // Restaura o foco para o botão de próximo episódio se ele estiver visível
        if (btnNextEpisode.visibility == View.VISIBLE) {
            btnNextEpisode.requestFocus()
        }
    }

    /**
     * Runs 1.5 s after a seek key is released; seekRelative cancels it whenever another step comes
     * in.
     */
    val hideSeekPreviewRunnable = Runnable {
        cardSeekPreview.visibility = View.GONE
        seekingByKey = false
    }

    /**
     * True from the first seek step until hideSeekPreviewRunnable runs; while true, seekRelative
     * builds on seekPosition instead of reading the player.
     */
    var seekingByKey = false
    /**
     * VideoView takes an Int, so the position is converted with toInt.
     */
    fun seekToPosition(positionMs: Long) {
        if (playerEngine == 1) {
            exoPlayer?.seekTo(positionMs)
        } else {
            videoView.seekTo(positionMs.toInt())
        }
    }

    /**
     * Reads from whichever engine is active; 0 when no ExoPlayer exists.
     */
    fun getCurrentPosition(): Long {
        return if (playerEngine == 1) exoPlayer?.currentPosition ?: 0L else videoView.currentPosition.toLong()
    }

    /**
     * Unknown durations, which both engines report as negative values, come back as 0, and
     * seekRelative treats 0 as a stream it cannot seek.
     */
    fun getDuration(): Long {
        return if (playerEngine == 1) {
            val d = exoPlayer?.duration ?: 0L
            if (d < 0L) 0L else d
        } else {
            val d = videoView.duration.toLong()
            if (d < 0L) 0L else d
        }
    }

    /**
     * Moves seekPosition by a step that grows with key repeat and shows it without seeking.
     * Example: repeatCount 0 gives scale 1 and a 10,000 ms step; 4 gives 3 and 30,000 ms; 5 gives
     * 3.5 and 35,000 ms. Results are clamped to between 0 and duration.
     */
    fun seekRelative(deltaMs: Long, repeatCount: Int) {
        val duration = getDuration()
        if (duration <= 0L) return
        if (!seekingByKey) {
            seekingByKey = true
            seekPosition = getCurrentPosition()
        }
        // Acceleration grows with the key repeat count.
        val scale = 1 + (repeatCount / 2.0)
        val step = (deltaMs * scale).toLong()

        seekPosition = (seekPosition + step).coerceIn(0L, duration)
        showSeekPreview(seekPosition)

        // Atualiza a SeekBar personalizada
        playerSeekBar.progress = ((seekPosition.toFloat() / duration.toFloat()) * 1000f).toInt()
        tvPlayerTimeCurrent.text = formatTime(seekPosition)

        // Cancelling the pending hide keeps the preview up and seekingByKey true while steps keep
        // coming.
        mainHandler.removeCallbacks(hideSeekPreviewRunnable)
    }

    /**
     * Always hides the button first; this method only attaches the click listener when a next
     * episode exists and never makes the button visible itself.
     */
    fun updateNextEpisodeButton() {
        btnNextEpisode.visibility = View.GONE
        if (episodes.size < 2 || seriesId <= 0) return
        val currentIndex = findCurrentEpisodeIndex()
        // An unknown current episode, or the last one, gets no listener.
        if (currentIndex < 0 || currentIndex >= episodes.size - 1) return

        // The click clears nextEpisodeRequested first, so an earlier request cannot block this
        // one.
        btnNextEpisode.setOnClickListener {
            btnNextEpisode.visibility = View.GONE
            nextEpisodeRequested = false
            playNextEpisode()
        }
    }

    /**
     * Returns -1 when there is no episodeId or no entry with that id.
     */
    fun findCurrentEpisodeIndex(): Int {
        val currentId = episodeId ?: return -1
        return episodes.indexOfFirst { it.id == currentId }
    }

    /**
     * Starts the episode after the current one at most once per request. If playEpisode returns
     * early because playback is blocked, the flag stays true and later calls do nothing until the
     * button click clears it.
     */
    fun playNextEpisode() {
        if (nextEpisodeRequested) return
        val currentIndex = findCurrentEpisodeIndex()
        if (currentIndex < 0 || currentIndex >= episodes.size - 1) return
        nextEpisodeRequested = true
        // runOnUiThread runs at once on the main thread and posts to it from any other thread, so
        // callers on other threads work too.
        runOnUiThread {
            playEpisode(currentIndex + 1)
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────────

    fun scheduleControlsHide() {
        // Any pending hide is cancelled first, so each call restarts the full 5 s.
        mainHandler.removeCallbacks(hideControlsRunnable)
        // Nothing is scheduled while the controls are hidden or the options overlay is open.
        if (controlsVisible && !optionsVisible) {
            mainHandler.postDelayed(hideControlsRunnable, 5_000)
        }
    }

    /**
     * Switches to episodes[index] on the current engine. Progress of the old episode is saved
     * before episodeId and progressKey change; then the URL, key and resume position are rebuilt
     * for the new episode.
     */
    fun playEpisode(index: Int) {
        // An out-of-range index does nothing.
        if (index < 0 || index >= episodes.size) return
        // ── Proteção ao trocar de episódio ────────────────────────────────────────
        CoroutineUtils.checkServer(this, EpisodeServerCheckCallback(this, index))
        val tvMsg = findViewById<TextView?>(R.id.tv_player_blocked_message)
        // When blocked, the current episode state is left as it was and nothing is saved.
        if (CoroutineUtils.isBlocked(this)) {
            tvMsg?.text = CoroutineUtils.blockedMessage(this)
            tvMsg?.visibility = View.VISIBLE
            loading.visibility = View.GONE
            tvPlayerError.visibility = View.GONE
            return
        }
        tvMsg?.visibility = View.GONE

        // Must come before progressKey and episodeId are replaced, or the old episode's position
        // would be saved under the new key.
        saveProgress()
        nextEpisodeRequested = false
        nextEpisodeDismissed = false
        btnNextEpisode.visibility = View.GONE
        tvPlayerError.visibility = View.GONE

        // Empty or blank ext defaults to mp4 in the URL below.
        val ep = episodes[index]
        episodeId = ep.id
        ep.title?.let { tvPlayerTitle.text = it }
        progressKey = PlaybackProgress.episodeKey(seriesId, ep.id)

        // Constrói a URL: {dns}/series/{user}/{pass}/{episodeId}.{ext}
        val ext = if (ep.ext.isNullOrBlank()) "mp4" else ep.ext
        val newUrl = "$dns/series/$username/$password/${ep.id}.${ext}"

        // Salva o último episódio assistido
        PlaybackProgress.saveLastEpisode(this, seriesId, ep.id)

        // Atualiza a lista de episódios
        rvPlayerEpisodes.adapter?.notifyDataSetChanged()

        // Stored so that switchPlayerEngine reloads this episode rather than the original intent
        // URL.
        videoUrl = newUrl
        val newResume = PlaybackProgress.loadPosition(this, progressKey!!)
        resumePosition = newResume

        // ExoPlayer keeps the same instance: the new item is loaded, prepared and sought to the
        // saved position. VideoView is stopped and given the new path, and its listeners receive
        // the resume position.
        if (playerEngine == 1) {
            exoPlayer?.setMediaItem(MediaItem.fromUri(newUrl))
            exoPlayer?.prepare()
            exoPlayer?.seekTo(newResume)
            exoPlayer?.playWhenReady = true
        } else {
            videoView.stopPlayback()
            videoView.setVideoPath(newUrl)
            videoView.setOnPreparedListener(VideoPreparedListener(this, newResume, 0))
            videoView.setOnCompletionListener(PlayerCompletionListener(this, 0))
            loading.visibility = View.VISIBLE
        }

        // Re-evaluates the next-episode listener for the new index.
        updateNextEpisodeButton()
        scheduleControlsHide()
    }

    /**
     * Resets all four ratio buttons, then marks and colours the one matching aspectRatioMode; a
     * mode outside 1 to 4 leaves none marked.
     */
    fun updateRatioButtons() {
        btnRatioNormal.text = "Normal"
        btnRatioNormal.setBackgroundResource(R.drawable.bg_movie_button)

        btnRatioFull.text = "Tela cheia"
        btnRatioFull.setBackgroundResource(R.drawable.bg_movie_button)

        btnRatio16_9.text = "16:9"
        btnRatio16_9.setBackgroundResource(R.drawable.bg_movie_button)

        btnRatio4_3.text = "4:3"
        btnRatio4_3.setBackgroundResource(R.drawable.bg_movie_button)

        when (aspectRatioMode) {
            1 -> {
                btnRatioNormal.text = "✔ Normal"
                btnRatioNormal.setBackgroundColor(0xFFD32F2F.toInt())
            }
            2 -> {
                btnRatioFull.text = "✔ Tela cheia"
                btnRatioFull.setBackgroundColor(0xFFD32F2F.toInt())
            }
            3 -> {
                btnRatio16_9.text = "✔ 16:9"
                btnRatio16_9.setBackgroundColor(0xFFD32F2F.toInt())
            }
            4 -> {
                btnRatio4_3.text = "✔ 4:3"
                btnRatio4_3.setBackgroundColor(0xFFD32F2F.toInt())
            }
        }
    }

    /**
     * Applies the chosen ratio to both engines' views: null fits the video at its own ratio, -1f
     * fills the screen, any other value fits that fixed ratio with black bars. VideoView is
     * resized through layout params and scale rather than a resize mode.
     */
    fun applyAspectRatio(aspectRatio: Float?) {
        // The content frame inside PlayerView can be missing, so every use is null-checked.
        val playerFrame = playerView.findViewById<AspectRatioFrameLayout>(androidx.media3.ui.R.id.exo_content_frame)

        // Obtém a proporção original do vídeo para calcular o esticamento correto dependendo do modo atual
        var originalVideoAspectRatio = 16f / 9f
        // Video size comes from ExoPlayer even while VideoView is active; with no size yet, the
        // 16:9 default stays.
        val videoSize = exoPlayer?.videoSize
        if (videoSize != null && videoSize.width > 0 && videoSize.height > 0) {
            originalVideoAspectRatio = videoSize.width.toFloat() / videoSize.height.toFloat()
            // Non-square pixels are corrected. Example: 720x576 is 1.25, times a pixel ratio of
            // about 1.422 gives about 1.778.
            if (videoSize.pixelWidthHeightRatio > 0) {
                originalVideoAspectRatio *= videoSize.pixelWidthHeightRatio
            }
        }

        // Obtém as proporções da tela para comparação
        val dm = resources.displayMetrics
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        // Compared against the video ratio in the full-screen branch and used for the bar sizing
        // in the fixed-ratio branch.
        val screenAspectRatio = screenWidth.toFloat() / screenHeight.toFloat()

        if (aspectRatio == null) {
            // Normal
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            playerView.scaleX = 1.0f
            playerView.scaleY = 1.0f
            // Normal mode frames the video at its own ratio and undoes any stretch from
            // full-screen mode.
            playerFrame?.setAspectRatio(originalVideoAspectRatio)

            // VideoView goes back to filling its parent at scale 1.
            val params = videoView.layoutParams
            videoView.scaleX = 1.0f
            videoView.scaleY = 1.0f
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            videoView.layoutParams = params
        } else if (aspectRatio == -1f) {
            // Tela Cheia (preenche a tela toda sem faixas pretas)
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            // Width is never stretched; only height grows, in the check below.
            playerView.scaleX = 1.0f
            // 0 lets the frame take the whole parent instead of keeping a ratio.
            playerFrame?.setAspectRatio(0f) // Deixa o layout preencher as bordas

            // Example: a 2.39 video on a 1920x1080 screen (1.778) gets scaleY of about 2.39 /
            // 1.778, roughly 1.344; a video no wider than the screen stays at 1.
            if (originalVideoAspectRatio > 0f && originalVideoAspectRatio > screenAspectRatio) {
                // Vídeo é mais largo que a tela. Aumentamos a altura do PlayerView
                // para o vídeo esticar verticalmente, eliminando as faixas pretas superiores e inferiores
                playerView.scaleY = originalVideoAspectRatio / screenAspectRatio
            } else {
                playerView.scaleY = 1.0f
            }

            // VideoView scaling uses customAspectRatio when set, so its stretch can differ from
            // the PlayerView one.
            val scaledVideoRatio = if (customAspectRatio > 0f) customAspectRatio else originalVideoAspectRatio
            val params = videoView.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            videoView.layoutParams = params

            videoView.scaleX = 1.0f
            // Same rule as for PlayerView: only wider-than-screen video is stretched vertically.
            if (scaledVideoRatio > 0f && scaledVideoRatio > screenAspectRatio) {
                videoView.scaleY = scaledVideoRatio / screenAspectRatio
            } else {
                videoView.scaleY = 1.0f
            }
        } else {
            // Proporção forçada (16:9, 4:3) -> usa FIT com faixas/bandas pretas para evitar zoom
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // Scale is reset, so a previous full-screen stretch does not carry over.
            playerView.scaleX = 1.0f
            playerView.scaleY = 1.0f
            // The frame is forced to the chosen ratio whatever the video's own ratio is.
            playerFrame?.setAspectRatio(aspectRatio)

            videoView.scaleX = 1.0f
            videoView.scaleY = 1.0f
            // VideoView is sized explicitly to the largest box of that ratio that fits the screen.
            val params = videoView.layoutParams
            val screenWidth = dm.widthPixels
            val screenHeight = dm.heightPixels
            val screenRatio = screenWidth.toFloat() / screenHeight.toFloat()

            // Example: a 1920x1080 screen (1.778) with 4:3 is wider than 1.333, so height 1080 and
            // width 1440; 16:9 on 1280x1024 (1.25) gives width 1280 and height 720.
            if (screenRatio > aspectRatio) {
                params.height = screenHeight
                params.width = (screenHeight * aspectRatio).toInt()
            } else {
                params.width = screenWidth
                params.height = (screenWidth / aspectRatio).toInt()
            }
            videoView.layoutParams = params
        }
    }

    /**
     * Hands playback from one engine to the other at the current position: the old engine is
     * stopped and hidden, playerEngine changes, the new one loads videoUrl, and buttons and aspect
     * ratio are applied again.
     */
    fun switchPlayerEngine(engine: Int) {
        if (playerEngine == engine) return

        // Position is read before the old engine stops.
        val pos = getCurrentPosition()
        if (playerEngine == 1) {
            // stop keeps the ExoPlayer instance so it can be reused when switching back; with no
            // instance, switching to engine 1 shows an empty view.
            exoPlayer?.stop()
            playerView.visibility = View.GONE
        } else {
            videoView.stopPlayback()
            videoView.visibility = View.GONE
        }

        // Set before loading, since getCurrentPosition, the key handlers and updateEngineButtons
        // all read it.
        playerEngine = engine

        // ExoPlayer reloads the URL from scratch and seeks to the captured position.
        if (engine == 1) {
            playerView.visibility = View.VISIBLE
            exoPlayer?.apply {
                setMediaItem(MediaItem.fromUri(videoUrl))
                prepare()
                seekTo(pos)
                playWhenReady = true
            }
        } else {
            // VideoView gets the position through its prepared listener and shows the spinner
            // while it prepares.
            videoView.visibility = View.VISIBLE
            videoView.setVideoPath(videoUrl)
            videoView.setOnPreparedListener(VideoPreparedListener(this, pos, 1))
            videoView.setOnCompletionListener(PlayerCompletionListener(this, 1))
            videoView.setOnErrorListener(PlayerErrorListener(this))
            loading.visibility = View.VISIBLE
        }
        // Buttons are refreshed, then the current ratio mode is applied to the newly visible view.
        updateEngineButtons()
        // Reapply aspect ratio
        when (aspectRatioMode) {
            // Same mode-to-argument mapping as the ratio buttons in setUpScreen.
            1 -> applyAspectRatio(null)
            2 -> applyAspectRatio(-1f)
            3 -> applyAspectRatio(16f / 9f)
            4 -> applyAspectRatio(4f / 3f)
        }
    }

    /**
     * Resets both engine buttons, then marks the active one; any value other than 1 marks engine
     * 2.
     */
    fun updateEngineButtons() {
        btnPlayerEngine1.text = "Reprodutor 1"
        btnPlayerEngine1.setBackgroundResource(R.drawable.bg_movie_button)

        btnPlayerEngine2.text = "Reprodutor 2"
        btnPlayerEngine2.setBackgroundResource(R.drawable.bg_movie_button)

        if (playerEngine == 1) {
            btnPlayerEngine1.text = "✔ Reprodutor 1"
            btnPlayerEngine1.setBackgroundColor(0xFFD32F2F.toInt())
        } else {
            btnPlayerEngine2.text = "✔ Reprodutor 2"
            btnPlayerEngine2.setBackgroundColor(0xFFD32F2F.toInt())
        }
    }

    /**
     * Shows the target time; hiding is left to hideSeekPreviewRunnable.
     */
    fun showSeekPreview(pos: Long) {
        tvSeekPreviewTime.text = formatTime(pos)
        cardSeekPreview.visibility = View.VISIBLE
    }

    /**
     * Saves the position under progressKey and, for series, the last watched episode. Nothing is
     * written when there is no key; a zero position is not saved, so an earlier saved position is
     * kept.
     */
    fun saveProgress() {
        progressKey?.let {
            val pos = getCurrentPosition()
            val dur = getDuration()
            if (pos > 0) {
                // Salva a posição de auto-resume
                PlaybackProgress.savePosition(this, it, pos, dur)
            }

            // Se for uma série e o progresso for significativo (mais de 3s), salva como último episódio assistido
            if (seriesId > 0) {
                // Example: an episode at 2,500 ms is not recorded as last watched; at 3,000 ms it
                // is.
                val epId = episodeId
                // commit writes on the calling thread, which may be the main thread during
                // onPause, onStop or onDestroy.
                if (!epId.isNullOrBlank() && pos >= 3000L) {
                    getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).edit()
                        .putString("series_last_ep_" + seriesId, epId.trim()).commit()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Formats milliseconds as mm:ss, or hh:mm:ss from one hour on. Example: 3,725,000 ms is
         * 3725 s, giving "01:02:05"; 65,000 ms gives "01:05".
         */
        fun formatTime(millis: Long): String {
            val totalSeconds = millis / 1000
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            val seconds = totalSeconds % 60
            return if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }
    }
}
