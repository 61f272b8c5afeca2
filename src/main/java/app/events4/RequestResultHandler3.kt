/*
 * Finishes a Fuel request for one events endpoint, where eventName holds the endpoint name and an
 * optional query. A successful result goes to onSuccess and the repository, and is then saved as
 * JSON in a fuse cache under a key built from eventName; UserEvents responses are also saved
 * through CacheManager. On failure an error text is chosen from the exception message, and for
 * names other than the five excluded ones the cached JSON is used instead, with a snackbar on
 * holder. The outcome reaches the caller only through EventsSuccessCallback or the onFailure
 * lambda.
 */
package app.events4

import android.util.Log
import com.sylatia.youevents.MainApplication
import app.model.EventRequest
import app.model.EventsRequest
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import app.core.createLongSnackbarText
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.prefs.PreferenceUtils
import app.util.EventIdBuilder

/**
 * holder supplies baseUrl for logging and owns the shared snackbar slot; eventName feeds the cache
 * key and, before any '?', is the name matched in the failure branch.
 */
class RequestResultHandler3(
    private val holder: ApiClient,
    private val eventName: String,
    private val onSuccess: (EventRequest) -> Unit,
    private val repository: EventRepository,
    private val onFailure: (String) -> Unit
) : (Request, Response, Result<EventRequest, Exception>) -> Unit {

    /**
     * The choice of callback, and whether the cache is read or written, depends on the result
     * alone.
     */
    override fun invoke(
        p1: Request,
        p2: Response,
        result: Result<EventRequest, Exception>
    ) {
        // Shadows the parameter with a var so the failure branch can swap in a cached Success or a
        // new Failure before dispatching.
        var result: Result<EventRequest, Exception> = result
        // Logged for every response, before the outcome is known, as base URL plus endpoint name.
        Log.d("HTTP", "REQUEST success " + holder.baseUrl + eventName)
                    // kittinunf's Result has only Success and Failure, so the else branch always
                    // holds a Success.
                    if (result is Result.Failure) {
                        Log.d("HTTP", "Result.Failure " + result.error)
                        // Default text, kept when the message is null or matches none of the
                        // checks below.
                        var errorMessage = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                        if (result.error.message != null) {
                            // The checks run in this order and the first match wins, so a message
                            // starting with 'Unable to resolve host' never reaches the status-code
                            // checks.
                            if (result.error.message!!.startsWith("Unable to resolve host")) {
                                errorMessage = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                            }

                            else {
                                // These are substring matches, so a message containing both 502
                                // and 500 takes this branch; the host, 502 and 404 branches assign
                                // the same string as the default.
                                if (result.error.message!!.contains("502", ignoreCase = true)) {
                                    errorMessage = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                                }

                                else {
                                    if (result.error.message!!.contains("500", ignoreCase = true)) {
                                        // Only this branch gives a text that differs from the
                                        // default; for example, a message 'HTTP Exception 500
                                        // Internal Server Error' ends here.
                                        errorMessage = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                                    }

                                    else {
                                        if (result.error.message!!.contains("404", ignoreCase = true)) {
                                            errorMessage = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                                        }
                                    }
                                }
                            }
                        }

                        // Fall back to the cached response, except for requests that change data
                        var eventsRequestFromDb: EventRequest? = null
                        // Drops any query part: 'UserEvents?eventId=3' becomes 'UserEvents', and a
                        // name without '?' is kept whole.
                        val selectedEventName = eventName.substringBefore("?")
                        // These five names skip the cache lookup, so eventsRequestFromDb stays
                        // null for them.
                        if (selectedEventName != "AddMessage" && selectedEventName != "AddMetric" && selectedEventName != "SwitchFavorite" && selectedEventName != "DeleteMessage" && selectedEventName != "EditMessage") {
                            // Uses the same preference read and builder call as the write on the
                            // success path, so a lookup reaches the store that successful
                            // responses were written to.
                            val cacheTTL = PreferenceUtils.readString(MainApplication.Companion, "tempDir")
                            val cacheStore = CacheBuilder.config(cacheTTL, StringDataConvertible()).build()
                            // The key arguments match the put on the success path exactly;
                            // changing one side alone would make every lookup miss.
                            val jsonString =
                                cacheStore.get(EventIdBuilder.build(
                                    eventName,
                                    StringBuilder(),
                                    eventName,
                                    "eventId=",
                                    ""
                                ))

                            // component1 is the cached string or null; a present string is parsed
                            // by a new Gson into an EventRequest, and a missing one leaves the
                            // fallback null.
                            eventsRequestFromDb = jsonString.component1()?.let<String, EventRequest> {
                                Gson().fromJson(
                                    it,
                                    EventRequest::class.java
                                )
                            }
                            jsonString.component2()
                        }

                        // AddMessage and DeleteMessage always fail with this fixed string and
                        // ignore errorMessage; AddMetric, SwitchFavorite and EditMessage go to the
                        // else branch with no cached value and fail with errorMessage.
                        if (selectedEventName == "AddMessage" || selectedEventName == "DeleteMessage") {
                            result =
                                Result.Failure(Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."))
                            // On this Failure the success handler never runs; only the failure
                            // handler below fires.
                            result.success(
                                EventsSuccessCallback(
                                    onSuccess,
                                    repository
                                )
                            )
                            // orEmpty turns a null message into an empty string before onFailure
                            // sees it.
                            result.failure(
                                ExceptionForwarder(
                                    { onFailure(it.orEmpty()) }
                                )
                            )
                        } else {
                            // A cached copy turns the failure into a Success; without one, the
                            // chosen errorMessage becomes the failure text.
                            result = if (eventsRequestFromDb != null) {
                                Result.Success(eventsRequestFromDb)
                            } else {
                                Result.Failure(
                                    Exception(
                                        errorMessage))
                            }

                            if (result is Result.Success) {

                                // Any earlier snackbar held by holder is dismissed before the slot
                                // is replaced, so only the newest one stays shown and referenced.
                                holder.snackbar?.dismiss()
                                // Shown on MainApplication.currentView with the same fixed string
                                // as the default error text, even though cached data is being
                                // delivered.
                                holder.snackbar =
                                    createLongSnackbarText( MainApplication.currentView,
                                        "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.")
                                holder.snackbar?.show()
                                // Delivers the cached EventRequest, and EventsSuccessCallback also
                                // writes its event into repository.eventsData.
                                result.success(
                                    EventsSuccessCallback(
                                        onSuccess,
                                        repository
                                    )
                                )
                                result.failure(
                                    ExceptionForwarder(
                                        { onFailure(it.orEmpty()) }
                                    )
                                )
                            } else if (result is Result.Failure) {
                                // Failure path: only the failure handler runs, and it passes
                                // errorMessage to onFailure.
                                result.success(
                                    EventsSuccessCallback(
                                        onSuccess,
                                        repository
                                    )
                                )
                                result.failure(
                                    ExceptionForwarder(
                                        { onFailure(it.orEmpty()) }
                                    )
                                )
                            }
                        }
                    } else {
                        // Success path: the fresh result is logged and dispatched before it is
                        // cached.
                        Log.d(
                            "HTTP",
                            "REQUEST result $result"
                        )
                        // Dispatch comes before the cache write, so onSuccess has already run if
                        // the write below throws.
                        result.success(
                            EventsSuccessCallback(
                                onSuccess,
                                repository
                            )
                        )
                        // Does nothing here, because this branch only sees Success results.
                        result.failure(
                            ExceptionForwarder(
                                { onFailure(it.orEmpty()) }
                            )
                        )

                        // Store the response in the cache
                        val cacheTTL = PreferenceUtils.readString(MainApplication.Companion, "tempDir")
                        // The store is rebuilt on every response from the tempDir preference, and
                        // the write is keyed exactly like the read in the failure branch.
                        val cacheStore = CacheBuilder.config(cacheTTL, StringDataConvertible()).build()
                        // result.get() returns the Success value, which is stored as Gson JSON
                        // that the failure branch parses back into an EventRequest.
                        val jsonString =
                            cacheStore.put(
                                EventIdBuilder.build(
                                    eventName,
                                    StringBuilder(),
                                    eventName,
                                    "eventId=",
                                    ""
                                ),
                                Gson().toJson(result.get())
                            )
                        jsonString.component1()
                        jsonString.component2()
                        // UserEvents responses are also passed to CacheManager; the cast needs the
                        // decoded object to be an EventsRequest at runtime, or Kotlin throws
                        // ClassCastException.
                        if (eventName.substringBefore("?") == "UserEvents") {
                            CacheManager<EventsRequest>().putUserEvent(
                                eventName,
                                result.get() as EventsRequest
                            )
                        }
                    }

    }
}
