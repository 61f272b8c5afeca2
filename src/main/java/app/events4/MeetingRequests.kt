/*
 * Sends meeting requests to the server as HTTP GET calls and reports each outcome through
 * onSuccess/onFailure callbacks. addMeeting and resolveMeeting each build a query string from
 * URL-encoded arguments plus the shared authToken and send it through ApiClient. On a parsed
 * response they pass the SendRequest to a result handler and store its JSON in a disk cache under
 * a key derived from the query. On a failed request they pick a Russian user message and look up
 * the cached response under the same key. If one is found, a snackbar is shown and the cached
 * object goes to the result handler; otherwise the error handler receives the message.
 */
package app.events4

import android.util.Log
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.fuel.gson.responseObject
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.model.EventsRequest
import app.model.SendRequest
import app.core.MessageUtils
import java.net.URLEncoder

/**
 * Holds no state besides authToken, which both request methods read when building their queries.
 */
object MeetingRequests {

    /**
     * Функция создает запрос веб-метода WEB API  для сервера с данными для добавления встречи
     * @param eventId ID мероприятия
     * @param receiverId ID партнера
     * @param theme Вопрос для обсуждения
     */
    fun addMeeting(eventId: Int, receiverId: Int, theme: String, onSuccess: () -> Unit, onFailure: (String) -> Unit) {

        // Worked example: eventId 3, receiverId 9, theme "a b" give
        // "AddMeeting?&eventId=3&receiverId=9&theme=a+b&authtoken=<token>", because URLEncoder
        // turns the space into '+'.
        val methodGet: String = "AddMeeting?&eventId=" + eventId + "&receiverId=" + receiverId +
                "&theme=" + URLEncoder.encode(theme, "UTF-8") + "&authtoken=" + authToken

        val client = ApiClient.INSTANCE
        val request = client.createClient().get(client.baseUrl + methodGet)

        // The lambda runs once when the call finishes; result is either the body parsed by Gson
        // into SendRequest or a Failure carrying the request error.
        request.responseObject<SendRequest> { _, _, result ->
            Log.d("HTTP", "REQUEST success " + client.baseUrl + methodGet.substringBefore("&authtoken="))
            when (result) {
                is Result.Failure -> {
                    Log.d("HTTP", "Result.Failure " + result.error)
                    // This default text stays for every error except one whose message contains
                    // "500" and none of the earlier markers, e.g. "HTTP 500 Internal Server
                    // Error"; a "404" message keeps the default.
                    var errorStr = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

                    if (result.error.message.toString().contains("Unable to resolve host")) errorStr = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    else if (result.error.message.toString().contains("502", ignoreCase = true)) errorStr = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    else if (result.error.message.toString().contains("500", ignoreCase = true)) errorStr = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                    else if (result.error.message.toString().contains("404", ignoreCase = true)) errorStr = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

                    // При ошибке сервера берем последний сохраненный ответ из кэша
                    val cachedResponse: SendRequest?
                    if (methodGet.substringBefore("?") != "AddMessage" || methodGet.substringBefore("?") != "AddMetric"
                        || methodGet.substringBefore("?") != "SwitchFavorite"
                        || methodGet.substringBefore("?") != "DeleteMessage" || methodGet.substringBefore("?") != "EditMessage"
                    ) {
                        // The cache lives in MainApplication.tempDir and stores plain strings, so
                        // responses are saved and read back as Gson JSON.
                        val cache = CacheBuilder.config(MainApplication.tempDir, StringDataConvertible()).build()
                        // The key is the query with "eventId=" removed:
                        // "AddMeeting?&eventId=3&receiverId=9…" becomes
                        // "AddMeeting?&3&receiverId=9…". It still contains the token, so only a
                        // request with identical arguments and token finds the entry.
                        val (cachedJson, _) = cache.get(methodGet.replace("eventId=", ""))
                        // Stays null when nothing was cached for this exact query, which sends the
                        // flow to the error handler below.
                        cachedResponse = if (cachedJson != null) Gson().fromJson(cachedJson, SendRequest::class.java) else null
                    } else {
                        cachedResponse = null
                    }

                    if (methodGet.substringBefore("?") != "AddMessage" && methodGet.substringBefore("?") != "DeleteMessage") {
                        val result2: Result<SendRequest, Exception>
                        // A cached response is replayed as a Success, so the caller's onSuccess
                        // can run even though the server was not reached.
                        if (cachedResponse != null) {
                            result2 = Result.success(cachedResponse)
                        } else {
                            val ex = java.lang.Exception(errorStr)
                            result2 = Result.error(ex)
                        }

                        when(result2) {
                            is Result.Success -> {
                                // The previous snackbar in the shared ApiClient.snackbar is
                                // dismissed before it is replaced, so the messages do not stack on
                                // screen.
                                client.snackbar?.dismiss()
                                client.snackbar =
                                    MessageUtils.createLongSnackbarText(
                                        MainApplication.context, "К сожалению, сервер " +
                                                "временно недоступен. Попробуйте повторить действие позже."
                                    )
                                client.snackbar?.show()

                                // For any given Result only one of success/failure invokes its
                                // handler; calling both is how the branch is dispatched without a
                                // further when.
                                result2.success(AddResultHandler(onSuccess, onFailure))
                                result2.failure(AddErrorHandler(onFailure))
                            }
                            is Result.Failure -> {
                                result2.success(AddResultHandler(onSuccess, onFailure))
                                result2.failure(AddErrorHandler(onFailure))
                            }
                        }// Failure case
                    } else {
                        val result2: Result<SendRequest, Exception> = Result.error(
                            java.lang.Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                        )
                        result2.success(AddResultHandler(onSuccess, onFailure))
                        result2.failure(AddErrorHandler(onFailure))
                    }
                }

                else -> {
                    Log.d("HTTP", "REQUEST result " + result)
                    // In this branch result is a Success, so result.get() returns the parsed
                    // SendRequest. Its JSON overwrites any earlier entry under the same key, which
                    // is the entry the failure path reads later.
                    result.success(AddResultHandler(onSuccess, onFailure))
                    result.failure(AddErrorHandler(onFailure))
                    val cache = CacheBuilder.config(MainApplication.tempDir, StringDataConvertible()).build()
                    cache.put(methodGet.replace("eventId=", ""), Gson().toJson(result.get()))
                    if (methodGet.substringBefore("?") == "UserEvents") {
                        val userEvent = CacheManager<EventsRequest>()
                        userEvent.putUserEvent(methodGet, result.get() as EventsRequest)
                    }
                }
            }
        }

    }

