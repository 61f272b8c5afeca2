/*
 * Sends every request the app makes to the event server. Each fetch builds a relative URL with the
 * stored auth token, issues it through the shared ApiClient's Fuel manager, and passes the body to
 * a converter and then a result handler. The events lists are published through lazily created
 * LiveData, and the first read of each starts its request. Per-event calls report through the
 * caller's success and failure lambdas. The token must be set through initWithToken or
 * setAuthToken before any fetch, because every URL reads it.
 */
package app.events4

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.eventsync.ApiClient
import app.model.AccountsRequest
import app.model.CustomFieldSend
import app.model.EventProgram
import app.model.EventRequest
import app.model.Event
import app.model.EventsRequest
import app.model.FilterEntity
import app.model.NeedConfirm
import app.model.PollsRequest
import app.model.SendRequest
import app.model.Section
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.response as responseObject
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * One object is shared through the companion, but the constructor is still public, so a separately
 * constructed instance would keep its own token, filter and LiveData.
 */
class EventRepository {
    companion object {
        /**
         * Built eagerly when the companion is initialized, so no accessor ever constructs one, and
         * every alias below returns this same object.
         */
        private val instance = EventRepository()

        /** This companion under the name the Java callers use (EventRepository.companion). */
        @JvmField
        val companion: Companion = this

        /**
         * The lock is the companion itself; because instance already exists, it only serializes
         * this call against initWithToken, which takes the same lock.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): EventRepository {
            return instance
        }

        /** The shared repository, as getRepository() / get(). */
        @JvmStatic
        fun getRepository(): EventRepository = getInstance()

        fun get(): EventRepository = getInstance()

        /** initWithToken under the name some Java callers use (companion.get(token)). */
        fun get(token: String): EventRepository = initWithToken(token)

        /** initWithToken under the names its callers use. */
        @JvmStatic
        fun forToken(token: String): EventRepository = initWithToken(token)

        fun withToken(token: String): EventRepository = initWithToken(token)

        fun getInstance(token: String): EventRepository = initWithToken(token)

        fun getRepository(token: String): EventRepository = initWithToken(token)


        /**
         * Overwrites the token on the shared instance, so every later request from any holder of
         * the repository uses the newest token; all the token-taking overloads above end here.
         */
        @Synchronized
        fun initWithToken(token: String): EventRepository {
            instance.authtoken = token
            return instance
        }

    }

    /**
     * Reading this before a token is set throws UninitializedPropertyAccessException, which is
     * what any fetch does if it runs first.
     */
    lateinit var authtoken:String
    /**
     * Chooses the form of the organization-events request: null means a plain GET, and non-null
     * means a POST whose body is this object as JSON.
     */
    var filter:FilterEntity? = null
    // Loaded from the server on first access.
    val userEvents: MutableLiveData<EventsRequest> by lazy {
        // The request is sent only on the first read of userEvents, so the token must already be
        // set by then; userEvents has no reload path in this class.
        MutableLiveData<EventsRequest>().also { fetchUserEvents() }
    }
    // Loaded from the server on first access.
    val organizationEvents: MutableLiveData<EventsRequest> by lazy {
        MutableLiveData<EventsRequest>().also { fetchOrganizationEvents() }
    }
    /**
     * eventLiveData below points to this same object, so observers of either name see the same
     * values.
     */
    @JvmField
    val eventsData = MutableLiveData<Event>()

    /** The current event's data, for the Java callers that read it through a getter. */
    fun getEventsData(): MutableLiveData<Event> = eventsData

    /** The token under the getter name some callers use. */
    fun getAuthToken(): String = authtoken

    /** eventsData under the name some Java callers use (the same LiveData). */
    @JvmField
    val eventLiveData: MutableLiveData<Event> = eventsData

    /** The token under the getter / setter names some Java callers use. */
    fun getToken(): String = authtoken

    /**
     * Has the same effect on the instance as initWithToken, but it does not take the companion
     * lock and does not return the repository.
     */
    fun setAuthToken(token: String) {
        authtoken = token
    }

