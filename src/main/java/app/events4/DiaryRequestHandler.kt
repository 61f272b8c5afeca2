/*
 * Makes sure each UserDiary request ends in exactly one of two callbacks: EventsLoadHandler
 * wrapping onSuccess, or onFailure. A success delivers the diary and then stores it as JSON. A
 * failure reads the same entry back. Both sides use cache() and cacheKey(), so a diary saved after
 * one successful load is what a later failed load shows. The cached diary goes through the same
 * EventsLoadHandler, with the same repository and count, as a freshly loaded one.
 */
package app.events4

import android.util.Log
import app.core.MessageUtils
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.DiaryUser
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
import kotlin.jvm.internal.Ref

/**
 * Fuel handler of a UserDiary request made with callbacks (AuthController.fetchDiary). A loaded
 * diary goes to onSuccess through EventsLoadHandler (which also posts it to the repository and
 * counts the badge) and is cached; a failed request falls back to the cached diary, with the
 * "server unavailable" snackbar, or else passes the message for the error to onFailure.
 */
class DiaryRequestHandler(
    private val client: ApiClient,
    private val url: String,
    private val onSuccess: (DiaryUser) -> Unit,
    private val repository: DiaryRepository,
    private val count: Ref.IntRef,
    private val onFailure: (String) -> Unit
) : (Request, Response, Result<DiaryUser, FuelError>) -> Unit {

    /**
     * Used both as the snackbar text when cached data is shown and as the fallback failure
     * message.
     */
    private val unavailable = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

    /**
     * A new cache handle is built on every call, in the directory named by the "tempDir"
     * preference.
     */
    private fun cache() = CacheBuilder.config(
        PreferenceUtils.getPreference(MainApplication.getInstance(), "tempDir"),
        StringDataConvertible(), CacheManager.CacheConfigurer
    ).build()

    /**
     * The read on failure and the write on success both call this, so the two always address the
     * same entry.
     */
    private fun cacheKey() = EventIdBuilder.build(url, StringBuilder(), url, "eventId=", "")

    override fun invoke(request: Request, response: Response, result: Result<DiaryUser, FuelError>) {
        Log.d("HTTP", "REQUEST success " + client.baseUrl + url)
        when (result) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure " + result.error)
                // A null message becomes "", which matches neither check, so message is the
                // unavailable text.
                val error = result.error.message ?: ""
                // Only a server error (500) gets its own wording; every other failure reads as
                // "server unavailable".
                val message = if (!error.contains("502", true) && error.contains("500", true))
                    "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                else unavailable
                // component1 is null on a miss or a failed read, so the caller then gets
                // onFailure(message). For example, a "HTTP 500" failure with nothing cached gives
                // the server-error text.
                val cached = cache().get(cacheKey()).component1()?.let { Gson().fromJson(it, DiaryUser::class.java) }
                if (cached != null) {
                    client.snackbar?.dismiss()
                    client.snackbar = MessageUtils.createLongSnackbarText(MainApplication.getInstance(), unavailable)
                    client.snackbar?.show()
                    // Serving the cached diary makes the call look successful to the caller; only
                    // the snackbar reveals that the server was unreachable.
                    EventsLoadHandler(onSuccess, repository, count).invoke(cached)
                } else {
                    onFailure(message)
                }
            }
            is Result.Success -> {
                Log.d("HTTP", "REQUEST result $result")
                EventsLoadHandler(onSuccess, repository, count).invoke(result.value)
                // Written after delivery, so the caller has its diary even if the write fails;
                // only successful loads refresh the cache.
                cache().put(cacheKey(), Gson().toJson(result.value))
            }
        }
    }
}