    /**
     * Turns a parsed SendRequest into the caller's callbacks: the result flag picks onSuccess;
     * otherwise the server's message, or "Error load Data" when it is null, goes to onFailure.
     */
    class AddResultHandler(
        private val onSuccess: () -> Unit,
        private val onFailure: (String) -> Unit
    ) : (SendRequest) -> Unit {
        override fun invoke(response: SendRequest) {
            if (response.result) {
                onSuccess()
            } else {
                onFailure(response.message ?: "Error load Data")
            }
        }
    }

    /**
     * Passes a transport or mapped error to onFailure, with "Data load Error" when the exception
     * has no message.
     */
    class AddErrorHandler(private val onFailure: (String) -> Unit) : (Exception) -> Unit {
        override fun invoke(ex: Exception) {
            onFailure(ex.message ?: "Data load Error")
        }
    }

    /**
     * Follows the same request, fallback and caching flow as addMeeting, but with its own handler
     * classes. Place and appointed are URL-encoded, while the integer ids and status are appended
     * as they are.
     */
    fun resolveMeeting(
        meetingId: Int,
        eventId: Int,
        place: String,
        appointed: String,
        status: Int,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit
    ) {

        // Worked example: meetingId 5, eventId 7, status 1, place "Hall A", appointed "10:00" give
        // "ResolveMeeting?meetingId=5&eventId=7&status=1&place=Hall+A&appointed=10%3A00&authtoken=<token>".
        val methodGet: String = "ResolveMeeting?meetingId="+meetingId+
                "&eventId="+eventId+
                "&status="+status+
                "&place="+URLEncoder.encode(place, "UTF-8")+
                "&appointed="+URLEncoder.encode(appointed, "UTF-8")+"&authtoken=" + authToken


        val client = ApiClient.INSTANCE
        val request = client.createClient().get(client.baseUrl + methodGet)

        request.responseObject<SendRequest> { _, _, result ->
            Log.d("HTTP", "REQUEST success " + client.baseUrl + methodGet.substringBefore("&authtoken="))
            when (result) {
                is Result.Failure -> {
                    Log.d("HTTP", "Result.Failure " + result.error)
                    // As in addMeeting, only a message containing "500" switches to the
                    // server-error text; any other failure keeps this message.
                    var errorStr = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

                    if (result.error.message.toString().contains("Unable to resolve host")) errorStr = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    else if (result.error.message.toString().contains("502", ignoreCase = true)) errorStr = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    else if (result.error.message.toString().contains("500", ignoreCase = true)) errorStr = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                    else if (result.error.message.toString().contains("404", ignoreCase = true)) errorStr = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

                    // При ошибке сервера берем последний сохраненный ответ из кэша
                    val cachedResponse: SendRequest?
                    if (methodGet.substringBefore("?") != "AddMessage" || methodGet.substringBefore("?") != "AddMetric"
                        || methodGet.substringBefore("?") != "SwitchFavorite"
                        || methodGet.substringBefore("?") != "DeleteMessage" || methodGet.substringBefore("?") != "EditMessage"
                    ) {
                        val cache = CacheBuilder.config(MainApplication.tempDir, StringDataConvertible()).build()
                        // With the example above, the key becomes
                        // "ResolveMeeting?meetingId=5&7&status=1&…", so a different status, place
                        // or time finds no cached entry.
                        val (cachedJson, _) = cache.get(methodGet.replace("eventId=", ""))
                        cachedResponse = if (cachedJson != null) Gson().fromJson(cachedJson, SendRequest::class.java) else null
                    } else {
                        cachedResponse = null
                    }

                    if (methodGet.substringBefore("?") != "AddMessage" && methodGet.substringBefore("?") != "DeleteMessage") {
                        val result2: Result<SendRequest, Exception>
                        if (cachedResponse != null) {
                            result2 = Result.success(cachedResponse)
                        } else {
                            val ex = java.lang.Exception(errorStr)
                            result2 = Result.error(ex)
                        }

                        when(result2) {
                            is Result.Success -> {
                                // Replaces any snackbar already held by ApiClient before showing
                                // the cached-data notice.
                                client.snackbar?.dismiss()
                                client.snackbar =
                                    MessageUtils.createLongSnackbarText(
                                        MainApplication.context, "К сожалению, сервер " +
                                                "временно недоступен. Попробуйте повторить действие позже."
                                    )
                                client.snackbar?.show()

                                // A replayed cached response with result false still reaches
                                // onFailure, through the server message or the "Error load Data"
                                // fallback.
                                result2.success(ResolveResultHandler(onSuccess, onFailure))
                                result2.failure(ResolveErrorHandler(onFailure))
                            }
                            is Result.Failure -> {
                                result2.success(ResolveResultHandler(onSuccess, onFailure))
                                result2.failure(ResolveErrorHandler(onFailure))
                            }
                        }// Failure case
                    } else {
                        val result2: Result<SendRequest, Exception> = Result.error(
                            java.lang.Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                        )
                        result2.success(ResolveResultHandler(onSuccess, onFailure))
                        result2.failure(ResolveErrorHandler(onFailure))
                    }
                }

                else -> {
                    Log.d("HTTP", "REQUEST result " + result)
                    // The handlers run before the cache write, so the callbacks see the response
                    // before it is stored.
                    result.success(ResolveResultHandler(onSuccess, onFailure))
                    result.failure(ResolveErrorHandler(onFailure))
                    val cache = CacheBuilder.config(MainApplication.tempDir, StringDataConvertible()).build()
                    // The stored JSON is what the failure branch above deserializes when a later
                    // identical request fails.
                    cache.put(methodGet.replace("eventId=", ""), Gson().toJson(result.get()))
                    if (methodGet.substringBefore("?") == "UserEvents") {
                        val userEvent = CacheManager<EventsRequest>()
                        userEvent.putUserEvent(methodGet, result.get() as EventsRequest)
                    }
                }
            }

        }

    }

    /**
     * Maps SendRequest.result to onSuccess, or to onFailure with the server message and a fixed
     * fallback text when that message is null.
     */
    class ResolveResultHandler(
        private val onSuccess: () -> Unit,
        private val onFailure: (String) -> Unit
    ) : (SendRequest) -> Unit {
        override fun invoke(response: SendRequest) {
            if (response.result) {
                onSuccess()
            } else {
                onFailure(response.message ?: "Error load Data")
            }
        }
    }

    /**
     * Forwards the exception message to onFailure, with "Data load Error" as the text when the
     * message is null.
     */
    class ResolveErrorHandler(private val onFailure: (String) -> Unit) : (Exception) -> Unit {
        override fun invoke(ex: Exception) {
            onFailure(ex.message ?: "Data load Error")
        }
    }

    /**
     * Must be assigned before either request method runs; reading it while it is unset throws
     * UninitializedPropertyAccessException as the query string is built.
     */
    lateinit var authToken: String
}
