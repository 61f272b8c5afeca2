/*
 * Loads the list of countries with their regions from the server's GetRegions endpoint and keeps
 * it in one shared LiveData. The first read of regions (or regionsData) creates that LiveData and
 * starts the request. The response callback later fills it with one of three things: the server
 * reply, the last reply cached on disk, or a failed CountryRegionsRequest carrying an error
 * message. Each successful reply is written to the disk cache so that a later failure can fall
 * back to it. The lookup methods read whatever value the LiveData holds at call time, so they see
 * nothing, or throw, until a response has arrived.
 */
package app.events4

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.google.gson.Gson
import app.model.CountryRegionsRequest
import app.model.EventsRequest
import app.model.Region
import com.github.kittinunf.fuel.gson.responseObject
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.sylatia.youevents.MainApplication

class RegionViewModel {
    companion object {
        @Suppress("PropertyName")
        @get:Synchronized
        val instance = RegionViewModel()
    }

    /**
     * Because this is lazy, reading it starts only one request; later reads reuse the same
     * LiveData. A fresh load needs an explicit requestRegions call, which posts into this same
     * LiveData.
     */
    val regions by lazy {
        MutableLiveData<CountryRegionsRequest>().also {
            requestRegions()
        }
    }

    /** The regions LiveData under the name its callers use. */
    val regionsData: MutableLiveData<CountryRegionsRequest>
        get() = regions

    /**
     * Gathers each country's flagIconUrl in server order and skips nulls; returns an empty list
     * while no data has loaded.
     */
    fun getRegionNames() : ArrayList<String> {
        val countries = arrayListOf<String>()
        regions.value?.data?.forEach { country ->
            country.flagIconUrl?.let {
                countries.add(it)
            }
        }
        return countries
    }

    /**
     * Prefixes each non-null phoneCode with a plus sign, so a phoneCode of "7" becomes "+7".
     */
    fun getRegionTags() : ArrayList<String> {
        val countries = arrayListOf<String>()
        regions.value?.data?.forEach { country ->
            country.phoneCode?.let {
                countries.add("+$it")
            }
        }
        return countries
    }

    /**
     * Matches tag against phoneCode exactly as stored, without the plus that getRegionTags adds.
     * Throws NullPointerException when no data has loaded, nothing matches, or the match has no
     * phoneMask.
     */
    fun findRegionName(tag: String) : String {
        return regions.value?.data?.
                    firstOrNull { it.phoneCode == tag }?.
                phoneMask!!
    }

    /**
     * pos is compared to the country id, not used as a list index; throws NullPointerException
     * when data is missing or no country has that id.
     */
    fun getRegionItems(pos: Int) : List<Region> {
        val country = regions.value?.data?.firstOrNull { it.id == pos }
        return country!!.regions
    }

    fun requestRegions() {
        val webClient = ApiClient.getInstance()
        // The success log in the callback runs for every response, failures included, before the
        // result is checked.
        webClient.fuelManager.get(webClient.baseUrl + "GetRegions")
            .responseObject<CountryRegionsRequest> { _, _, regionsResult ->
                Log.d("HTTP", "REQUEST success " + webClient.baseUrl + "GetRegions")
                // The literal has no "?", so action is always "GetRegions", and the action checks
                // below are decided by that value.
                val action = "GetRegions".substringBefore("?")
                when (regionsResult) {
                    is Result.Failure -> {
                        Log.d("HTTP", "Result.Failure " + regionsResult.error)
                        val errMsg: String? = regionsResult.error.message
                        // Default text; of the matched cases only a message containing "500" gets
                        // the different server-error text, while the others keep the same
                        // unavailable text.
                        var serverError = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                        if(errMsg?.startsWith("Unable to resolve host") == true) {
                            serverError = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                        } else if(errMsg?.contains("502", true) == true) {
                            serverError = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                        } else if(errMsg?.contains("500", true) == true) {
                            serverError = Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
                        } else if(errMsg?.contains("404", true) == true) {
                            serverError = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                        }
                        // Fall back to the cached response of this request
                        var cacheValue: CountryRegionsRequest? = null
                        if (action != "AddMessage" || action != "AddMetric" || action != "SwitchFavorite" ||
                            action != "DeleteMessage" || action != "EditMessage") {
                            // The key stays "GetRegions" since there is no "eventId=" to strip.
                            // component1 yields the stored JSON, or null when nothing is cached,
                            // and Gson turns it back into a CountryRegionsRequest.
                            cacheValue = CacheBuilder.config(MainApplication.tempDir, StringDataConvertible()).build().get("GetRegions".replace("eventId=", ""))
                                .component1()?.let { Gson().fromJson(it, CountryRegionsRequest::class.java) }
                        }

                        if (action != "AddMessage" && action != "DeleteMessage") {
                            // A cached value wins; with no cache the result carries serverError
                            // instead.
                            val result: Result<CountryRegionsRequest, Exception> = cacheValue?.let {
                                Result.Success(it)
                            } ?: run {
                                Result.error(serverError)
                            }
                            when(result) {
                                is Result.Success -> {
                                    // A cache hit still replaces any current snackbar with the
                                    // unavailable notice before publishing the stale data, so the
                                    // user knows it is not fresh.
                                    webClient.snackbar?.dismiss()
                                    webClient.snackbar = createLongSnackbarText(MainApplication.context,
                                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                                    webClient.snackbar?.show()
                                    result.success { value ->
                                        regions.value = value
                                    }
                                    result.failure {
                                        regions.value = CountryRegionsRequest(false, null, null, (it as Throwable).message)
                                    }
                                }
                                is Result.Failure -> {
                                    result.success { value ->
                                        regions.value = value
                                    }
                                    result.failure {
                                        // With no cache, regions receives a CountryRegionsRequest
                                        // marked false, with no data, and with serverError's
                                        // message.
                                        regions.value = CountryRegionsRequest(false, null, null, result.component2()?.message)
                                    }
                                }
                            }
                        } else {
                            val result: Result<CountryRegionsRequest, Exception> =
                                    Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                            result.success { value ->
                                regions.value = value
                            }
                            result.failure {
                                regions.value = CountryRegionsRequest(false, null, null, result.component2()?.message)
                            }
                        }
                    }
                    else -> {
                        Log.d("HTTP", "REQUEST result $regionsResult")
                        regionsResult.success { value ->
                            regions.value = value
                        }
                        regionsResult.failure {
                            regions.value = CountryRegionsRequest(false, null, null, regionsResult.component2()?.message)
                        }

                        // Stores the reply as JSON under the same key read in the failure branch,
                        // so the fallback only works after at least one earlier successful load.
                        CacheBuilder.config(MainApplication.tempDir, StringDataConvertible()).build()
                            .put("GetRegions".replace("eventId=", ""), Gson().toJson(regionsResult.get()))
                        when (action) {
                            "UserEvents" -> {
                                CacheManager<EventsRequest>().putUserEvent("GetRegions", regionsResult.get() as EventsRequest)
                            }
                        }
                    }
                }
            }
    }
}
