// Stand-in for PRDownloader (com.downloader), which no registry here serves: downloads a URL to a
// file on a background thread and reports progress and the outcome on the main thread, with only
// the members that the app calls. Written from the app's calls, not from the library's source.
package com.downloader

import android.content.Context
import com.downloader.httpclient.DefaultHttpClient
import com.downloader.httpclient.HttpClient
import com.downloader.request.DownloadRequest

object PRDownloader {
    internal var config: PRDownloaderConfig = PRDownloaderConfig.newBuilder().build()
    internal val running = mutableSetOf<DownloadRequest>()

    @JvmStatic
    fun initialize(context: Context, config: PRDownloaderConfig) {
        // The context is ignored in this stub, unlike the library, which keeps it to set up its
        // components, such as its download database.
        this.config = config
    }

    /** Cancels every running download; their listeners hear nothing more. */
    @JvmStatic
    fun cancelAll() {
        synchronized(running) {
            running.forEach { it.cancel() }
            running.clear()
        }
    }
}

class PRDownloaderConfig private constructor(
    val readTimeout: Int,
    val connectTimeout: Int,
    val userAgent: String,
    val httpClient: HttpClient
) {
    class Builder {
        private var readTimeout = 20000
        private var connectTimeout = 20000
        private var userAgent = "PRDownloader"
        private var httpClient: HttpClient = DefaultHttpClient()
        fun setReadTimeout(millis: Int) = apply { readTimeout = millis }
        fun setConnectTimeout(millis: Int) = apply { connectTimeout = millis }
        fun setUserAgent(agent: String) = apply { userAgent = agent }
        fun setHttpClient(client: HttpClient) = apply { httpClient = client }
        /** Resuming downloads across restarts needs a database; this stand-in always starts afresh. */
        fun setDatabaseEnabled(enabled: Boolean) = this
        fun build() = PRDownloaderConfig(readTimeout, connectTimeout, userAgent, httpClient)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class Progress(@JvmField val currentBytes: Long, @JvmField val totalBytes: Long)

/** Why a download failed: an HTTP error status from the server, or a connection or file error. */
class Error(val isServerError: Boolean, val isConnectionError: Boolean, val serverErrorMessage: String?)

interface OnDownloadListener {
    fun onDownloadComplete()
    fun onError(error: Error?)
}

fun interface OnProgressListener {
    fun onProgress(progress: Progress?)
}

fun interface OnStartOrResumeListener {
    fun onStartOrResume()
}
