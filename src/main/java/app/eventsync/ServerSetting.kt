package app.eventsync

import com.github.kittinunf.fuel.core.FuelManager
import java.net.URL

/**
 * The server setting: the system property "youevents.server" (for example http://127.0.0.1:8080).
 * Unset, requests go to the addresses the app names. Set, every request to one of the app's
 * *.example hosts goes to that server instead, with its path and query kept.
 */
object ServerSetting {

    @JvmStatic
    fun resolve(url: URL): URL {
        val server = System.getProperty("youevents.server")
        if (server.isNullOrEmpty() || !url.host.endsWith(".example")) return url
        return URL(server.trimEnd('/') + url.file)
    }

    /** Sends the requests of [manager] where the setting says. */
    @JvmStatic
    fun applyTo(manager: FuelManager) {
        manager.addRequestInterceptor { next -> { request -> request.url = resolve(request.url); next(request) } }
    }
}
