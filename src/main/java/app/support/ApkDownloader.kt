/*
 * Streams a file from the given URL into the app's cache as update.apk on the IO dispatcher and
 * mirrors byte progress into the progress bar and percentage label on the main thread. The
 * finished file then goes to InstallUpdateTask on the main thread. Any exception goes to
 * DownloadErrorHandler along with the notifyOnError flag.
 */
package app.support

import kotlin.Unit
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lanvefen.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation

/**
 * Downloads the update APK into the cache directory, posting progress updates
 * and handing the finished file to the install task.
 */
class ApkDownloader(
    val url: String,
    val activity: SplashActivity,
    val progressBar: ProgressBar,
    val progressText: TextView,
    val callbacks: AlertDialog,
    val notifyOnError: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Launching in the activity's lifecycleScope ties the download to the splash screen, so it is
     * cancelled when the activity is destroyed.
     */
    companion object {
        /** Runs the download in the splash screen's lifecycle scope. */
        @JvmStatic
        fun start(url: String, activity: SplashActivity, progressBar: ProgressBar, progressText: TextView, dialog: AlertDialog, notifyOnError: Boolean): Job =
            activity.lifecycleScope.launch { ApkDownloader(url, activity, progressBar, progressText, dialog, notifyOnError, null).invoke(this) }
    }

    /**
     * Both the install and error paths switch back to Main because they touch the dialog and
     * activity.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val file = withContext(Dispatchers.IO) {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                connection.connect()
                // Any status other than 200, redirects included, is thrown and so reaches the
                // error handler below.
                if (connection.responseCode != 200) {
                    throw Exception("Código de resposta do servidor: ${connection.responseCode}")
                }
                // HttpURLConnection reports -1 when the length is unknown, which disables progress
                // updates.
                val totalLength = connection.contentLength
                // Falls back to internal cache when external storage is unavailable.
                val cacheDir = activity.externalCacheDir ?: activity.cacheDir
                val fileName = File(cacheDir, "update.apk")
                if (fileName.exists()) {
                    fileName.delete()
                }
                val input = connection.inputStream
                val output = FileOutputStream(fileName)
                val buffer = ByteArray(4096)
                // Kept as Long so read * 100 cannot overflow Int once more than about 21 MB has
                // been read.
                var read = 0L
                while (true) {
                    val readAmount = input.read(buffer)
                    if (readAmount == -1) break
                    read += readAmount
                    output.write(buffer, 0, readAmount)
                    // Progress is shown only when the server sent a length.
                    if (totalLength > 0) {
                        // For example, 1,048,576 of 4,194,304 bytes gives 25.
                        val progress = ((read * 100) / totalLength).toInt()
                        // Runs once per 4096-byte chunk read.
                        withContext(Dispatchers.Main) {
                            progressBar.progress = progress
                            progressText.text = "$progress%"
                        }
                    }
                }
                output.flush()
                output.close()
                input.close()
                // This File becomes the value of withContext, so installation starts only after
                // the whole loop finishes.
                fileName
            }
            // Hand the downloaded file to the install task
            withContext(Dispatchers.Main) { InstallUpdateTask(callbacks, activity, file, null, 0).run() }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { DownloadErrorHandler(callbacks, activity, e, notifyOnError, null).invokeSuspend(Unit) }
        }
    }
}
