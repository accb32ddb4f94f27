package app.support

import android.widget.ProgressBar
import android.widget.TextView
import com.lanvefen.SplashActivity
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the update APK into the cache directory, posting progress updates
 * and handing the finished file to the install task.
 */
class ApkDownloader(
    val url: String,
    val activity: SplashActivity,
    val progressBar: ProgressBar,
    val progressText: TextView,
    val callbacks: AppDialog,
    val notifyOnError: Boolean,
    completion: Continuation<*>?
) : SuspendLambda(completion), EpgProvider {

    var apkFile: File? = null
    var inputStream: InputStream? = null
    var outputStream: FileOutputStream? = null
    var buffer: ByteArray? = null
    var readCountRef: IntBox? = null
    var totalLength: Int = 0
    var bytesRead: Long = 0L
    var label: Int = 0

    override fun invoke(o: Any?, o1: Any?): Any? =
        (create(o as CoroutineScope, (o1 as Continuation<*>)) as ApkDownloader).invokeSuspend(Unit)

    override fun create(o: Any?, completion: Continuation<*>): Continuation<*> =
        ApkDownloader(url, activity, progressBar, progressText, callbacks, notifyOnError, completion)

    override fun invokeSuspend(o: Any?): Any? {
        var progress: Int
        val internalUrl = url
        val internalActivity = activity

        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (label !in 0..3) {
            Log2.i("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        try {
            var read2: Long
            var file: File
            var urlConnection: InputStream? = null
            var outputStream: FileOutputStream? = null
            var buffer: ByteArray? = null
            val readCountRef: IntBox?
            var totalLength = 0
            when (label) {
                0 -> {
                    val url = URL(internalUrl).openConnection() as HttpURLConnection
                    url.connectTimeout = 15000
                    url.readTimeout = 15000
                    url.connect()
                    if (url.responseCode != 200) {
                        throw Exception("Código de resposta do servidor: ${url.responseCode}")
                    }
                    totalLength = url.contentLength
                    val cacheDir = internalActivity.externalCacheDir ?: internalActivity.cacheDir
                    val fileDir = cacheDir

                    val fileName = File(fileDir, "update.apk")
                    if (fileName.exists()) {
                        fileName.delete()
                    }

                    urlConnection = url.inputStream
                    outputStream = FileOutputStream(fileName)
                    buffer = ByteArray(4096)
                    readCountRef = IntBox()
                    read2 = 0L

                    while (true) {
                        val readAmount = urlConnection!!.read(buffer)
                        readCountRef.value = readAmount
                        if (readAmount == -1) break

                        read2 += readAmount
                        outputStream!!.write(buffer, 0, readAmount)

                        if (totalLength > 0) {
                            progress = ((read2 * 100) / totalLength).toInt()
                            val dispatcher2 = MainDispatcherHolder.dispatcher
                            val req = SearchTaskCoroutine(progressBar, progress, progressText, null)

                            // Caching local state before yielding
                            this.apkFile = fileName
                            inputStream = urlConnection
                            this.outputStream = outputStream
                            this.buffer = buffer
                            this.readCountRef = readCountRef
                            this.totalLength = totalLength
                            this.bytesRead = read2
                            label = 1

                            if (CoroutineUtils.runWithContext(dispatcher2, req, this) == suspended) {
                                return suspended
                            }
                        }
                    }

                    outputStream!!.flush()
                    outputStream!!.close()
                    urlConnection!!.close()

                    // Hand the downloaded file to the install task
                    val dispatcher2 = MainDispatcherHolder.dispatcher
                    val installTask = InstallUpdateTask(callbacks, internalActivity, fileName, null, 0)

                    // We completed successfully, clear refs
                    this.apkFile = null
                    inputStream = null
                    this.outputStream = null
                    this.buffer = null
                    this.readCountRef = null

                    this.totalLength = totalLength
                    this.bytesRead = read2
                    label = 2

                    if (CoroutineUtils.runWithContext(dispatcher2, installTask, this) == suspended) {
                        return suspended
                    }
                }

                // Resumed after a progress update
                1 -> {
                    read2 = this.bytesRead
                    totalLength = this.totalLength
                    readCountRef = this.readCountRef!!
                    buffer = this.buffer!!
                    outputStream = this.outputStream
                    urlConnection = this.inputStream
                    file = this.apkFile!!

                    // Continue the download loop
                    while (true) {
                        val readAmount = urlConnection!!.read(buffer)
                        readCountRef.value = readAmount
                        if (readAmount == -1) break

                        read2 += readAmount
                        outputStream!!.write(buffer, 0, readAmount)

                        if (totalLength > 0) {
                            progress = ((read2 * 100) / totalLength).toInt()
                            val dispatcher2 = MainDispatcherHolder.dispatcher
                            val req = SearchTaskCoroutine(progressBar, progress, progressText, null)

                            // cache again
                            this.apkFile = file
                            inputStream = urlConnection
                            this.outputStream = outputStream
                            this.buffer = buffer
                            this.readCountRef = readCountRef
                            this.totalLength = totalLength
                            this.bytesRead = read2
                            label = 1

                            if (CoroutineUtils.runWithContext(dispatcher2, req, this) == suspended) {
                                return suspended
                            }
                        }
                    }

                    outputStream!!.flush()
                    outputStream!!.close()
                    urlConnection!!.close()

                    // Hand the downloaded file to the install task
                    val dispatcher2 = MainDispatcherHolder.dispatcher
                    val installTask = InstallUpdateTask(callbacks, internalActivity, file, null, 0)

                    this.apkFile = null
                    inputStream = null
                    this.outputStream = null
                    this.buffer = null
                    this.readCountRef = null

                    this.totalLength = totalLength
                    this.bytesRead = read2
                    label = 2

                    if (CoroutineUtils.runWithContext(dispatcher2, installTask, this) == suspended) {
                        return suspended
                    }
                }

                2 -> {
                    // Done
                    return Unit
                }

                3 -> {
                    // Resumed from DownloadErrorHandler
                    return Unit
                }
            }

            return Unit

        } catch (e: Exception) {
            e.printStackTrace()
            val dispatcher2 = MainDispatcherHolder.dispatcher
            val cbs = callbacks
            val errTask = DownloadErrorHandler(cbs, internalActivity, e, notifyOnError, null)

            apkFile = null
            inputStream = null
            this.outputStream = null
            this.buffer = null
            this.readCountRef = null
            label = 3

            if (CoroutineUtils.runWithContext(dispatcher2, errTask, this) == suspended) {
                return suspended
            }
            return Unit
        }
    }
}
