/*
 * Loads a DiaryUser from the UserDiary endpoint and publishes it through a live data, falling back
 * to a disk-cached copy when the request fails. One shared repository holds the token set by
 * withToken, which loadDiary puts into the query string, so withToken must run before the first
 * request. RequestCallback handles the Fuel response and caches each successful diary as JSON. It
 * hands either the fresh or the cached diary to EventsCallback, which posts it and sums record
 * counts of its first section into a badge update run on the main thread.
 */
package app.events4

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.core.MessageUtils
import app.dialogs.AppUtil
import com.github.kittinunf.result.success as dispatch
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.prefs.PreferenceUtils
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.gson.responseObject
import com.github.kittinunf.result.Result
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.MainApplication
import app.model.DiaryUser
import app.model.EventsRequest
import kotlin.jvm.internal.Ref
import app.util.EventIdBuilder
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.google.gson.Gson

class DiaryRepository {

    companion object InstanceProvider {
        val instance = DiaryRepository()

        @Synchronized
        fun withToken(token: String): DiaryRepository {
            val f = instance
            f.authtoken = token
            return f
        }

        /** This companion under the name its callers use (DiaryRepository.factory). */
        @JvmField
        val factory: InstanceProvider = this

        /** withToken under the name some callers use. */
        @JvmStatic
        fun getInstance(token: String): DiaryRepository = withToken(token)

        /** withToken under the name other callers use (DiaryRepository.factory.create). */
        fun create(token: String): DiaryRepository = withToken(token)
    }

