package app.support

import kotlin.Unit

/**
 * The full library refresh run by ContentLoadCoroutine case 15: every section is fetched again
 * through [ContentRepository.syncAllContent], with progress reported to [delegate]. The server
 * comes from [source], the credentials from [key] (user) and [token] (password). Both variants run
 * the same sync; variant 0 is the reload button of the main screen.
 */
class FetchCoroutine(
    val repository: ContentRepository,
    val key: String,
    val token: String,
    val source: String,
    val delegate: (Int, Int) -> Unit,
    val variant: Int
) {

    /**
     * variant is never read, so both variants run the same sync. This returns Unit once the sync
     * finishes, and sync exceptions propagate.
     */
    suspend fun invokeSuspend(): Any {
        repository.syncAllContent(source, key, token, delegate)
        return Unit
    }
}
