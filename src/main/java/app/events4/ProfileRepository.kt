/*
 * Turns the outcome of HTTP calls for profile and promocode data into values for the repository,
 * with a cache to fall back on. Each request handler receives the request, the response and a
 * Result. On failure it picks a user-facing message from the error text, tries to load an earlier
 * copy of the data from a cache client built from the tempDir constant, and dispatches either that
 * copy (with a snackbar) or a failure. On any other result it dispatches the result, encodes it
 * under a key built from the event name and, for UserEvents, stores it through CacheManager.
 * ResultCallback and ErrorCallback write the repository's profileLiveData and are used by
 * EventRequestHandler, while EventListRequestHandler passes a ValueSetter; the two response
 * handlers parse bodies with a JsonParser and a type token.
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.core.Result
import app.core.ResultDispatcher
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.Helpers
import app.model.ProfileRequest
import app.model.PromocodesRequest
import app.net.HttpClient
import app.net.HttpRequest
import app.net.HttpResponse
import app.net.ResponseConverter
import app.reflect.JsonParser
import app.reflect.TypeToken
import com.sylatia.youevents.MainApplication
import java.io.InputStream
import java.io.Reader

/**
 * Groups the handlers and callbacks; the nested classes are not inner, so each one that needs the
 * repository gets it through its constructor.
 */
class ProfileRepository {