    /**
     * Read only in loadDiary's request branch; reading it before withToken has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var authtoken: String

    //region Live data
    // Creating the live data starts the first load of the diary.
    val updatesLazy = lazy {
        val u = MutableLiveData<DiaryUser>()
        loadDiary()
        return@lazy u
    }
    //endregion


    @JvmField
    val needUpdate = MutableLiveData<Boolean>()

    fun getNeedUpdate(): MutableLiveData<Boolean> {

        Log.d("areNeedUpdate","areNeedUpdate")

        return needUpdate
    }

    private var firstLoad = true

    fun loadDiary() {

        if (firstLoad) {
            // The first call only initializes the live data, whose initializer calls back here.
            firstLoad = false
            val updates = updatesLazy.value
        }
        else {

            val url = "UserDiary" + "?authtoken=" + authtoken

            // A fresh counter for each request, shared by the two callbacks, so a badge total
            // never adds onto the total of an earlier response.
            val count = Ref.IntRef()

            val client = ApiClient.getInstance()

            val request = client.manager.get(client.baseUrl + url)

            // responseObject parses the body into DiaryUser with Gson and calls RequestCallback
            // with a Result holding either the diary or a FuelError.
            request.responseObject<DiaryUser>(
                RequestCallback(
                    client,
                    url,
                    this,
                    count
                )
            )
        }
    }

    private class RequestCallback(
        private val client: ApiClient,
        private val url: String,
        private val repo: DiaryRepository,
        private val count: Ref.IntRef
    ) : Function3<Request, Response, Result<DiaryUser, FuelError>, Unit> {

        override fun invoke(
            request: Request,
            response: Response,
            result: Result<DiaryUser, FuelError>
        ) {

            Log.d ("HTTP", "REQUEST success " + client.baseUrl + url.substringBefore("?"))

            when (result) {

                is Result.Failure -> {

                    Log.d ("HTTP", "Result.Failure " + result.error)

                    val error = result.error.message

                    // Default text. The checks below run in order and only the first match
                    // applies, so a message containing both 502 and 500 keeps the unavailable
                    // text; only 500 selects the server-error text, and the host check is
                    // case-sensitive.
                    var errMsg = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

                    error?.let {

                        if (it.contains("Unable to resolve host", false)) {
                            errMsg = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

                        } else if (it.contains("502", true)) {
                            errMsg = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

                        } else if (it.contains("500", true)) {
                            errMsg = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."

                        } else if (it.contains("404", true)) {
                            errMsg = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        }
                    }

                    // The endpoint name without its query, UserDiary for requests sent by
                    // loadDiary.
                    val from = url.substringBefore( "?")
                    // Reads the last cached diary for this URL from a disk cache in the tempDir
                    // preference directory, under the same key the success branch writes, and
                    // parses it back from JSON; a missing entry gives null.
                    val errData = if (from != "AddMessage" || from != "AddMetric" || from != "SwitchFavorite" ||
                        from != "DeleteMessage" || from != "EditMessage"
                    ) CacheBuilder.config(
                        PreferenceUtils.getPreference(
                            MainApplication.getInstance(),
                            "tempDir"
                        ), StringDataConvertible(), CacheManager.CacheConfigurer).build().get(EventIdBuilder.build(url, StringBuilder(), url, "eventId=", "")).component1()?.let { Gson().fromJson(it, DiaryUser::class.java) } else null

                    if (from != "AddMessage" && from != "DeleteMessage") {

                        // Result.of turns a null cache value into a Failure carrying errMsg, and a
                        // cached diary into a Success.
                        val errResult = Result.of(errData) { Exception(errMsg) }

                        when (errResult) {
                            is Result.Success -> {

                                // On a cache hit, any earlier snackbar is dismissed and a fixed
                                // unavailable notice is shown before the cached diary is
                                // dispatched.
                                client.snackbar?.dismiss()
                                client.snackbar = MessageUtils.createLongSnackbarText(MainApplication.getInstance(),
                                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                                client.snackbar?.show()

                                // dispatch is Result.success: it calls EventsCallback only for a
                                // Success, so a Failure passes nothing on and the live data keeps
                                // its previous value.
                                errResult.dispatch(EventsCallback(repo, count))
                            }
                            is Result.Failure -> {
                                errResult.dispatch(EventsCallback(repo, count))
                            }
                        }
                    }
                    else {
                        Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                            .dispatch(EventsCallback(repo, count))
                    }
                }

                else -> {

                    Log.d ("HTTP", "REQUEST result " + result)

                    // The fresh diary is published first, then stored as JSON under the key the
                    // failure branch reads back after a later failed request.
                    result.dispatch(EventsCallback(repo, count))

                    CacheBuilder.config(
                        PreferenceUtils.getPreference(
                            MainApplication.getInstance(),
                            "tempDir"
                        ), StringDataConvertible(), CacheManager.CacheConfigurer).build().put(EventIdBuilder.build(url, StringBuilder(), url, "eventId=", ""), Gson().toJson(result.get()))

                    when (url.substringBefore("?")) {
                        "UserEvents" -> {
                            CacheManager<EventsRequest>().putUserEvent(url, result.get() as EventsRequest)
                        }
                    }
                }
            }
        }
    }

    private class EventsCallback(private val repo: DiaryRepository, private val count: Ref.IntRef) :
        (DiaryUser) -> Unit {

        override fun invoke(data: DiaryUser) {

            // postValue can be called from the response thread; observers receive the value later
            // on the main thread.
            repo.updatesLazy.value.postValue(data)

            if (data.diary?.sections?.isNotEmpty() == true) {

                // The records are iterated as key/value entries, and the !! throws if the first
                // section has no records. Only positive counts are added, with a null count taken
                // as 0: counts 2, null, 0 and 3 give 5.
                data.diary?.sections?.get(0)?.records!!.forEach { item ->

                    val s = item.value


                    if (s?.count ?: 0 > 0)
                        count.element += s?.count ?: 0
                }

                // The badge changes only when the diary has sections. The cast requires the
                // controller's context to be MainActivity, and runOnUiThread moves
                // DiaryBadgeUpdater onto the main thread.
                val nC = BottomNavController.getInstance()
                val updateBadgeCountTask = DiaryBadgeUpdater(count.element, nC)
                (nC.context as MainActivity).runOnUiThread(updateBadgeCountTask)
            }
        }
    }

}
