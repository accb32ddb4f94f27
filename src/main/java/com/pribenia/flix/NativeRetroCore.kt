/*
 * Kotlin side of a JNI bridge that loads one native library when the object is first initialized
 * and forwards emulator control through a Long handle. nativeCreate takes the core, ROM, save and
 * system paths and returns the handle that every other external function takes, so it has to be
 * called first. A load failure is stored in loaded and loadError rather than thrown, so callers
 * check loaded before making any native call. getCorePaths trims and lowercases systemId, so "
 * SNES " matches snes, and an unknown id gives an empty list.
 */
package com.pribenia.flix

import android.os.Build

object NativeRetroCore {
    external fun nativeCreate(
        corePath: String,
        romPath: String,
        saveDir: String,
        systemDir: String,
        lowMemory: Boolean,
        requestedPlayers: Int
    ): Long

    external fun nativeReset(handle: Long)

    external fun nativeRunFrame(handle: Long, pixels: IntArray, width: Int, height: Int): Int

    external fun nativeGetFrameWidth(handle: Long): Int

    external fun nativeGetFrameHeight(handle: Long): Int

    external fun nativeReadAudio(handle: Long, outSamples: ShortArray, maxSamples: Int): Int

    external fun nativeGetSampleRate(handle: Long): Int

    external fun nativeSetButton(handle: Long, button: Int, pressed: Boolean)

    external fun nativeSetButtonForPlayer(
        handle: Long,
        player: Int,
        button: Int,
        pressed: Boolean
    )

    external fun nativeSerialize(handle: Long): ByteArray

    external fun nativeUnserialize(handle: Long, state: ByteArray): Boolean

    external fun nativeDestroy(handle: Long)

    private const val LIBRARY_NAME = "native_retro_bridge"

    @JvmField
    val loaded: Boolean

    @JvmField
    val loadError: String

    /**
     * Runs once on first access to the object. Catching Throwable means a load failure such as
     * UnsatisfiedLinkError sets loaded to false instead of breaking class initialization.
     */
    init {
        var errorMessage = ""
        var isLoaded = true
        try {
            System.loadLibrary(LIBRARY_NAME)
        } catch (error: Throwable) {
            isLoaded = false
            // Some errors carry no message, so the class's simple name is stored instead, for
            // example "UnsatisfiedLinkError".
            errorMessage = error.message ?: error.javaClass.simpleName
        }
        loaded = isLoaded
        loadError = errorMessage
    }

    /**
     * Joins Build.SUPPORTED_ABIS in the device's preference order, for example
     * "arm64-v8a,armeabi-v7a". An empty array joins to a blank string, which falls back to
     * "desconhecida".
     */
    @JvmStatic
    fun getSupportedAbis(): String =
        Build.SUPPORTED_ABIS.joinToString(",").ifBlank { "desconhecida" }

    // Candidate core libraries for a system, in the order they should be tried
    @JvmStatic
    fun getCorePaths(assetsDir: String, systemId: String): List<String> = when (systemId.trim().lowercase()) {
        "snes" -> listOf(
            "$assetsDir/lib_thefull612889.so",
            "$assetsDir/lib_thefull457984.so",
            "$assetsDir/lib_thefull856465.so"
        )
        "ps1" -> listOf(
            "$assetsDir/lib_thefull177040.so",
            "$assetsDir/lib_thefull189479.so",
            "$assetsDir/lib_thefull959552.so"
        )
        "neogeo" -> listOf("$assetsDir/lib_thefull_neogeo.so")
        "gba" -> listOf(
            "$assetsDir/lib_thefull_mgba.so",
            "$assetsDir/libmgba_libretro_android.so",
            "$assetsDir/libmgba_libretro.so"
        )
        "gbc" -> listOf(
            "$assetsDir/lib_thefull_mgba.so",
            "$assetsDir/libmgba_libretro_android.so",
            "$assetsDir/libgambatte_libretro_android.so",
            "$assetsDir/lib_thefull_gambatte.so"
        )
        "megadrive" -> listOf(
            "$assetsDir/lib_thefull_megadrive.so",
            "$assetsDir/libgenesis_plus_gx_libretro_android.so",
            "$assetsDir/libpicodrive_libretro_android.so",
            "$assetsDir/libgenesis_plus_gx_libretro.so"
        )
        "nds" -> listOf(
            "$assetsDir/lib_thefull_nds.so",
            "$assetsDir/libmelondsds_libretro_android.so",
            "$assetsDir/libmelonds_libretro_android.so",
            "$assetsDir/libdesmume_libretro_android.so"
        )
        else -> emptyList()
    }
}
