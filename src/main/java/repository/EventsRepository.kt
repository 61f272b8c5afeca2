/*
 * Wraps the event server's HTTP endpoints for chat messages, polls, favorites and questions. Each
 * method builds a url or parameter list, sends it through a client from ApiClient, and reports the
 * Gson-parsed result through onSuccess and onFailure callbacks. Most GET methods route the
 * response through handleResult, which saves successful bodies to a disk cache under a url-derived
 * key and, on failure, may answer from that cache while showing a snackbar. getMessage,
 * getChatMessages and selectAnswerQuestion bypass handleResult, so they get no caching or
 * fallback. setAuthToken must run before any method that reads the lateinit token, which is every
 * method except selectAnswerQuestion.
 */
package repository

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.gson.responseObject
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sylatia.youevents.MainApplication
import app.model.ChatSendRequest
import app.model.EventsRequest
import app.model.MessagesRequest
import app.model.Question
import app.model.SelectAnswerQuestion
import app.model.SendRequest
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.core.makeSnackbar

class EventsRepository {

    // --- Authentication ---
    lateinit var authtoken: String

    /**
     * Holds the shared repository instance, created once when the companion is first used.
     * setAuthToken writes only to that instance, so a separately constructed EventsRepository
     * keeps an uninitialized token and throws UninitializedPropertyAccessException on first use.
     */
    companion object AuthTokenStore {
        val instance = EventsRepository()

        @Synchronized
        fun setAuthToken(token: String) {
            instance.authtoken = token
        }
    }

    // --- APIs ---
    fun getMessage(chatId: Int, messageId: Int, onSuccess: (MessagesRequest) -> Unit, onFailure: (String?) -> Unit) {
        // For a GET, Fuel appends these pairs as query parameters. The response is read straight
        // from result, so failures get the raw FuelError message and no cache fallback.
        val params = listOf(
            "chatId" to chatId.toString(),
            "messageId" to messageId.toString(),
            "authtoken" to authtoken
        )
        val client = ApiClient.getInstance()
        client.createClient().get("${client.baseUrl}ChatMessages", params)
            .responseObject<MessagesRequest> { _, _, result ->
                result.success { onSuccess(it) }
                result.failure { onFailure(it.message) }
            }
    }

    /**
     * The server's reply is a SendRequest whose own success flag decides the outcome. A parsed
     * reply with success false still reaches onFailure with the server's message.
     */
    fun setPollStatus(pollId: Int, status: Int, onSuccess: () -> Unit, onFailure: (String?) -> Unit) {
        val urlString = "SetPollStatus?authtoken=$authtoken&pollId=$pollId&status=$status"
        val client = ApiClient.getInstance()
        client.createClient().get("${client.baseUrl}$urlString")
            .responseObject<SendRequest> { _, _, result ->
                handleResult(client, urlString, result, {
                    if (it.success) onSuccess() else onFailure(it.message)
                }, { onFailure(it.message) })
            }
    }

    /**
     * urlString only feeds the masked log line; the request itself is built from params. For
     * example, "...count=20&authtoken=abc" is logged as "...count=20&authtoken=***".
     */
    fun getChatMessages(chatId: Int, offset: Int, count: Int, onSuccess: (MessagesRequest) -> Unit, onFailure: (String?) -> Unit) {
        val urlString = "ChatMessages?chatId=$chatId&offset=$offset&count=$count&authtoken=$authtoken"
        Log.i("TAGG", "ChatMessages urlString " + maskToken(urlString))
        val params = listOf(
            "chatId" to chatId.toString(),
            "offset" to offset.toString(),
            "count" to count.toString(),
            "authtoken" to authtoken
        )
        val client = ApiClient.getInstance()
        client.createClient().get("${client.baseUrl}ChatMessages", params)
            .responseObject<MessagesRequest> { _, _, result ->
                result.success { onSuccess(it) }
                result.failure { onFailure(it.message) }
            }
    }

