/*
 * Fetches and updates the signed-in user's profile data over HTTP. Each URL is built from the
 * ApiClient base URL, an endpoint name and the authtoken, and results go either to listeners the
 * caller supplies or into LiveData that screens observe. The profile and promocodes LiveData start
 * their own request the first time they are read. Their handlers post the parsed reply, and on a
 * network failure they fall back to the JSON last cached under the same key and show a
 * server-unavailable snackbar. Handlers for one-shot actions treat a body of "true" as success and
 * pass anything else to the error listener. One repository is shared through the companion's
 * instance, and authToken must be set before any request method except sendConfirmCode reads it.
 */
package app.events4

import kotlin.jvm.internal.Ref.LongRef
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.result.success
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.UploadProgressReporter
import app.core.BadgeCounts
import app.core.NotificationHelper
import app.core.createLongSnackbarText
import com.github.kittinunf.fuel.core.DataPart
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.gson.responseObject
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import java.net.URLEncoder
import app.model.EventsRequest
import app.model.ProfileRequest
import app.model.SendRequest
import app.model.PromocodesRequest

/**
 * Keeps no request state between calls apart from authToken and the three LiveData. Every method
 * builds a fresh client from ApiClient.getInstance(), so several calls may be in flight at once,
 * and nothing here orders their replies.
 */
class ProfileRepository {
    /**
     * Every request method except sendConfirmCode reads it without checking, so a read before
     * assignment throws UninitializedPropertyAccessException. The value goes into URLs as it is,
     * without encoding.
     */
    lateinit var authToken: String
    /**
     * This code only ever sets it to null: RequestHandler does so after a successful RemovePhoto,
     * and clear() does so at sign-out.
     */
    val photo = MutableLiveData<Bitmap?>(null)

    /**
     * The first read creates the LiveData and, inside apply, calls this repository's loadProfile,
     * since MutableLiveData has no such member. The request therefore starts only when a screen
     * first asks for profile. Later reads return the same object, so a refresh needs an explicit
     * loadProfile call.
     */
    private val profile: MutableLiveData<ProfileRequest> by lazy {
        MutableLiveData<ProfileRequest>().apply { loadProfile() }
    }

    /**
     * Like profile, the first access starts UserPromocodes. The handler posts the PromocodesRequest
     * into it.
     */
    val promocodes: MutableLiveData<PromocodesRequest> by lazy {
        MutableLiveData<PromocodesRequest>().apply { loadPromocodes() }
    }

