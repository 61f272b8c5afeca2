// Stand-in for PRDownloader's requests (com.downloader.request), which no registry here serves.
package com.downloader.request

import android.os.Handler
import android.os.Looper
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.downloader.Progress
import java.io.File
import java.io.IOException

class DownloadRequestBuilder(private val url: String, private val dirPath: String, private val fileName: String) {
    fun build() = DownloadRequest(url, dirPath, fileName)
}

class DownloadRequest(val url: String, val dirPath: String, val fileName: String) {
    private var progressListener: OnProgressListener? = null
    private var startListener: OnStartOrResumeListener? = null
    @Volatile private var cancelled = false
    private val main = Handler(Looper.getMainLooper())

    fun setOnProgressListener(listener: OnProgressListener) = apply { progressListener = listener }
    fun setOnStartOrResumeListener(listener: OnStartOrResumeListener) = apply { startListener = listener }

    internal fun cancel() {
        cancelled = true
    }

    /** Starts the download; the file appears under dirPath/fileName only once it is complete. */
    fun start(listener: OnDownloadListener): Int {
        synchronized(PRDownloader.running) { PRDownloader.running.add(this) }
        main.post { startListener?.onStartOrResume() }
        Thread {
            val config = PRDownloader.config
            val target = File(dirPath, fileName)
            val partial = File(dirPath, "$fileName.part")
            val error = try {
                val connection = config.httpClient.connect(url, config.connectTimeout, config.readTimeout, config.userAgent)
                if (connection.responseCode >= 400) {
                    Error(true, false, connection.responseMessage)
                } else {
                    val total = connection.contentLengthLong
                    var done = 0L
                    File(dirPath).mkdirs()
                    connection.inputStream.use { input ->
                        partial.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (!cancelled) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                val progress = Progress(done, total)
                                main.post { if (!cancelled) progressListener?.onProgress(progress) }
                            }
                        }
                    }
                    if (!cancelled) partial.renameTo(target)
                    null
                }
            } catch (e: IOException) {
                Error(false, true, e.message)
            }
            partial.delete()
            synchronized(PRDownloader.running) { PRDownloader.running.remove(this) }
            main.post {
                // A cancelled download ends with no callback at all here; in PRDownloader a cancel
                // goes to the request's OnCancelListener instead.
                if (!cancelled) if (error == null) listener.onDownloadComplete() else listener.onError(error)
            }
        }.start()
        // The id is url.hashCode() alone, so requests for one URL into different files get the
        // same id; PRDownloader derives its id from the URL, directory and file name together.
        return url.hashCode()
    }
}