    /**
     * Goes through handleResult, so a failed call can be answered from a cached ChatSendRequest
     * stored under the same url, receiverId and token included.
     */
    fun createChat(receiverId: Int, onSuccess: (ChatSendRequest) -> Unit, onFailure: (String?) -> Unit) {
        val url = "CreateChat?receiverId=$receiverId&authtoken=$authtoken"
        val client = ApiClient.getInstance()
        client.createClient().get("${client.baseUrl}$url")
            .responseObject<ChatSendRequest> { _, _, result ->
                handleResult(client, url, result, { onSuccess(it) }, { onFailure(it.message) })
            }
    }

    /**
     * DeleteMessage is excluded from the cache read and the cache fallback, so any failure reaches
     * onFailure with the fixed unavailable message.
     */
    fun deleteMessage(messageId: Int, onSuccess: (SendRequest) -> Unit, onFailure: (String?) -> Unit) {
        val urlString = "DeleteMessage?authtoken=$authtoken&messageId=$messageId"
        val client = ApiClient.getInstance()
        client.createClient().get("${client.baseUrl}$urlString")
            .responseObject<SendRequest> { _, _, result ->
                handleResult(client, urlString, result, { onSuccess(it) }, { onFailure(it.message) })
            }
    }

    /**
     * SwitchFavorite skips the cache read, so on failure the fallback is always a Failure carrying
     * the mapped error.
     */
    fun switchFavorite(isFavorite: Boolean, messageId: Int, onSuccess: (SendRequest) -> Unit, onFailure: (String?) -> Unit) {
        val urlString = "SwitchFavorite?authtoken=$authtoken&IsFavorite=$isFavorite&messageId=$messageId"
        val client = ApiClient.getInstance()
        client.createClient().get("${client.baseUrl}$urlString")
            .responseObject<SendRequest> { _, _, result ->
                handleResult(client, urlString, result, { onSuccess(it) }, { onFailure(it.message) })
            }
    }

    fun selectAnswerQuestion(
        questionId: Int,
        selectAnswerQuestion: SelectAnswerQuestion,
        onSuccess: () -> Unit,
        onFailure: (String?) -> Unit
    ) {
        // serializeNulls writes null fields as JSON null instead of dropping them. The body takes
        // questionId from the parameter and the token from selectAnswerQuestion.authToken, not
        // from the repository's authtoken.
        val gson = GsonBuilder().serializeNulls().create()
        val client = ApiClient.getInstance()
        val jsonBody = gson.toJson(SelectAnswerQuestion(selectAnswerQuestion.answerIds, selectAnswerQuestion.authToken, questionId))
        client.createClient().post("${client.baseUrl}SelectAnswerQuestion")
            .body(jsonBody)
            .header("Content-Type" to "application/json; charset=utf-8")
            .responseObject<SendRequest> { _, _, result ->
                result.success { if (it.success) onSuccess() else onFailure(it.message) }
                result.failure { onFailure(it.message) }
            }
    }

    /**
     * On failure, a Question cached from an earlier successful call with the same url is delivered
     * through onSuccess, and a snackbar is shown.
     */
    fun getQuestionById(questionId: Int, onSuccess: (Question) -> Unit, onFailure: (String?) -> Unit) {
        val urlString = "GetQuestionById?authtoken=$authtoken&questionId=$questionId"
        val client = ApiClient.getInstance()
        client.createClient().get("${client.baseUrl}$urlString")
            .responseObject<Question> { _, _, result ->
                handleResult(client, urlString, result, { onSuccess(it) }, { onFailure(it.message) })
            }
    }

    /**
     * RetractAnswerQuestion never reads the cache, but its successful replies are still written to
     * it.
     */
    fun retractAnswerQuestion(questionId: Int, onSuccess: () -> Unit, onFailure: (String?) -> Unit) {
        val urlString = "RetractAnswerQuestion?authtoken=$authtoken&questionId=$questionId"
        val client = ApiClient.getInstance()
        client.createClient().get("${client.baseUrl}$urlString")
            .responseObject<SendRequest> { _, _, result ->
                handleResult(client, urlString, result, {
                    if (it.success) onSuccess() else onFailure(it.message)
                }, { onFailure(it.message) })
            }
    }