    /** Loads the organization's events again (the events list observes organizationEvents). */
    fun reload() = fetchOrganizationEvents()

    @JvmField
    val programsData = MutableLiveData<EventProgram>()
    @JvmField
    val loading = MutableLiveData<Boolean>()


    /**
     * Called only from the userEvents lazy initializer, so it runs at most once for each
     * repository.
     */
    private fun fetchUserEvents() {
        // The base URL from the client is prefixed when the request is built, and the token
        // travels in the query string.
        val url = "UserEvents?authtoken=$authtoken"
        val resultLiveDataPoster = ResultLiveDataPoster(this)
        val stringPoster = StringPoster(this)
        val client = ApiClient.getInstance()
        val manager = client.fuelManager.get("${client.baseUrl}$url")
        val json = Gson()
        // The deserializer parses the body first, then the handler receives the request, the
        // response and the parsed Result; the two poster objects are given this repository.
        manager.responseObject(
            deserializer = UserListConverter(json),
            handler = EventsRequestHandler(client, url, resultLiveDataPoster, stringPoster))
    }

    /**
     * Reading userEvents or organizationEvents here forces their lazy initializers, so clearing
     * one that was never read also starts its first fetch. Assigning value requires the main
     * thread.
     */
    fun clear(){
        userEvents.value = null
        organizationEvents.value=null
    }

    fun fetchOrganizationEvents() {

        // Both lambdas assign organizationEvents.value, so whichever handler calls them must do so
        // on the main thread.
        val success: (EventsRequest) -> Unit = { organizationEvents.value = it }
        // A failure is still published into organizationEvents, as an EventsRequest built from the
        // message and the number 28. Observers therefore see errors through the same LiveData as
        // results.
        val failure: (String) -> Unit = { errorMessage ->
            organizationEvents.value = EventsRequest(errorMessage, 28) }
        // The branch is fixed when the call starts, so a change to filter takes effect only on the
        // next fetch or reload.
        if(filter == null) {
            val url = "OrganizationEvents?authtoken=${authtoken}&organizationId=1"
            val client = ApiClient.getInstance()
            val manager = client.fuelManager.get("${client.baseUrl}$url")
            val json = Gson()
            manager.responseObject(
                deserializer = UserListConverter(json),
                handler = SendEventLambda(client, url, success) { failure(it.orEmpty()) })
        }else{
            val url = "OrganizationEvents?authtoken=${authtoken}"
            // serializeNulls keeps unset filter fields in the JSON as null instead of dropping
            // them, so the server receives every FilterEntity field, set or not.
            val json = GsonBuilder().apply { serializeNulls() }.create()
            // This logs the whole filter body, including searchText.
            Log.d("organizationEventsByFilter",json.toJson(filter!!))
            // This field map is built but not sent; the request body is the serialized filter.
            mapOf("organizations" to filter!!.organizations,
                "cities" to filter!!.cities,
                "formats" to filter!!.formats,
                "to" to filter!!.to,
                "from" to filter!!.from,
                "searchText" to filter!!.searchText)
            val client = ApiClient.getInstance()
            val body = json.toJson(filter)
            val manager = client.fuelManager.post("${client.baseUrl}$url")
            val parser = Gson()
            // The header marks the body as UTF-8 JSON; the success and failure lambdas are both
            // handed to PostResultHandler.
            manager.body(body).header("Content-Type" to "application/json; charset=utf-8").responseObject(
                deserializer = UserListConverter(parser),
                handler = PostResultHandler(client, url, success, failure)
            )

        }
    }

    /**
     * Unlike the list fetches, this reports to the caller's lambdas rather than to LiveData; the
     * handler also receives this repository.
     */
    fun fetchEventProgram(eventId:Int,onSuccess: (EventProgram)->Unit,
                          onFailure: (String)->Unit){
        val url = "EventProgram?authtoken=${authtoken}&eventId=$eventId"
        val client = ApiClient.getInstance()
        val manager = client.fuelManager.get("${client.baseUrl}$url")
        val json = Gson()
        manager.responseObject(
            deserializer = ResponseConverter(json),
            handler = EventProgramRequestHandler(client, url, onSuccess, this, onFailure))
    }

