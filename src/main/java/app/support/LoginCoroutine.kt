package app.support

import android.content.Intent
import android.view.View
import com.lanvefen.LoginActivity
import com.lanvefen.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Last step of a login: loads the account's content (the saved cache when it belongs to the same
 * account, else a full sync) while the loading text counts the steps, then opens the main
 * screen and closes login. A failure shows the error and leaves the login screen usable.
 */
class LoginCoroutine(
    val activity: LoginActivity,
    val dns: String,
    val username: String,
    val password: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> kotlin.Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = this.activity
        // Shown before loading starts, so progress is visible from the first step.
        activity.progressBar?.visibility = View.VISIBLE
        activity.tvLoadingInfo?.text = "Carregando conteúdo..."
        try {
            activity.getRepository().ensureCacheLoaded(dns, username, password) { step, total ->
                activity.runOnUiThread { activity.tvLoadingInfo?.text = "Carregando conteúdo... ($step/$total)" }
            }
        } catch (e: Exception) {
            // Returning here never opens the main screen, so the user stays on login and can try
            // again.
            withContext(Dispatchers.Main) { activity.showError("Erro ao carregar conteúdo: " + e.message) }
            return
        }
        withContext(Dispatchers.Main) {
            // Cleared on the main thread, and only on success.
            activity.loadingInProgress = false
            val intent = Intent(activity, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK drops login and every older activity, so Back cannot return
            // to login.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
