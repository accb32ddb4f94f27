package app.support

import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.lanvefen.MainActivity
import com.lanvefen.RetroGame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.Unit
import kotlin.coroutines.Continuation

/**
 * Downloads a retro game's ROM to [romFile] (through a .tmp file, so a broken download never looks
 * finished), showing the progress in the download dialog. When done the game list row is refreshed
 * and the game is opened through MainActivityHandler 0, which now finds the file.
 */
class RomDownloader(
    val game: RetroGame,
    val romFile: File,
    val activity: MainActivity,
    val progressBar: ProgressBar,
    val percentText: TextView,
    val dialog: AlertDialog,
    val gameIndex: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val tmp = File(romFile.path + ".tmp")
        try {
            // HttpURLConnection's inputStream throws for status 400 and above, and that lands in
            // the catch below.
            val connection = URL(game.downloadUrl).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.instanceFollowRedirects = true
            // -1 when the server sends no length; in that case no percentage is shown, but the
            // download still runs.
            val total = connection.contentLengthLong
            connection.inputStream.use { input ->
                FileOutputStream(tmp).use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var done = 0L
                    var lastPercent = -1
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        if (total > 0) {
                            // Example: 3,000,000 of 12,000,000 bytes gives 25. Updates are posted
                            // only when the whole percent changes, so there are at most 101 UI
                            // posts.
                            val percent = (done * 100 / total).toInt()
                            if (percent != lastPercent) {
                                lastPercent = percent
                                activity.runOnUiThread {
                                    progressBar.progress = percent
                                    percentText.text = "$percent%"
                                }
                            }
                        }
                    }
                }
            }
            connection.disconnect()
            // A failed rename is thrown so the catch discards the .tmp file and reports the error.
            if (!tmp.renameTo(romFile)) throw java.io.IOException("rename failed")
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                val list = activity.retroGameList
                if (list != null) {
                    // A known index redraws only that row and its size line; a negative index
                    // redraws the whole list.
                    if (gameIndex >= 0) list.notifyItemChanged(gameIndex) else list.refresh()
                }
                // Runs after the rename, so the handler finds the finished file.
                MainActivityHandler(activity, 0).invoke(game)
            }
        } catch (e: Exception) {
            tmp.delete()
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                Toast.makeText(activity, "Erro ao baixar " + game.nome + ": " + e.message, Toast.LENGTH_LONG).show()
            }
        }
    }
}
