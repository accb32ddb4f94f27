/*
 * Application subclass that builds the shared networking objects once at start-up and exposes
 * itself through the companion instance. onCreate runs in a fixed order: it stores the instance,
 * sets integrityCode from the signature check, tries to load a native library, and passes
 * DnsManager into NetworkManager and both into ContentRepository. It then runs the SecurityUtils
 * checks and, only if they pass, schedules the TamperCheck runnables. The memory callbacks trim or
 * clear Glide's caches depending on the trim level.
 */
package com.lanvefen

import android.app.Application
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import app.support.ContentRepository
import app.support.DnsManager
import app.support.NetworkManager
import app.support.TamperCheck
import com.bumptech.glide.Glide

class UnitVApp : Application() {
    lateinit var dnsManager: DnsManager
    lateinit var networkManager: NetworkManager
    /**
     * All three are lateinit and set in onCreate before any check can return early, so they are
     * initialised even when a check fails.
     */
    lateinit var repository: ContentRepository

    companion object {
        lateinit var instance: UnitVApp

        @Volatile
        @JvmField
        var integrityCode = 0x4F4B

        @JvmStatic
        fun onTamperDetected(app: UnitVApp) {
        }
    }

    var mainHandler: Handler? = null

    /**
     * Built at construction and posted once on the main looper, 300000 ms (five minutes) after
     * onCreate reaches the scheduling step.
     */
    val periodicCheck = TamperCheck(this, 0)

    override fun onCreate() {
        super.onCreate()
        instance = this

        val isOfficiallySigned = SecurityUtils.instance.isVerified(this)

        if (isOfficiallySigned) {
            integrityCode = 0xDE4D
        }

        try {
            System.loadLibrary("security_vault")
        } catch (e: UnsatisfiedLinkError) {
        }

        dnsManager = DnsManager(this)
        networkManager = NetworkManager(this, dnsManager)
        repository = ContentRepository(networkManager, dnsManager)

        val utils = SecurityUtils.instance
        if (!utils.isAllowed(this)) {
            onTamperDetected(this)
            return
        }

        try {
            val list = utils.newEmptyList()
            if (list.isNotEmpty()) {
                val badApps = listOf("frida", "debugger", "hooking")
                for (app in list) {
                    if (badApps.contains(app)) {
                        onTamperDetected(this)
                        return
                    }
                }
            }
        } catch (e: Exception) {
        }

        mainHandler = Handler(Looper.getMainLooper())
        mainHandler?.postDelayed(periodicCheck, 300000)

        Thread(TamperCheck(this, 1)).start()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The moderate and low running levels trim Glide to the given level and request a GC. The
        // critical and background-type levels clear its memory cache entirely.
        when (level) {
            TRIM_MEMORY_RUNNING_MODERATE,
            TRIM_MEMORY_RUNNING_LOW -> {
                Glide.get(this).trimMemory(level)
                System.gc()
            }
            TRIM_MEMORY_RUNNING_CRITICAL,
            TRIM_MEMORY_UI_HIDDEN,
            TRIM_MEMORY_BACKGROUND,
            TRIM_MEMORY_MODERATE,
            TRIM_MEMORY_COMPLETE -> {
                Glide.get(this).clearMemory()
            }
        }
    }
}
