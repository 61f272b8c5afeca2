// Stand-in for PRDownloader's HTTP client (com.downloader.httpclient), which no registry here serves.
package com.downloader.httpclient

import java.net.HttpURLConnection
import java.net.URL

interface HttpClient {
    fun connect(url: String, connectTimeout: Int, readTimeout: Int, userAgent: String): HttpURLConnection
}

class DefaultHttpClient : HttpClient {
    /**
     * Unlike PRDownloader's client, whose connect takes the DownloadRequest, keeps the connection
     * and also sends a Range header and the request's own headers, this one only sets timeouts and
     * User-Agent and returns the connection.
     */
    override fun connect(url: String, connectTimeout: Int, readTimeout: Int, userAgent: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            this.connectTimeout = connectTimeout
            this.readTimeout = readTimeout
            setRequestProperty("User-Agent", userAgent)
            connect()
        }
}