    // On failure answers from the cached response where allowed; on success dispatches and caches the response.
    private inline fun <reified T : Any> handleResult(
        client: ApiClient,
        urlString: String,
        result: Result<T, FuelError>,
        noinline onSuccess: (T) -> Unit,
        noinline onFailure: (Exception) -> Unit
    ) {
        // maskToken keeps the token out of the log output.
        Log.d("HTTP", "REQUEST success " + client.baseUrl + maskToken(urlString))
        if (result is Result.Failure) {
            Log.d("HTTP", "Result.Failure " + result.error)
            val message = result.error.message
            // This message is the default when the error message is null or matches none of the
            // cases below. Only the "500" case chooses a different text.
            var error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            if (message != null && message.startsWith("Unable to resolve host")) {
                error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            } else if (message != null && message.contains("502", true)) {
                error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            } else if (message != null && message.contains("500", true)) {
                error = Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
            } else if (message != null && message.contains("404", true)) {
                error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            }
            // Takes the endpoint name from the url, for example
            // "SetPollStatus?authtoken=x&pollId=3" becomes "SetPollStatus".
            val endpoint = urlString.substringBefore("?")
            // Modifying requests are never answered from the cache
            val cached: T? = if (endpoint != "AddMessage" && endpoint != "AddMetric"
                && endpoint != "SwitchFavorite" && endpoint != "DeleteMessage" && endpoint != "EditMessage"
                && endpoint != "RetractAnswerQuestion" && endpoint != "SetPollStatus"
            ) {
                // The cache is rebuilt from MainApplication.tempDir on each call. get returns a
                // value/error pair; a missing entry gives a null json, so cached is null.
                val cache = CacheBuilder.config(MainApplication.tempDir, convertible = StringDataConvertible()).build()
                val (json, _) = cache.get(cacheKey(urlString))
                if (json != null) Gson().fromJson(json, T::class.java) else null
            } else {
                null
            }
            if (endpoint != "AddMessage" && endpoint != "DeleteMessage") {
                // Result.of turns a non-null cached value into Success and null into Failure
                // carrying error. For example, a 500 on GetQuestionById with a cached Question
                // yields Success, a snackbar and onSuccess(cached).
                val fallback = Result.of(cached) { error }
                if (fallback is Result.Success) {
                    // Dismisses any snackbar already stored on the client before replacing it, so
                    // repeated fallbacks do not stack.
                    client.snackbar?.dismiss()
                    client.snackbar = makeSnackbar(
                        MainApplication.rootView,
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    )
                    client.snackbar?.show()
                    fallback.success { onSuccess(it) }
                    fallback.failure { onFailure(it) }
                } else if (fallback is Result.Failure) {
                    fallback.success { onSuccess(it) }
                    fallback.failure { onFailure(it) }
                }
            } else {
                // AddMessage and DeleteMessage ignore the mapped error and always report the
                // default unavailable message.
                val failure: Result<T, Exception> = Result.Failure(
                    Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                )
                failure.success { onSuccess(it) }
                failure.failure { onFailure(it) }
            }
        } else {
            Log.d("HTTP", "REQUEST result $result")
            result.success { onSuccess(it) }
            result.failure { onFailure(it) }
            val cache = CacheBuilder.config(MainApplication.tempDir, convertible = StringDataConvertible()).build()
            // result is known not to be a Failure here, so get() returns the value. The write
            // happens after the callbacks run, so an exception thrown inside onSuccess skips
            // caching.
            cache.put(cacheKey(urlString), Gson().toJson(result.get()))
            // Only UserEvents responses are also handed to CacheManager, which requires the cast
            // to EventsRequest to hold for that endpoint.
            if (urlString.substringBefore("?") == "UserEvents") {
                CacheManager<EventsRequest>().putUserEvent(urlString, result.get() as EventsRequest)
            }
        }
    }

    // Cache key derived from the request url
    private fun cacheKey(urlString: String): String = urlString.replace("eventId=", "")

    // Hides the auth token before an url is written to the log
    private fun maskToken(urlString: String): String =
        urlString.replace(Regex("authtoken=[^&]*"), "authtoken=***")
}
