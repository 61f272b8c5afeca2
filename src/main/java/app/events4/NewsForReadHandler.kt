/*
 * Reacts to a finished NewsForRead request: a success reports the unread count and stores the
 * parsed reply as JSON, and a failure reads that JSON back and reports it after replacing the
 * snackbar on the client. Both branches build their own cache handle and key from path, so nothing
 * is kept between calls and the key must come out the same on both sides.
 */
package app.events4

import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.model.NewsForReadRequest
import app.prefs.PreferenceUtils
import app.util.EventIdBuilder
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * Handles the NewsForRead response for [path]: the count of unread news goes to [callback] when
 * the result flag is set. A successful response is cached under the path's key; on a failure the
 * cached response, if any, is used instead and the "server unavailable" snackbar is shown (the
 * same fallback as the other request handlers). Without a cached copy a failure reports nothing.
 */
class NewsForReadHandler(
    private val client: ApiClient,
    private val path: String,
    private val callback: (Any?) -> Unit
) : (Request, Response, Result<NewsForReadRequest, FuelError>) -> Unit {

    override fun invoke(request: Request, response: Response, result: Result<NewsForReadRequest, FuelError>) {
        // The directory comes from the stored "tempDir" preference, read on every call; success
        // and failure must see the same value for the fallback to find an entry.
        val cache = CacheBuilder.config(PreferenceUtils.readString(MainApplication.context, "tempDir"), StringDataConvertible()).build()
        val key = EventIdBuilder.build(path, StringBuilder(), path, "eventId=", "")
        when (result) {
            is Result.Success -> {
                // The whole reply is cached even when its result flag is false; such an entry
                // later reports nothing, because report checks the flag again.
                report(result.value)
                cache.put(key, Gson().toJson(result.value))
            }
            is Result.Failure -> {
                val cached = cache.get(key).component1() ?: return
                client.snackbar?.dismiss()
                client.snackbar = createLongSnackbarText(
                    MainApplication.context, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                )
                client.snackbar?.show()
                report(Gson().fromJson(cached, NewsForReadRequest::class.java))
            }
        }
    }

    private fun report(news: NewsForReadRequest) {
        if (news.result) callback(news.newsForRead)
    }
}
