package app.events4

import android.util.Log
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheConfigurer
import app.eventsync.CacheManager
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * Response callback for one request named by eventName. A failed read falls back to a locally
 * cached copy, and a successful one is written to that cache.
 */
class EventRequestHandler7(
    private val snackbarHolder: ApiClient,
    private val eventName: String,
    private val successCallback: () -> Unit,
    private val errorCallback: (ErrorResult) -> Unit
) : (HttpRequest, HttpResponse, Result) -> Unit {
    override fun invoke(
        p1: HttpRequest,
        p2: HttpResponse,
        result: Result
    ) {
        // Logged for failures too, so "success" here only marks that a response arrived.
        var message = "REQUEST success ${snackbarHolder.baseUrl}$eventName"

        Log.d("HTTP", message)

        when (result) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure ${result.exception}")
                // All branches yield the same text except a message containing "500". Order
                // matters: a message holding both "502" and "500" gets the 502 text.
                val errorMessage = if (result.exception.message != null) {
                    when {
                        result.exception.message?.startsWith("Unable to resolve host") == true -> "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        result.exception.message?.contains("502", ignoreCase = true) == true -> "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        result.exception.message?.contains("500", ignoreCase = true) == true -> "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                        result.exception.message?.contains("404", ignoreCase = true) == true -> "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        else -> "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    }
                } else
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

                // Используем кэшированный ответ, если запрос не удался
                val cc = ClientConfig()
                // Cache location comes from the stored "tempDir" preference. It is rebuilt on
                // every call rather than held by the handler.
                cc.setTempPath(PreferenceUtils.getPreference(MainApplication.appConstants, "tempDir"))
                val cache = CacheConfigurer.instance.construct(cc)
                val cacheClient = cache.build()

                var response: SendRequest? = null
                // Only the part before "?" picks the request kind, so query parameters never
                // change the branch.
                when (eventName.substringBefore("?")) {
                    "AddMessage", "AddMetric", "SwitchFavorite", "DeleteMessage", "EditMessage" -> {
                        // Для изменяющих запросов кэш не используется
                    }
                    else -> {
                        // The cache key is derived from eventName with the "eventId=" marker. The
                        // same call builds the write key on the success path, so reads and writes
                        // line up.
                        val strJson = EventIdBuilder.build(
                            eventName,
                            StringBuilder(),
                            eventName,
                            "eventId=",
                            ""
                        )
                        val cachedResponse = HttpClient.execute(strJson, cacheClient)
                        // A cache miss leaves data null, response stays null, and the original
                        // error text is reported.
                        val strJsonCached = cachedResponse.data as String?

                        cachedResponse.release()

                        // The cached JSON is parsed as SendRequest whatever eventName was.
                        response = strJsonCached?.let { Gson().fromJson(it, SendRequest::class.java) }
                    }
                }

                // AddMessage and DeleteMessage never take the cached branch and always fail with
                // the fixed text. The other mutating kinds still reach here with response null, so
                // they fail with errorMessage.
                if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage") {
                    val error = NasikException(errorMessage) as Exception

                    // A cache hit turns the failure into a success, so callers get stale data
                    // instead of an error.
                    val nasikResult = response?.let {
                        Result.Success(it)
                    } ?: run {
                        Result.Failure(error)
                    }

                    when (nasikResult) {
                        is Result.Success -> {
                            // Any earlier snackbar is dismissed first so only one notice shows. It
                            // tells the user the server is unreachable even though cached data is
                            // delivered.
                            snackbarHolder.snackbar?.dismiss()
                            snackbarHolder.snackbar = createLongSnackbarText(MainApplication.context, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                            snackbarHolder.snackbar?.show()
                            // Both dispatchers are called on every path; each is expected to act
                            // only on its matching Result variant.
                            ResultDispatcher.dispatchSuccess(
                                nasikResult,
                                SuccessAction(
                                    successCallback,
                                    errorCallback
                                )
                            )
                            ResultDispatcher.dispatchFailure(nasikResult, FailureAction(errorCallback))
                        }

                        is Result.Failure -> {
                            ResultDispatcher.dispatchSuccess(
                                nasikResult,
                                SuccessAction(
                                    successCallback,
                                    errorCallback
                                )
                            )
                            ResultDispatcher.dispatchFailure(nasikResult, FailureAction(errorCallback))
                        }
                    }
                } else {
                    val fResult = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))

                    ResultDispatcher.dispatchSuccess(
                        fResult,
                        SuccessAction(
                            successCallback,
                            errorCallback
                        )
                    )
                    ResultDispatcher.dispatchFailure(fResult, FailureAction(errorCallback))
                }
            }

            else -> {
                Log.d("HTTP", "REQUEST result $result")

                // The callbacks run before the cache write below, so a failure while caching
                // cannot hold back delivery.
                ResultDispatcher.dispatchSuccess(
                    result,
                    SuccessAction(
                        successCallback,
                        errorCallback
                    )
                )
                ResultDispatcher.dispatchFailure(result, FailureAction(errorCallback))

                val cc = ClientConfig()
                cc.setTempPath(PreferenceUtils.getPreference(MainApplication.appConstants, "tempDir"))
                val cache = CacheConfigurer.instance.construct(cc)
                val cacheClient = cache.build()

                val strJson = EventIdBuilder.build(
                    eventName,
                    StringBuilder(),
                    eventName,
                    "eventId=",
                    ""
                )

                // This needs a non-null value; on success it feeds the encode-and-store step under
                // the key from strJson.
                val response = requireNonNullValue(result, eventName)
                val encodedResponse = AppUtil.encodeRequest(response, cacheClient, strJson)
                val strJsonResponse = encodedResponse.data as String?

                encodedResponse.release()
                // Only UserEvents results are also kept in CacheManager, under the full eventName
                // including the query.
                when (eventName.substringBefore("?")) {
                    "UserEvents" -> CacheManager().put(eventName, result.value as EventsRequest)
                }
            }
        }
    }
}
