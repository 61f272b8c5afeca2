/*
 * Handles the end of an HTTP request and hands the outcome to the onSuccess or onFailure callback.
 * A successful value is also stored as JSON in a file cache whose directory is read from the
 * "tempDir" preference. "UserEvents" results are also passed to CacheManager. On failure, most
 * endpoints fall back to the cached JSON parsed as NewsRequest and show a long snackbar. The
 * endpoint name is the text of eventId before "?", and the wrapper classes at the end adapt the
 * callbacks for Result.success and Result.failure.
 */
package app.events4

import android.util.Log
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import app.prefs.PreferenceUtils
import com.github.kittinunf.result.Result
import app.core.createLongSnackbarText
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.NewsRequest

public class RequestResultHandler7<T>(
    private val snackbarHolder: ApiClient,
    private val eventId: String,
    private val onSuccess: (T?) -> Unit,
    private val onFailure: (Exception?) -> Unit
) : Function3<Request, Response, Result<T, Exception>, Unit> {

    override fun invoke(p1: Request, p2: Response, result: Result<T, Exception>) {
        // Runs before the branch, so this line is logged for failed requests too.
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}$eventId")

        if (result is Result.Failure) {
            doOnFailureCallback(eventId, result)
        } else {
            Log.d("HTTP", "REQUEST result $result")
            result.success(NetworkResultMapperHolder(onSuccess))
            result.failure(NetworkErrorMapper3(onFailure))

            // сохраняем ответ в кэш
            val tempDir = PreferenceUtils.readString(MainApplication.Companion, "tempDir")
            val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()
            // The key is eventId followed by its text after "eventId="; for "News?eventId=5" the
            // key is "News?eventId=55". getData must build the same key to find this entry.
            val (savedJson, saveError) = cache.put(eventId + eventId.substringAfter("eventId=", ""), Gson().toJson(result.get()))

            // substringBefore returns the whole string when there is no "?", so a bare
            // "UserEvents" also matches.
            if (eventId.substringBefore("?") == "UserEvents") {
                CacheManager<EventsRequest>().putUserEvent(eventId, result.get() as EventsRequest)
            }
        }
    }

    private fun doOnFailureCallback(eventId: String, result: Result.Failure<Exception>) {
        val errorMessage = getLocalErrorMessage(result)

        val data = getData(eventId)
        // AddMessage and DeleteMessage never use the cache. onFailure gets a new exception with
        // the fixed message instead of the original error.
        when (eventId.substringBefore("?")) {
            "AddMessage", "DeleteMessage" -> {
                val failure: Result<T, Exception> = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                failure.success(NetworkResultMapperHolder(onSuccess))
                failure.failure(NetworkErrorMapper3(onFailure))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val cached = Result.of(data as T?, NinthErrorProvider(errorMessage))
                // A cached value is delivered through onSuccess, and the snackbar tells the user
                // the server was unreachable.
                if (cached is Result.Success) {
                    // предыдущий снэкбар, если есть убираем
                    snackbarHolder.snackbar?.dismiss()
                    // The reference is kept in snackbarHolder so the next failure can dismiss this
                    // snackbar first.
                    snackbarHolder.snackbar = createLongSnackbarText(
                        MainApplication.appContext,
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    )
                    //показываем новый снэкбар
                    snackbarHolder.snackbar?.show()
                    cached.success(NetworkResultMapperHolder(onSuccess))
                    cached.failure(NetworkErrorMapper3(onFailure))
                } else if (cached is Result.Failure) {
                    cached.success(NetworkResultMapperHolder(onSuccess))
                    cached.failure(NetworkErrorMapper3(onFailure))
                }
            }
        }
    }

    private fun getLocalErrorMessage(result: Result.Failure<Exception>): String {
        Log.e("HTTP", "Result.Failure ${result.error}")

        val failureException = result.error.message
        // This default is kept when the exception message is null or matches none of the checks
        // below.
        var errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

        // уточняем сообщение по тексту исключения
        if (failureException?.startsWith("Unable to resolve host") == true) {
            errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
        } else if (failureException?.contains("502", ignoreCase = true) == true) {
            errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
        } else if (failureException?.contains("500", ignoreCase = true) == true) {
            errorMessage = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
        } else if (failureException?.contains("404", ignoreCase = true) == true) {
            errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
        }
        return errorMessage
    }

    private fun getData(eventId: String): NewsRequest? {

        // These write-style endpoints return null without reading the cache.
        if (eventId.substringBefore("?") != "AddMessage" && eventId.substringBefore("?") != "AddMetric" && eventId.substringBefore("?") != "SwitchFavorite" && eventId.substringBefore("?") != "DeleteMessage" && eventId.substringBefore("?") != "EditMessage") {

            //возвращаем кэш из БД
            val tempDir = PreferenceUtils.readString(MainApplication.Companion, "tempDir")
            val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()

            val (strJson, cacheError) = cache.get(eventId + eventId.substringAfter("eventId=", ""))
            // A missing entry gives null, which makes the caller report a failure.
            return if (strJson != null) Gson().fromJson(strJson, NewsRequest::class.java) else null
        }
        return null
    }
}

class NetworkResultMapperHolder<T>(private val onSuccess: (T?) -> Unit) : Function1<T?, Unit> {
    override fun invoke(t: T?) {
        onSuccess(t)
    }
}

/**
 * Exception here is a type parameter that hides kotlin.Exception inside this class.
 */
class NetworkErrorMapper3<Exception>(private val onFailure: (Exception?) -> Unit) : Function1<Exception?, Unit> {
    override fun invoke(e: Exception?) {
        onFailure(e)
    }
}

/**
 * Supplies the failure value that Result.of uses when the cached data is null.
 */
class NinthErrorProvider(private val errorMessage: String) : Function0<Exception> {
    override fun invoke(): Exception {
        return Exception(errorMessage)
    }
}
