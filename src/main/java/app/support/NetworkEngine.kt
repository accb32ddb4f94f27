package app.support

import java.util.concurrent.ConcurrentHashMap

/**
 * Caches of the network layer, kept per base URL: normalized URLs, Retrofit instances and the
 * services built on them. ContentRepository.clearCache empties them with the content caches.
 */
object NetworkEngine {
    /**
     * ConcurrentHashMap refuses null keys, so normalizeUrl maps a null URL to "".
     */
    @JvmField
    val urlCache = ConcurrentHashMap<String, String>()

    @JvmField
    val hostCache = ConcurrentHashMap<String, Any>()

    /**
     * Keys are "normalized base|service class name".
     */
    @JvmField
    val responseCache = ConcurrentHashMap<String, Any>()
}