    /**
     * Completion callback for requests whose data is a ProfileRequest; eventName is the request
     * path with its query, and only the part before "?" selects the caching behaviour.
     */
    class EventRequestHandler(
        private val apiClient: ApiClient,
        private val eventName: String,
        private val repository: ProfileRepository
    ) : Function3<HttpRequest, HttpResponse, Result<*>, Unit> {

        override fun invoke(
            request: HttpRequest,
            response: HttpResponse,
            result: Result<*>
        ) {
            // Logged with this text for every result, failures included; the actual outcome is
            // logged again in each branch below.
            Log.d("HTTP", "REQUEST success ${apiClient.baseUrl}$eventName")

            when (result) {

                is Result.Failure -> {

                    Log.d("HTTP", "Result.Failure ${result.error}")

                    // Null when the exception has no message; every check below then yields false
                    // and the default text stays.
                    val codeFailure: String? = result.error.message

                    var msg = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

                    // Checks run in order and the first match wins, so a message containing both
                    // "502" and "500" takes the 502 branch. Only the 500 branch changes the text;
                    // the other branches assign the same text as the default.
                    when {
                        codeFailure?.startsWith("Unable to resolve host") == true  -> {
                            msg =
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        }
                        codeFailure?.contains("502", ignoreCase = true) == true -> {
                            msg =
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        }
                        codeFailure?.contains("500", ignoreCase = true) == true -> {
                            msg =
                                "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                        }
                        codeFailure?.contains("404", ignoreCase = true) == true -> {
                            msg =
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        }
                    }


                    // The five mutation names are never read from cache. Any other name is looked
                    // up with the full eventName, so "Profile?id=7" is looked up with its query
                    // although only "Profile" selects this branch.
                    val profileRequest: ProfileRequest? = when (eventName.substringBefore("?")) {

                        "AddMessage", "AddMetric", "SwitchFavorite", "DeleteMessage", "EditMessage" -> {
                            //Not cached
                            null
                        }
                        else -> {
                            //Getting from cache

                            val tempDir: String? =
                                MainApplication.constants.getString("tempDir")
                            // The cache client is built from the tempDir constant, a fresh
                            // ClientConfig and the shared CacheConfigurer instance; a null tempDir
                            // is passed on as it is.
                            val config = ClientConfig()
                            val builder = CacheManager.CacheConfigurer.instance
                            val settings = Helpers.createAndConfigure(builder, "construct", tempDir, config)
                            val callback = CallbackAdapter(settings)

                            val value: String = eventName
                            // Passes the same pieces, eventName, "eventId=" and an empty suffix,
                            // that the success path joins into the key it encodes under.
                            val cachedResult = HttpClient.send(
                                value,
                                StringBuilder(),
                                eventName,
                                "eventId=",
                                "",
                                callback
                            )
                            // The value must be read before release() is called on the result; a
                            // null value means nothing was found and gives a null profileRequest.
                            val key: String? = cachedResult.value
                            cachedResult.release()
                            if (key != null)
                                // Rebuilds the cached JSON text as a ProfileRequest.
                                JsonParser().fromJson(key, ProfileRequest::class.java)
                            else
                                null
                        }
                    }

                    // AddMessage and DeleteMessage always report a fixed failure here. AddMetric,
                    // SwitchFavorite and EditMessage fall into the else branch with a null
                    // profileRequest, so they get a failure carrying msg.
                    when (eventName.substringBefore("?")) {

                        "AddMessage",  "DeleteMessage" -> {
                            //Not cached
                            val failure = Result.Failure(Exception(
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            ))
                            // The same failure goes to both dispatcher calls, one with
                            // ResultCallback and one with ErrorCallback.
                            ResultDispatcher.observe(
                                failure, ResultCallback(repository)
                            )
                            ResultDispatcher.observeError(
                                failure, ErrorCallback(repository)
                            )
                        }
                        else -> {
                            //Getting from cache

                            val result = if (profileRequest != null)
                                Result.Success(profileRequest)
                            else
                                Result.Failure(Exception(msg))

                            // A cached copy counts as Success, yet the user still sees the
                            // unavailable message; the old snackbar is dismissed first so it is
                            // not left on screen behind the new one.
                            when (result) {
                                is Result.Success -> {

                                    //When failure
                                    apiClient.snackbar?.dismiss()

                                    // Notify the user
                                    apiClient.snackbar = createLongSnackbarText(
                                        MainApplication.context,
                                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                                    )

                                    // Show the snackbar
                                    apiClient.snackbar?.show()
                                    ResultDispatcher.observe(
                                        result,
                                        ResultCallback(repository)
                                    )
                                    ResultDispatcher.observeError(
                                        result,
                                        ErrorCallback(repository)
                                    )
                                }
                                is Result.Failure -> {
                                    // No cached copy was found, so the failure carrying msg from
                                    // the checks above goes to both callbacks.
                                    ResultDispatcher.observe(
                                        result,
                                        ResultCallback(repository)
                                    )
                                    ResultDispatcher.observeError(
                                        result,
                                        ErrorCallback(repository)
                                    )
                                }
                            }


                        }
                    }



                }
                else -> {

                    // Any result that is not a Failure ends up here and is treated as fresh data.
                    Log.d("HTTP", "REQUEST result $result")

                    // Dispatched before the caching steps, so the callbacks have already run even
                    // if encoding below throws.
                    ResultDispatcher.observe(result, ResultCallback(repository))
                    ResultDispatcher.observeError(result, ErrorCallback(repository))

                    val tempDir: String? = MainApplication.constants.getString("tempDir")

                    val configurer = CacheManager.CacheConfigurer.instance
                    val config = ClientConfig()
                    val builder = configurer
                    val callbackAdapter = CallbackAdapter(Helpers.createAndConfigure(builder, "construct", tempDir, config))

                    val requireNonNullValue = result

                    // Encodes the result under eventName + "eventId=" + "", for example
                    // "UserEvents?page=2" gives "UserEvents?page=2eventId=".
                    val encodedResult = AppUtil.encodeRequest(
                        requireNonNullValue,
                        callbackAdapter,
                        StringBuilder()
                            .append(eventName)
                            .append("eventId=")
                            .append("")
                            .toString()
                    )
                    // Read before release(), as in the cache lookup above.
                    val body: String? = encodedResult.value
                    encodedResult.release()


                    when (eventName.substringBefore("?")) {

                        "UserEvents" -> {
                            // Only UserEvents is stored this way, and it requires the result to
                            // hold an EventsRequest; any other type here makes the cast throw
                            // ClassCastException.
                            CacheManager().putUserEvent(eventName, result.get() as EventsRequest)

                        }
                    }


                }
            }

        }

    }

    /**
     * Publishes a ProfileRequest by assigning it to the repository's profileLiveData.
     */
    class ResultCallback(private val repository: ProfileRepository) :
        Function1<ProfileRequest, Unit> {

        override fun invoke(it: ProfileRequest) {

            repository.profileLiveData.value = it
        }
    }


    /**
     * Turns an exception into a ProfileRequest built with false, the exception message (which may
     * be null) and null, and publishes it like ResultCallback does.
     */
    class ErrorCallback(private val repository: ProfileRepository) :
        Function1<Exception, Unit> {

        override fun invoke(it: Exception) {
            repository.profileLiveData.value =
                ProfileRequest(false, it.message, null)
        }
    }

    /**
     * ResponseConverter for ProfileRequest bodies; only parse and readResponse do any work.
     */
    class EventResponseHandler(private val parser: JsonParser) : ResponseConverter {

        override fun parse(reader: Reader): ProfileRequest? {
            // A new token is made on each call; its runtimeType tells the parser which type to
            // build.
            val typeToken = EventTypeToken()
            // A null from the parser is returned as null; a value of any other type fails the
            // cast.
            val foundValue =
                parser.parse(reader, typeToken.runtimeType)
                        as ProfileRequest?
            return foundValue
        }

        /**
         * The raw stream, text and bytes are ignored; only the parsed result matters.
         */
        override fun onInputStream(inputStream: InputStream) {
            // No operation
        }

        override fun onText(s: String) {
            // No operation
        }

        override fun onBytes(bytes: ByteArray) {
            // No operation
        }

        /**
         * Delegates to the interface's default readResponse and narrows its result to
         * ProfileRequest?.
         */
        override fun readResponse(response: HttpResponse): ProfileRequest? {
            return super<ResponseConverter>.readResponse(response) as ProfileRequest?
        }

        /**
         * Subclassing fixes ProfileRequest as the type argument behind runtimeType.
         */
        class EventTypeToken : TypeToken<ProfileRequest>()
    }



    /**
     * Same flow as EventRequestHandler but for PromocodesRequest data, reporting every outcome
     * through a single ValueSetter instead of the two callbacks.
     */
    class EventListRequestHandler(
        private val apiClient: ApiClient,
        private val eventName: String,
        private val repository: ProfileRepository
    ) : Function3<HttpRequest, HttpResponse, Result<*>, Unit> {

        override fun invoke(
            request: HttpRequest,
            response: HttpResponse,
            result: Result<*>
        ) {
            // Logged for every result, as in EventRequestHandler.
            Log.d("HTTP", "REQUEST success ${apiClient.baseUrl}$eventName")

            when (result) {

                is Result.Failure -> {

                    Log.d("HTTP", "Result.Failure ${result.error}")

                    val codeFailure: String? = result.error.message

                    var errorMsg = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

                    // First match wins; only "500" gives a different text from the default.
                    when {
                        codeFailure?.startsWith("Unable to resolve host") == true  -> {
                            errorMsg =
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        }
                        codeFailure?.contains("502", ignoreCase = true) == true -> {
                            errorMsg =
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        }
                        codeFailure?.contains("500", ignoreCase = true) == true -> {
                            errorMsg =
                                "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                        }
                        codeFailure?.contains("404", ignoreCase = true) == true -> {
                            errorMsg =
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        }
                    }


                    // Same list of uncached names as in EventRequestHandler; any other name is
                    // looked up with the full eventName.
                    val promocodesRequest: PromocodesRequest? = when (eventName.substringBefore("?")) {

                        "AddMessage", "AddMetric", "SwitchFavorite", "DeleteMessage", "EditMessage" -> {
                            //Not cached
                            null
                        }
                        else -> {
                            //Getting from cache

                            val tempDir: String? =
                                MainApplication.constants.getString("tempDir")
                            val config = ClientConfig()
                            val builder = CacheManager.CacheConfigurer.instance
                            val settings = Helpers.createAndConfigure(builder, "construct", tempDir, config)
                            val callback = CallbackAdapter(settings)

                            val value: String = eventName
                            // Same key pieces as the success path uses for AppUtil.encodeRequest.
                            val cachedResult = HttpClient.send(
                                value,
                                StringBuilder(),
                                eventName,
                                "eventId=",
                                "",
                                callback
                            )
                            // Read before release(); a null value gives a null promocodesRequest.
                            val key: String? = cachedResult.value
                            cachedResult.release()
                            if (key != null)
                                // Rebuilds the cached JSON text as a PromocodesRequest.
                                JsonParser().fromJson(key, PromocodesRequest::class.java)
                            else
                                null
                        }
                    }

                    // AddMessage and DeleteMessage get a fixed failure; AddMetric, SwitchFavorite
                    // and EditMessage reach the else branch with a null value and fail with
                    // errorMsg.
                    when (eventName.substringBefore("?")) {

                        "AddMessage",  "DeleteMessage" -> {
                            //Not cached
                            ResultDispatcher.observe(
                                Result.Failure(Exception(
                                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                                )), ValueSetter(repository)
                            )
                        }
                        else -> {
                            //Getting from cache

                            val result = if (promocodesRequest != null)
                                Result.Success(promocodesRequest)
                            else
                                Result.Failure(Exception(errorMsg))

                            // A cached copy is dispatched as Success after the snackbar is
                            // replaced; with no copy the failure alone is dispatched.
                            when (result) {
                                is Result.Success -> {

                                    //When failure
                                    apiClient.snackbar?.dismiss()

                                    // Notify the user
                                    apiClient.snackbar = createLongSnackbarText(
                                        MainApplication.context,
                                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                                    )

                                    // Show the snackbar
                                    apiClient.snackbar?.show()
                                    ResultDispatcher.observe(
                                        result,
                                        ValueSetter(repository)
                                    )
                                }
                                is Result.Failure -> {
                                    ResultDispatcher.observe(
                                        result,
                                        ValueSetter(repository)
                                    )
                                }
                            }


                        }
                    }



                }
                else -> {

                    Log.d("HTTP", "REQUEST result $result")

                    // Dispatched before caching, so ValueSetter has already run even if encoding
                    // below throws.
                    ResultDispatcher.observe(result, ValueSetter(repository))

                    val tempDir: String? = MainApplication.constants.getString("tempDir")

                    val configurer = CacheManager.CacheConfigurer.instance
                    val config = ClientConfig()
                    val builder = configurer
                    val callbackAdapter = CallbackAdapter(Helpers.createAndConfigure(builder, "construct", tempDir, config))

                    val requireNonNullValue = result

                    // Key is eventName + "eventId=" + "", the same pieces used in the cache
                    // lookup.
                    val encodedResult = AppUtil.encodeRequest(
                        requireNonNullValue,
                        callbackAdapter,
                        StringBuilder()
                            .append(eventName)
                            .append("eventId=")
                            .append("")
                            .toString()
                    )
                    // Read before release().
                    val body: String? = encodedResult.value
                    encodedResult.release()


                    when (eventName.substringBefore("?")) {

                        "UserEvents" -> {
                            // Even in this promocode handler, a UserEvents result must hold an
                            // EventsRequest, or the cast throws.
                            CacheManager().putUserEvent(eventName, result.get() as EventsRequest)

                        }
                    }


                }
            }

        }

    }


    /**
     * ResponseConverter for PromocodesRequest bodies, built the same way as EventResponseHandler.
     */
    class EventListResponseHandler(private val parser: JsonParser) : ResponseConverter {

        override fun parse(reader: Reader): PromocodesRequest? {
            // The token's runtimeType makes the parser build a PromocodesRequest; a null result is
            // returned as null.
            val typeToken = EventListTypeToken()
            val foundValue =
                parser.parse(reader, typeToken.runtimeType)
                        as PromocodesRequest?
            return foundValue
        }

        /**
         * Raw stream, text and bytes are ignored here too.
         */
        override fun onInputStream(inputStream: InputStream) {
            // No operation
        }

        override fun onText(s: String) {
            // No operation
        }

        override fun onBytes(bytes: ByteArray) {
            // No operation
        }

        /**
         * Narrows the interface's default readResponse result to PromocodesRequest?.
         */
        override fun readResponse(response: HttpResponse): PromocodesRequest? {
            return super<ResponseConverter>.readResponse(response) as PromocodesRequest?
        }

        /**
         * Fixes PromocodesRequest as the type argument behind runtimeType.
         */
        class EventListTypeToken : TypeToken<PromocodesRequest>()
    }

}