    /**
     * The section id is sent as the id parameter, next to eventId. A null failure message from the
     * handler becomes an empty string before onFailure sees it.
     */
    fun fetchEventSection(eventId: Int,sectionId:Int,onSuccess: (Section)->Unit,
                          onFailure: (String)->Unit){
        val url = "EventSection?authtoken=${authtoken}&eventId=$eventId&id=$sectionId"
        val client = ApiClient.getInstance()
        val manager = client.fuelManager.get("${client.baseUrl}$url")
        val json = Gson()
        manager.responseObject(
            deserializer = JsonResponseHandler(json),
            handler = SendRequestLambda(client, url, { onFailure(it.orEmpty()) }, onSuccess)
        )
    }

    /**
     * Uses the same GET pattern; orEmpty turns a null failure message from the handler into "".
     */
    fun fetchPolls(eventId: Int,
        onSuccess: (PollsRequest)->Unit,
        failure: (String)->Unit){
        val url = "polls?authtoken=${authtoken}&eventId=$eventId"
        val client = ApiClient.getInstance()
        val manager = client.fuelManager.get("${client.baseUrl}$url")
        val json = Gson()
        manager.responseObject(
            deserializer = ResponseReader(json),
            handler = PollsRequestHandler(client, url, onSuccess) { failure(it.orEmpty()) }
        )
    }

    fun fetchAccountsList(
        eventId: Int, onSuccess: (AccountsRequest) -> Unit,
        onFailure: (String) -> Unit
    ){
        val url = "AccountsList?authtoken=${authtoken}&eventId=$eventId"
        val client = ApiClient.getInstance()
        val manager = client.fuelManager.get("${client.baseUrl}$url")
        val json = Gson()
        manager.responseObject(
            deserializer = EventResponseHandler(json),
            handler = AccountsListRequestHandler(client, url, onSuccess) { onFailure(it.orEmpty()) }
        )
    }

    /**
     * Sends a GET with no body. addEventAccountWithFields POSTs to the same path, adding custom
     * field values.
     */
    fun addEventAccount(
        eventId: Int, onSuccess: (SendRequest) -> Unit,
        onFailure: (String) -> Unit
    ){
        val url = "AddEventAccount?authtoken=${authtoken}&eventId=$eventId"
        val client = ApiClient.getInstance()
        val manager = client.fuelManager.get("${client.baseUrl}$url")
        val json = Gson()
        manager.responseObject(
            deserializer = ResponseParser(json),
            handler = EventRetryRequestHandler(client, url, onSuccess, ErrorMessageMapper(onFailure))
        )
    }

    /**
     * Shares EventRetryRequestHandler and ErrorMessageMapper with addEventAccount; only the path
     * and the deserializer differ.
     */
    fun cancelEventAccount(
        eventId: Int, onSuccess: (SendRequest) -> Unit,
        onFailure: (String) -> Unit
    ){
        val url = "CancelEventAccount?authtoken=${authtoken}&eventId=$eventId"
        val client = ApiClient.getInstance()
        val manager = client.fuelManager.get("${client.baseUrl}$url")
        val parser = Gson()
        manager.responseObject(
            deserializer = JsonBodyConverter(parser),
            handler = EventRetryRequestHandler(client, url, onSuccess, ErrorMessageMapper(onFailure))

        )
    }

    fun canCreateAccount(
        eventId: Int, onSuccess: (NeedConfirm) -> Unit,
        onFailure: (String) -> Unit
    ){
        val url = "canCreateAccount?authtoken=${authtoken}&eventId=$eventId"
        val client = ApiClient.getInstance()
        val manager = client.fuelManager.get("${client.baseUrl}$url")
        val parser = Gson()
        manager.responseObject(
            deserializer = EventResponseParser(parser),
            handler = NeedConfirmRequestHandler(client, url, onSuccess) { onFailure(it.orEmpty()) }
        )
    }

