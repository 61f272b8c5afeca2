/*
 * Redirects the app's network traffic to a server chosen at run time. resolve rewrites one
 * address, and the applyTo overloads install it in Fuel, the PRDownloader client and Glide, so
 * every path goes through the same check.
 */
package app.eventsync

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.downloader.httpclient.HttpClient
import com.github.kittinunf.fuel.core.FuelManager
import java.io.InputStream
import java.net.URL

/**
 * The server setting: the system property "youevents.server" (for example http://127.0.0.1:8080).
 * Unset, requests go to the addresses the app names. Set, every request to one of the app's
 * *.example hosts goes to that server instead, with its path and query kept.
 */
object ServerSetting {

    @JvmStatic
    fun resolve(url: URL): URL {
        // Read on every call, so setting or clearing the property takes effect with the next
        // request.
        val server = System.getProperty("youevents.server")
        if (server.isNullOrEmpty() || !url.host.endsWith(".example")) return url
        // url.file is the path plus the query, without any fragment. A server of "S/" and an
        // address whose file is "/a?b=1" give "S/a?b=1"; trimEnd keeps the slash from doubling.
        return URL(server.trimEnd('/') + url.file)
    }

    /** The same for an address given as text (downloads, the pages the WebViews load). */
    @JvmStatic
    fun resolve(url: String): String = runCatching { resolve(URL(url)).toString() }.getOrDefault(url)

    /** Sends the requests of [manager] where the setting says. */
    @JvmStatic
    fun applyTo(manager: FuelManager) {
        // Runs before the request is passed down the chain, so the later interceptors and the
        // transport see the rewritten URL.
        manager.addRequestInterceptor { next -> { request -> request.url = resolve(request.url); next(request) } }
    }

    /** Sends the downloads that [client] makes (PRDownloader's) where the setting says. */
    @JvmStatic
    fun applyTo(client: HttpClient): HttpClient = object : HttpClient {
        // Only connect is overridden: the address is resolved, and the other arguments are passed
        // through.
        override fun connect(url: String, connectTimeout: Int, readTimeout: Int, userAgent: String) =
            client.connect(resolve(url), connectTimeout, readTimeout, userAgent)
    }

    /** Sends the pictures that [glide] loads from the app's hosts where the setting says. */
    @JvmStatic
    fun applyTo(glide: Glide) {
        // prepend puts this factory ahead of those already registered for GlideUrl, so Glide asks
        // it first.
        glide.registry.prepend(GlideUrl::class.java, InputStream::class.java, object : ModelLoaderFactory<GlideUrl, InputStream> {
            override fun build(factories: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
                val http = HttpGlideUrlLoader()
                return object : ModelLoader<GlideUrl, InputStream> by http {
                    // Only buildLoadData is replaced; every other call goes to the delegated
                    // HttpGlideUrlLoader.
                    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) =
                        http.buildLoadData(GlideUrl(resolve(model.toURL())), width, height, options)
                }
            }

            override fun teardown() {}
        })
    }
}