    /**
     * Fetches the unread counts and calls onResult(newsForRead, notificationsForRead, adsForRead)
     * only when the reply's result flag is true. A false flag, or a failure with nothing cached,
     * calls nothing at all, so callers must not wait on it.
     */
    fun loadBadges(onResult: (Int, Int, Int) -> Unit) {
        // This tag is also the cache key. It holds no "eventId=", so substringAfter returns its
        // default "" and, for token T, the key is just badges?authtoken=T. A new token therefore
        // means a different cache entry.
        val requestTag = "badges?authtoken=$authToken"
        val httpClient = ApiClient.getInstance()
        val url = httpClient.baseUrl + requestTag
        httpClient.createClient().get(url).responseObject<BadgeCounts> { _, _, result ->
            Log.d("HTTP", "REQUEST success " + httpClient.baseUrl + requestTag)
            // Only transport and HTTP errors come here; a reply that parsed but carries result
            // false goes to the success branch.
            if (result is Result.Failure) {
                Log.d("HTTP", "Result.Failure " + result.error)

                // The text is chosen by substring of the error message, checked in this order:
                // host-resolution failure, then 502, 500 and 404, without regard to case. Only 500
                // picks the server-error wording; every other case keeps the unavailability text.
                val errorStr = result.error.message
                var defaultErrorMess =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                if (errorStr != null && errorStr.contains("Unable to resolve host")) {
                    defaultErrorMess =
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else if (errorStr != null && errorStr.contains("502", true)) {
                    defaultErrorMess =
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else if (errorStr != null && errorStr.contains("500", true)) {
                    defaultErrorMess =
                        "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                } else if (errorStr != null && errorStr.contains("404", true)) {
                    defaultErrorMess =
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                }

                // fall back to the last cached response for this request
                val cached: BadgeCounts? =
                    if (requestTag.substringBefore("?") != "AddMessage" || requestTag.substringBefore("?") != "AddMetric"
                        || requestTag.substringBefore("?") != "SwitchFavorite"
                        || requestTag.substringBefore("?") != "DeleteMessage" || requestTag.substringBefore("?") != "EditMessage"
                    ) {
                        val tempDir = MainApplication.tempDir
                        val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()
                        // Reads the JSON that the success branch below stored under the same key.
                        // cacheError is ignored, and a missing entry gives a null strJson and so
                        // no cached counts.
                        val (strJson, cacheError) = cache.get(requestTag + requestTag.substringAfter("eventId=", ""))
                        if (strJson != null) Gson().fromJson(strJson, BadgeCounts::class.java) else null
                    } else null

                // The tag starts with "badges", so this branch runs. Cached counts are delivered
                // behind a snackbar, and without them result2 is a Failure whose success block
                // does nothing.
                if (requestTag.substringBefore("?") != "AddMessage" && requestTag.substringBefore("?") != "DeleteMessage") {
                    val result2: Result<BadgeCounts, Exception> =
                        if (cached != null) Result.Success(cached) else Result.error(Exception(defaultErrorMess))
                    if (result2 is Result.Success) {
                        // Any snackbar already held by the shared ApiClient is dismissed before it
                        // is replaced, so repeated failures leave one snackbar on screen instead
                        // of stacking them.
                        httpClient.snackbar?.dismiss()
                        httpClient.snackbar = createLongSnackbarText(
                            MainApplication.appContext,
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        )
                        httpClient.snackbar?.show()
                        // Stale counts still reach onResult, but only if the cached reply itself
                        // had result true.
                        result2.success { data: BadgeCounts ->
                            if (data.result) onResult(data.newsForRead, data.notificationsForRead, data.adsForRead)
                        }
                    } else if (result2 is Result.Failure) {
                        result2.success { data: BadgeCounts ->
                            if (data.result) onResult(data.newsForRead, data.notificationsForRead, data.adsForRead)
                        }
                    }
                } else {
                    Result.Failure(
                        Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                    ).success { data: BadgeCounts ->
                        if (data.result) onResult(data.newsForRead, data.notificationsForRead, data.adsForRead)
                    }
                }
            } else {
                Log.d("HTTP", "REQUEST result $result")
                // onResult runs before the reply is written to the cache, so the badges are not
                // held back by the cache write.
                result.success { data: BadgeCounts ->
                    if (data.result) onResult(data.newsForRead, data.notificationsForRead, data.adsForRead)
                }
                // A new cache object is configured on MainApplication.tempDir for every reply.
                // Neither stored nor storeError is checked, so a failed write only means no
                // fallback on the next failure.
                val tempDir = MainApplication.tempDir
                val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()
                val (stored, storeError) = cache.put(
                    requestTag + requestTag.substringAfter("eventId=", ""),
                    Gson().toJson(result.get())
                )
                if (requestTag.substringBefore("?") == "UserEvents") {
                    CacheManager<EventsRequest>().putUserEvent(requestTag, result.get() as EventsRequest)
                }
            }
        }
    }

    /** loadBadges under the name MainActivity calls it by. */
    fun fetch(onResult: (Int, Int, Int) -> Unit) = loadBadges(onResult)

    /**
     * Reads the contact privacy setting of the signed-in user from the profile: successListener
     * gets "true" when the user lets others see the contact data and "false" otherwise.
     */
    fun getPrivacySettings(successListener: (String?) -> Unit, errorListener: (String?) -> Unit) {
        // Uses the same endpoint and tag as loadProfile, but the reply goes only to the listeners
        // and touches neither the profile LiveData nor the cache.
        val requestTag = "GetProfile?authtoken=$authToken"
        val httpClient = ApiClient.getInstance()
        val url = httpClient.baseUrl + requestTag
        httpClient.createClient().get(url).responseObject<ProfileRequest> { _, _, result ->
            Log.d("HTTP", "REQUEST success " + httpClient.baseUrl + requestTag)
            result.fold({ data ->
                if (data.result) {
                    // showContactInfo?.toString() gives "true" or "false", or null when the reply
                    // has no user or no such value; successListener receives that null as it is.
                    successListener(data.user?.showContactInfo?.toString())
                } else {
                    // A reply with result false passes on its own message, which may be null.
                    errorListener(data.message)
                }
            }, { error -> errorListener(error.message) })
        }
    }

    /**
     * Sends GetProfile and lets EventRequestHandler post the outcome into profile.
     * ResultErrorHandler calls this again after a photo upload so that observers get the updated
     * profile.
     */
    fun loadProfile() {
        val requestTag = "GetProfile?authtoken=$authToken"
        val httpClient = ApiClient.getInstance()
        val url = httpClient.baseUrl + requestTag
        httpClient.createClient().get(url)
            .responseObject<ProfileRequest>(EventRequestHandler(httpClient, requestTag, this))
    }

    /**
     * Works like loadProfile but for UserPromocodes. EventListRequestHandler posts into
     * promocodes, and for token T the cache key is UserPromocodes?authtoken=T.
     */
    fun loadPromocodes() {
        val requestTag = "UserPromocodes?authtoken=$authToken"
        val httpClient = ApiClient.getInstance()
        val url = httpClient.baseUrl + requestTag
        val handler = EventListRequestHandler(httpClient, requestTag, this)
        httpClient.createClient().get(url).responseObject<PromocodesRequest>(handler)
    }

    /** The profile LiveData; Java reads it as getProfileData(). */
    val profileData: MutableLiveData<ProfileRequest>
        get() = profile

    /**
     * On a "true" body, RequestHandler clears photo before calling successListener, so the null is
     * already posted when the caller reacts.
     */
    fun removePhoto(successListener: (String?) -> Unit, errorListener: (String?) -> Unit) {
        val requestTag = "RemovePhoto?authtoken=$authToken"
        val httpClient = ApiClient.getInstance()
        val url = httpClient.baseUrl + requestTag
        val handler = RequestHandler(httpClient, requestTag, successListener, this, errorListener)
        httpClient.createClient().get(url).responseObject<String>(handler)
    }

    /**
     * phone may hold a phone number or an e-mail address. This is the only request that can be
     * sent before authToken is set; it adds the token only if it has been assigned.
     */
    fun sendConfirmCode(
        phone: String,
        successListener: (String?) -> Unit,
        errorListener: (String?) -> Unit
    ) {
        val url: String
        url = if (TextUtils.isDigitsOnly(phone)) {
            if (this::authToken.isInitialized) {
                "SendConfirmCode?phone=${phone}&authtoken=$authToken"
            } else {
                "SendConfirmCode?phone=$phone"
            }
        } else {
            if (this::authToken.isInitialized) {
                "SendConfirmCode?email=${URLEncoder.encode(phone, "UTF-8")}&authtoken=$authToken"
            } else {
                "SendConfirmCode?email=${URLEncoder.encode(phone, "UTF-8")}"
            }
        }
        val httpClient = ApiClient.getInstance()
        val url2 = "${httpClient.baseUrl}$url"
        // The handler gets the relative url only for logging. Success needs the body to be "true"
        // in any letter case.
        val handler = RequestResultHandler(httpClient, url, successListener, errorListener)
        httpClient.createClient().get(url2).responseObject<String>(handler)
    }

    fun updateSettings(
        showContacts: Boolean,
        enableNewsNotification: Boolean,
        enableEmailnotification: Int,
        successListener: () -> Unit,
        errorListener: (String?) -> Unit
    ) {
        // The Booleans are written as true or false and the Int as digits, with no encoding, and
        // pushEnable is always sent as true. For arguments true, false, 1 the query after the
        // token is showContactInfo=true&pushEnable=true&PushNewsEnable=false&Language=1.
        val url =
            "UpdateSettings?authtoken=" + authToken + "&showContactInfo=" + showContacts + "&pushEnable=" + true + "&PushNewsEnable=" + enableNewsNotification + "&Language=" + enableEmailnotification
        val httpClient = ApiClient.getInstance()
        val url2 = httpClient.baseUrl + url
        // successListener takes no argument here, which is why this handler is used rather than
        // RequestResultHandler.
        val handler = AlternateRequestResultHandler(httpClient, url, successListener, errorListener)
        httpClient.createClient().get(url2).responseObject<String>(handler)
    }

    fun addPhoto(
        photoPart: DataPart,
        successListener: () -> Unit,
        errorListener: (String?) -> Unit
    ) {
        // The multipart upload sends photoPart as its only part, and the reply is parsed as
        // SendRequest, whose result flag decides success.
        val url = "AddPhoto?authtoken=$authToken"
        val httpClient = ApiClient.getInstance()
        if (url.contains("AddMessage")) {
            NotificationHelper.INSTANCE.startNotification(photoPart.contentLength!!.toInt())
        }
        // A new mutable long is created for each upload and handed to UploadProgressReporter, so
        // nothing in it carries over from one upload to the next.
        val throttler = LongRef()
        val url2 = "${httpClient.baseUrl}$url"
        val httpRequest = httpClient.createClient().upload(url2)
        httpRequest.add(photoPart)
        val build = httpRequest.requestProgress(UploadProgressReporter(url, throttler, photoPart, null))
        // On success the handler calls successListener first and loadProfile after, so the
        // refreshed profile reaches the LiveData after the caller has been told.
        val resultHandler = ResultErrorHandler(successListener, this, errorListener)
        build.responseObject<SendRequest>(resultHandler)
    }

    /**
     * Handles the GetProfile response. On failure it falls back to the cached profile, or with none
     * posts a failed result that carries the error message; on success it refreshes the cache. The
     * cache key must match the one loadBadges and the other handlers use.
     */
    class EventRequestHandler(
        private val httpClient: ApiClient,
        private val requestTag: String,
        private val repository: ProfileRepository
    ) : (Request, Response, Result<ProfileRequest, FuelError>) -> Unit {
        override fun invoke(request: Request, response: Response, result: Result<ProfileRequest, FuelError>) {
            Log.d("HTTP", "REQUEST success " + httpClient.baseUrl + requestTag)
            // Only transport or HTTP failures reach the fallback; a parsed reply with result false
            // is posted and cached like any other.
            if (result is Result.Failure) {
                Log.d("HTTP", "Result.Failure " + result.error)

                val errorStr = result.error.message
                var defaultErrorMess =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                // For example, an error message containing "500" picks the server-error wording,
                // while "Unable to resolve host", 502 or 404 keep the unavailability text. Because
                // matching is by substring, any message that holds those digits counts.
                if (errorStr != null && errorStr.contains("Unable to resolve host")) {
                    defaultErrorMess =
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else if (errorStr != null && errorStr.contains("502", true)) {
                    defaultErrorMess =
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else if (errorStr != null && errorStr.contains("500", true)) {
                    defaultErrorMess =
                        "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                } else if (errorStr != null && errorStr.contains("404", true)) {
                    defaultErrorMess =
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                }

                // fall back to the last cached response for this request
                val cached: ProfileRequest? =
                    if (requestTag.substringBefore("?") != "AddMessage" || requestTag.substringBefore("?") != "AddMetric"
                        || requestTag.substringBefore("?") != "SwitchFavorite"
                        || requestTag.substringBefore("?") != "DeleteMessage" || requestTag.substringBefore("?") != "EditMessage"
                    ) {
                        val tempDir = MainApplication.tempDir
                        val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()
                        // For GetProfile?authtoken=T the key is the tag itself. It must match the
                        // key written on success below, or the fallback never finds an entry.
                        val (strJson, cacheError) = cache.get(requestTag + requestTag.substringAfter("eventId=", ""))
                        if (strJson != null) Gson().fromJson(strJson, ProfileRequest::class.java) else null
                    } else null

                if (requestTag.substringBefore("?") != "AddMessage" && requestTag.substringBefore("?") != "DeleteMessage") {
                    val result2: Result<ProfileRequest, Exception> =
                        if (cached != null) Result.Success(cached) else Result.error(Exception(defaultErrorMess))
                    if (result2 is Result.Success) {
                        httpClient.snackbar?.dismiss()
                        httpClient.snackbar = createLongSnackbarText(
                            MainApplication.appContext,
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        )
                        httpClient.snackbar?.show()
                        // The cached profile is posted as if it were fresh, so apart from the
                        // snackbar, observers cannot tell it from a live reply.
                        result2.success { data: ProfileRequest -> repository.profile.postValue(data) }
                    } else if (result2 is Result.Failure) {
                        // With no cache, observers get a ProfileRequest with result false, the
                        // chosen message and null for its remaining fields, so screens must check
                        // result before reading anything else.
                        repository.profile.postValue(ProfileRequest(false, defaultErrorMess, null, null))
                    }
                } else {
                    Result.Failure(
                        Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                    ).success { data: ProfileRequest -> repository.profile.postValue(data) }
                }
            } else {
                Log.d("HTTP", "REQUEST result $result")
                // Reading repository.profile initializes the lazy LiveData if nothing has read it
                // yet, and that starts one more loadProfile. On the usual path the lazy property
                // has already created it.
                result.success { data: ProfileRequest -> repository.profile.postValue(data) }
                val tempDir = MainApplication.tempDir
                val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()
                // Every successful reply overwrites the cache entry, including one with result
                // false, which a later failure would then replay.
                val (stored, storeError) = cache.put(
                    requestTag + requestTag.substringAfter("eventId=", ""),
                    Gson().toJson(result.get())
                )
                if (requestTag.substringBefore("?") == "UserEvents") {
                    CacheManager<EventsRequest>().putUserEvent(requestTag, result.get() as EventsRequest)
                }
            }
        }
    }

    internal class AlternateRequestResultHandler(
        private val httpClient: ApiClient,
        private val requestTag: String,
        private val successListener: () -> Unit,
        private val errorListener: (String?) -> Unit
    ) : (Request, Response, Result<String, FuelError>) -> Unit {
        /**
         * Success means a body equal to "true" ignoring case. Any other body, such as "false" or a
         * server message, goes to errorListener as the error text.
         */
        override fun invoke(request: Request, response: Response, result: Result<String, FuelError>) {
            Log.d("HTTP", "REQUEST success " + httpClient.baseUrl + requestTag)
            result.fold({ data ->
                if (data.equals("true", true)) {
                    successListener()
                } else {
                    errorListener(data)
                }
            }, { error -> errorListener(error.message) })
        }
    }

    /**
     * The same failure and caching flow as EventRequestHandler, but for PromocodesRequest posted into
     * promocodes (with no cache, a failed result). Cached JSON must still parse as PromocodesRequest.
     */
    class EventListRequestHandler(
        private val httpClient: ApiClient,
        private val requestTag: String,
        private val repository: ProfileRepository
    ) : (Request, Response, Result<PromocodesRequest, FuelError>) -> Unit {
        override fun invoke(request: Request, response: Response, result: Result<PromocodesRequest, FuelError>) {
            Log.d("HTTP", "REQUEST success " + httpClient.baseUrl + requestTag)
            if (result is Result.Failure) {
                Log.d("HTTP", "Result.Failure " + result.error)

                val errorStr = result.error.message
                var defaultErrorMess =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                if (errorStr != null && errorStr.contains("Unable to resolve host")) {
                    defaultErrorMess =
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else if (errorStr != null && errorStr.contains("502", true)) {
                    defaultErrorMess =
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else if (errorStr != null && errorStr.contains("500", true)) {
                    defaultErrorMess =
                        "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                } else if (errorStr != null && errorStr.contains("404", true)) {
                    defaultErrorMess =
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                }

                // fall back to the last cached response for this request
                val cached: PromocodesRequest? =
                    if (requestTag.substringBefore("?") != "AddMessage" || requestTag.substringBefore("?") != "AddMetric"
                        || requestTag.substringBefore("?") != "SwitchFavorite"
                        || requestTag.substringBefore("?") != "DeleteMessage" || requestTag.substringBefore("?") != "EditMessage"
                    ) {
                        val tempDir = MainApplication.tempDir
                        val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()
                        val (strJson, cacheError) = cache.get(requestTag + requestTag.substringAfter("eventId=", ""))
                        if (strJson != null) Gson().fromJson(strJson, PromocodesRequest::class.java) else null
                    } else null

                if (requestTag.substringBefore("?") != "AddMessage" && requestTag.substringBefore("?") != "DeleteMessage") {
                    val result2: Result<PromocodesRequest, Exception> =
                        if (cached != null) Result.Success(cached) else Result.error(Exception(defaultErrorMess))
                    if (result2 is Result.Success) {
                        httpClient.snackbar?.dismiss()
                        httpClient.snackbar = createLongSnackbarText(
                            MainApplication.appContext,
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        )
                        httpClient.snackbar?.show()
                        result2.success { data: PromocodesRequest -> repository.promocodes.postValue(data) }
                    } else if (result2 is Result.Failure) {
                        // Without a cache, promocodes gets result false and an empty list but no
                        // error text, so observers cannot learn why the load failed.
                        repository.promocodes.postValue(PromocodesRequest(false, emptyList()))
                    }
                } else {
                    Result.Failure(
                        Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                    ).success { data: PromocodesRequest -> repository.promocodes.postValue(data) }
                }
            } else {
                Log.d("HTTP", "REQUEST result $result")
                // The cache write below uses the same key that the failure branch reads,
                // UserPromocodes?authtoken=T.
                result.success { data: PromocodesRequest -> repository.promocodes.postValue(data) }
                val tempDir = MainApplication.tempDir
                val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()
                val (stored, storeError) = cache.put(
                    requestTag + requestTag.substringAfter("eventId=", ""),
                    Gson().toJson(result.get())
                )
                if (requestTag.substringBefore("?") == "UserEvents") {
                    CacheManager<EventsRequest>().putUserEvent(requestTag, result.get() as EventsRequest)
                }
            }
        }
    }

    /**
     * Works like AlternateRequestResultHandler, but successListener receives the body, which on
     * success is "true" in whatever letter case the server used.
     */
    internal class RequestResultHandler(
        private val httpClient: ApiClient,
        private val requestTag: String,
        private val successListener: (String?) -> Unit,
        private val errorListener: (String?) -> Unit
    ) : (Request, Response, Result<String, FuelError>) -> Unit {
        override fun invoke(request: Request, response: Response, result: Result<String, FuelError>) {
            Log.d("HTTP", "REQUEST success " + httpClient.baseUrl + requestTag)
            result.fold({ data ->
                if (data.equals("true", true)) {
                    successListener(data)
                } else {
                    errorListener(data)
                }
            }, { error -> errorListener(error.message) })
        }
    }

    /**
     * Used by removePhoto. Besides calling the listeners, it clears the repository's photo, but
     * only on a "true" body; any other outcome leaves the current photo in place.
     */
    internal class RequestHandler(
        private val httpClient: ApiClient,
        private val requestTag: String,
        private val successListener: (String?) -> Unit,
        private val repository: ProfileRepository,
        private val errorListener: (String?) -> Unit
    ) : (Request, Response, Result<String, FuelError>) -> Unit {
        override fun invoke(request: Request, response: Response, result: Result<String, FuelError>) {
            Log.d("HTTP", "REQUEST success " + httpClient.baseUrl + requestTag)
            result.fold({ data ->
                if (data.equals("true", true)) {
                    repository.photo.postValue(null)
                    successListener(data)
                } else {
                    errorListener(data)
                }
            }, { error -> errorListener(error.message) })
        }
    }

    /**
     * Used by addPhoto. Unlike the other handlers it reads the result flag of a parsed
     * SendRequest, and it needs no ApiClient because it logs nothing.
     */
    internal class ResultErrorHandler(
        private val successListener: () -> Unit,
        private val repository: ProfileRepository,
        private val errorListener: (String?) -> Unit
    ) : (Request, Response, Result<SendRequest, FuelError>) -> Unit {
        override fun invoke(request: Request, response: Response, result: Result<SendRequest, FuelError>) {
            result.fold({ data ->
                if (data.result) {
                    successListener()
                    // Reloads the profile so the new photo arrives through profile; on success
                    // this also replaces the cached GetProfile entry.
                    repository.loadProfile()
                } else {
                    errorListener(data.message)
                }
            }, { error -> errorListener(error.message) })
        }
    }

    /**
     * Holds the single repository shared across the app, plus aliases for callers that reach the
     * companion under other names.
     */
    companion object {
        /**
         * Created eagerly; the null check in getInstance only matters if this is ever reset. Sign-out
         * sets it to null so the next getInstance builds a repository without the old token.
         */
        @JvmField
        var instance: ProfileRepository? = ProfileRepository()

        /** This companion under the names its callers use. */
        @JvmField
        val holder: Companion = this

        @JvmField
        val companion: Companion = this

        /** The profile LiveData of repository, for the Java handlers that post into it. */
        @JvmStatic
        fun profileLiveDataOf(repository: ProfileRepository): MutableLiveData<ProfileRequest> =
            repository.profile

        /**
         * Drops the signed-in user's photo before sign-out releases the instance, so screens still
         * observing it show nothing of that user. The lazy profile and promocodes are not touched,
         * since reading them would start a request.
         */
        fun clear() {
            // When instance is already null this does nothing. postValue hands the null to
            // observers on the main thread later, not at once.
            instance?.photo?.postValue(null)
        }

        /**
         * Synchronized on the companion, so two threads that both find instance null still build
         * only one repository.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): ProfileRepository {
            if (instance == null) {
                instance = ProfileRepository()
            }
            // Returns the instance created here or earlier. A caller that set instance to null
            // beforehand gets a new repository whose authToken is unset.
            return instance!!
        }
    }
}