    /**
     * The token and eventId travel twice, once in the query string and once in the JSON body. For
     * example, eventId 7 gives a body with keys customFieldValues, authtoken and eventId set to 7,
     * in the key order the HashMap produces.
     */
    fun addEventAccountWithFields(
        eventId: Int, data:List<CustomFieldSend>,onSuccess: (SendRequest) -> Unit,
        onFailure: (String) -> Unit
    ){
        val url = "AddEventAccount?authtoken=${authtoken}&eventId=$eventId"
        val json = Gson()
        // The mixed value types make this a HashMap<String, Any>, so Gson writes each value
        // according to its runtime type.
        val map = hashMapOf("customFieldValues" to data,"authtoken" to authtoken, "eventId" to eventId)
        val body = json.toJson(map)
        val client = ApiClient.getInstance()
        val manager = client.fuelManager.post("${client.baseUrl}$url")

        val mgr = manager.body(body)
        mgr.header("Content-Type" to "application/json; charset=utf-8")
                .responseObject(deserializer = ResponseParser(Gson()),
            handler = PostResponseHandler(client, url, onSuccess, onFailure)
        )
    }

    /**
     * Like fetchEventProgram, this passes the repository to its handler.
     */
    fun fetchUserEvent(
        eventId: Int, success: (EventRequest) -> Unit,
        failure: (String) -> Unit
    ){
        val url = "UserEvent?authtoken=${authtoken}&eventId=$eventId"
        val client = ApiClient.getInstance()
        val manager = client.fuelManager.get("${client.baseUrl}$url")
        val parser = Gson()
        manager.responseObject(
            deserializer = JsonResponseConverter(parser),
            handler = RequestResultHandler3(client, url, success, this, failure)
        )
    }

    /**
     * Fuel response handler for the custom-field POST. It receives the request, the response and
     * the parsed Result, sends Success values to ApiResponseCallback and sends Failure values to
     * ErrorMessageMapper.
     */
    private class PostResponseHandler(val client: ApiClient,
                                      val url:String,
                                      val onSuccess: (SendRequest) -> Unit,
                                      val onFailure: (String) -> Unit): Function3<Request, Response, Result<SendRequest, FuelError>, Unit> {
        /**
         * Logged for both outcomes, so the word success in this text does not mean the request
         * succeeded.
         */
        override fun invoke(request: Request, response: Response, result: Result<SendRequest, FuelError>) {
            // The query string carries the auth token, so only the path is logged.
            Log.d("HTTP", "REQUEST Post success ${client.baseUrl}${url.substringBefore('?')}")
            when (result) {
                is Result.Failure -> {
                    // Default text for any failure that matches none of the checks below,
                    // including a failure with a null message.
                    var msg = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    Log.d("HTTP", "Result.Failure ${result.error}")
                    // Checks run in order and the first match wins. Only a message containing 500
                    // and none of the earlier patterns switches to the server-error text; all
                    // other matches keep the unavailable-server text. Example: "HTTP Exception
                    // 500" gets the server-error text, but a message containing both 502 and 500
                    // gets the unavailable text.
                    if(result.error.message?.contains("Unable to resolve host")==true){
                        msg = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    }else if(result.error.message?.contains("502", ignoreCase = true)==true){
                        msg = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    }else if(result.error.message?.contains("500", ignoreCase = true)==true){
                        msg = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                    }else if(result.error.message?.contains("404", ignoreCase = true)==true){
                        msg = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    }
                    // The new error is built from the chosen text alone; the original FuelError
                    // survives only in the log line above.
                    val error = Result.Failure(FuelError.wrap(Exception(msg)))
                    // On a Failure, success does nothing and failure runs, so only
                    // ErrorMessageMapper acts here.
                    error.success(ApiResponseCallback(onSuccess, onFailure))
                    error.failure(ErrorMessageMapper(onFailure))

                }
                is Result.Success -> {
                    Log.d("HTTP", "REQUEST result $result")
                    // On a Success the reverse holds: ApiResponseCallback gets the parsed
                    // SendRequest, and the failure call does nothing.
                    result.success(ApiResponseCallback(onSuccess, onFailure))
                    result.failure(ErrorMessageMapper(onFailure))

                }
            }
        }

    }
}
