/*
 * Sends GET requests to the backend through ApiClient, reads each reply with Gson as Login, and
 * keeps a JSON copy of every successful reply in a disk cache found through the "tempDir"
 * preference. Each method builds a relative path. The part before "?" names the endpoint, and that
 * name decides whether a failed request may be answered from the cache. On failure, the error
 * message is mapped to a user-facing exception, a cached reply is looked up under the key the
 * success path writes, and the outcome is wrapped in a Result. Only authenticateExternal passes
 * outcomes on to caller callbacks.
 */
package app.events4

import android.net.Uri
import android.os.Build
import android.util.Log
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.Cache
import com.github.kittinunf.fuse.core.build
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.FragmentHelpers
import app.prefs.PreferenceUtils
import app.ui2.appInfoString
import app.util.EventIdBuilder
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.fuel.gson.gsonDeserializer
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.model.EventsRequest
import app.model.Login

/**
 * Holds no state between calls: the base URL and shared snackbar live in ApiClient, and stored
 * replies live in the cache.
 */
object EventApi {
	// Requests that never fall back to a cached response when the server fails
	private val EVENT_LIST_IGNORE_ERRORS = setOf(
		"AddMessage",
		"AddMetric",
		"SwitchFavorite",
		"DeleteMessage",
		"EditMessage",
		"AuthenticateByExternal"
	)

	/** Stores [value] as JSON in [cache] under [key] (the cache write every request makes). */
	private fun encodeRequest(value: Any?, cache: Cache<String>, key: String) = cache.put(key, Gson().toJson(value))

	/**
	 * Sends the token to the Logout endpoint. All handling happens later inside the Fuel callback,
	 * and nothing is returned to the caller.
	 */
	fun logout(authToken: String) {
		// The endpoint name taken from this path is "Logout". It is not in
		// EVENT_LIST_IGNORE_ERRORS, so a failed logout may be answered from the cache.
		val requestUrl = "Logout?authtoken=$authToken"
		val apiClient = ApiClient.instance()

		// The URL is baseUrl plus the relative path, but only the relative path, query included,
		// goes into the cache key, so the key does not depend on the base URL.
		apiClient.createClient().get(apiClient.baseUrl + requestUrl)
			.response(gsonDeserializer<Login>()) { _, _, result ->
				Log.d("HTTP", "REQUEST success ${apiClient.baseUrl}${requestUrl.substringBefore("?")}")
				if (result is Result.Failure) {
					Log.e("HTTP", "Result.Failure ${result.error}")
					val match = result.error.message
					// Default used when the error message is null or matches none of the checks
					// below. The checks run in order, so a message containing both "502" and "500"
					// gets the 502 wording. Only "500" selects the server-error wording; the other
					// cases keep the unavailable wording.
					var fallbackError: Exception =
						FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
					if (match != null && match.startsWith("Unable to resolve host")) {
						fallbackError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
					} else if (match != null && match.contains("502", true)) {
						fallbackError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
					} else if (match != null && match.contains("500", true)) {
						fallbackError = FuelError.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
					} else if (match != null && match.contains("404", true)) {
						fallbackError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
					}
					// Endpoints in EVENT_LIST_IGNORE_ERRORS skip the read and leave cached null.
					// The cache is rebuilt from the "tempDir" preference on each call rather than
					// kept.
					val cached: Login? = if (requestUrl.substringBefore("?") !in EVENT_LIST_IGNORE_ERRORS) {
						val tempDir: String = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
						val cache = CacheBuilder.config(tempDir, StringDataConvertible(), CacheManager.CacheConfigurer).build()
						// The key comes from the same EventIdBuilder call as the write in the
						// success branch, so a hit returns the last successful reply for this
						// exact path. A miss gives a null jsonString and cached stays null.
						val (jsonString, readError) = cache.get(EventIdBuilder.build(requestUrl, StringBuilder(), requestUrl, "eventId=", ""))
						if (jsonString != null) Gson().fromJson(jsonString as String, Login::class.java) else null
					} else {
						null
					}

					// AddMessage and DeleteMessage always end in a plain failure, with no cache
					// lookup result used and no snackbar. Every other endpoint goes through the
					// fallback below.
					if (requestUrl.substringBefore("?") != "AddMessage" &&
						requestUrl.substringBefore("?") != "DeleteMessage"
					) {
						// Result.of turns a null cached value into a Failure carrying
						// fallbackError and a non-null one into a Success. For example, no cache
						// entry gives Failure(fallbackError).
						val resultToFallback = Result.of(cached) { fallbackError }
						when (resultToFallback) {
							is Result.Success -> {
								// Dismissing the old snackbar before replacing the shared
								// ApiClient.snackbar keeps at most one on screen. It warns that
								// the server is unavailable even though a cached reply was found.
								apiClient.snackbar?.dismiss()
								apiClient.snackbar = createLongSnackbarText(
									MainApplication.rootView,
									"К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
								)
								apiClient.snackbar?.show()
								resultToFallback.success { }
								resultToFallback.failure { }
							}
							is Result.Failure -> {
								resultToFallback.success { }
								resultToFallback.failure { }
							}
						}
					} else {
						// This message is the unavailable wording whatever fallbackError was
						// chosen above.
						val failure = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
						failure.success { }
						failure.failure { }
					}
				} else {
					// Success branch: the reply is logged and then written to the cache.
					Log.d("HTTP", "REQUEST result $result")
					result.success { }
					result.failure { }
					val tempDir: String = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
					val cache = CacheBuilder.config(tempDir, StringDataConvertible(), CacheManager.CacheConfigurer).build()
					// Stores the reply as JSON under the path's key, so a later failure of the
					// same path can be answered with it.
					val (stored, storeError) = encodeRequest(
						result.get(),
						cache,
						EventIdBuilder.build(requestUrl, StringBuilder(), requestUrl, "eventId=", "")
					)
					if (requestUrl.substringBefore("?") == "UserEvents") {
						CacheManager<EventsRequest>().putUserEvent(requestUrl, result.get() as EventsRequest)
					}
				}
			}
	}

	/** This object under the name its callers use (EventApi.client). */
	@JvmField
	val client: EventApi = this

	/**
	 * Records an app-open event for the token, with device name, OS name and OS release. It
	 * follows the same failure and caching flow as logout.
	 */
	fun addMetric(authToken: String) {
		// Manufacturer and model are joined by a space; for example, "Foo" and "Bar" give "Foo
		// Bar".
		val device = "${Build.MANUFACTURER} ${Build.MODEL}"
		val fullPath = "AddMetric?" +
			"authtoken=" + authToken +
			"&device=" + device +
			"&OS=android" +
			"&version=" + Build.VERSION.RELEASE +
			"&appaction=openapp"

		val apiClient = ApiClient.instance()

		apiClient.createClient().get("${apiClient.baseUrl}$fullPath")
			.response(gsonDeserializer<Login>()) { _, _, result ->
				Log.d("HTTP", "REQUEST success ${apiClient.baseUrl}${fullPath.substringBefore("?")}")
				if (result is Result.Failure) {
					Log.e("HTTP", "Result.Failure ${result.error}")
					val match = result.error.message
					var fallbackError: Exception =
						FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
					if (match != null && match.startsWith("Unable to resolve host")) {
						fallbackError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
					} else if (match != null && match.contains("502", true)) {
						fallbackError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
					} else if (match != null && match.contains("500", true)) {
						fallbackError = FuelError.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
					} else if (match != null && match.contains("404", true)) {
						fallbackError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
					}
					// The path starts with "AddMetric", which is in EVENT_LIST_IGNORE_ERRORS, so
					// cached is always null here. Result.of below therefore always yields
					// Failure(fallbackError), and the snackbar arm is never taken.
					val cached: Login? = if (fullPath.substringBefore("?") !in EVENT_LIST_IGNORE_ERRORS) {
						val dir: String = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
						val cache = CacheBuilder.config(dir, StringDataConvertible(), CacheManager.CacheConfigurer).build()
						val (v, readError) = cache.get(EventIdBuilder.build(fullPath, StringBuilder(), fullPath, "eventId=", ""))
						if (v != null) Gson().fromJson(v as String, Login::class.java) else null
					} else {
						null
					}

					if (fullPath.substringBefore("?") != "AddMessage" &&
						fullPath.substringBefore("?") != "DeleteMessage"
					) {
						// With cached always null, this dispatch ends in the Failure arm.
						val fallback = Result.of(cached) { fallbackError }
						when (fallback) {
							is Result.Success -> {
								apiClient.snackbar?.dismiss()
								apiClient.snackbar = createLongSnackbarText(
									MainApplication.rootView,
									"К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
								)
								apiClient.snackbar?.show()
								fallback.success { }
								fallback.failure { }
							}
							is Result.Failure -> {
								fallback.success { }
								fallback.failure { }
							}
						}
					} else {
						val failure = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
						failure.success { }
						failure.failure { }
					}
				} else {
					Log.d("HTTP", "REQUEST result $result")
					result.success { }
					result.failure { }
					// Successes still write an entry for this path, even though failures of this
					// endpoint never read it.
					val dir: String = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
					val cache = CacheBuilder.config(dir, StringDataConvertible(), CacheManager.CacheConfigurer).build()
					val (stored, storeError) = encodeRequest(
						result.get(),
						cache,
						EventIdBuilder.build(fullPath, StringBuilder(), fullPath, "eventId=", "")
					)
					if (fullPath.substringBefore("?") == "UserEvents") {
						CacheManager<EventsRequest>().putUserEvent(fullPath, result.get() as EventsRequest)
					}
				}
			}
	}

	/**
	 * Signs in with an external provider's token. Exactly one of onSuccess or onFailure runs for
	 * each reply, on the success path or the failure path.
	 */
	fun authenticateExternal(
		token: String,
		provider: Int,
		email: String?,
		onSuccess: (Login) -> Unit,
		onFailure: (String?) -> Unit
	) {
		// For example, provider 2 and token "a b" give
		// "AuthenticateByExternal?type=2&token=a%20b&deviceid=…", with the token escaped by
		// Uri.encode. The endpoint name is "AuthenticateByExternal".
		var base = "AuthenticateByExternal?type=" + provider + "&token=" + Uri.encode(token) + "&deviceid=" + appInfoString(MainApplication.getInstance())
		// The email parameter is added only when email is non-null. Without it, the path ends at
		// the deviceid value.
		if (email != null) base = "$base&email=$email"
		val apiClient = ApiClient.instance()

		apiClient.createClient().get(apiClient.baseUrl + base)
			.response(gsonDeserializer<Login>()) { _, _, result ->
				Log.d("HTTP", "REQUEST success ${apiClient.baseUrl}${base.substringBefore("?")}")
				if (result is Result.Failure) {
					Log.e("HTTP", "Result.Failure ${result.error}")
					val r = result.error.message
					var fallbackError: Exception =
						FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
					if (r != null && r.startsWith("Unable to resolve host")) {
						fallbackError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
					} else if (r != null && r.contains("502", true)) {
						fallbackError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
					} else if (r != null && r.contains("500", true)) {
						fallbackError = FuelError.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
					} else if (r != null && r.contains("404", true)) {
						fallbackError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
					}
					// AuthenticateByExternal is in EVENT_LIST_IGNORE_ERRORS, so no stored login is
					// ever restored here. Every failed sign-in therefore reaches onFailure rather
					// than onSuccess.
					val restored: Login? = if (base.substringBefore("?") !in EVENT_LIST_IGNORE_ERRORS) {
						val tempDir: String = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
						val cache = CacheBuilder.config(tempDir, StringDataConvertible(), CacheManager.CacheConfigurer).build()
						val (v, readError) = cache.get(EventIdBuilder.build(base, StringBuilder(), base, "eventId=", ""))
						if (v != null) Gson().fromJson(v as String, Login::class.java) else null
					} else {
						null
					}

					if (base.substringBefore("?") != "AddMessage" &&
						base.substringBefore("?") != "DeleteMessage"
					) {
						// With restored null, this is a Failure, and onFailure receives the
						// message of fallbackError. That message is chosen by the HTTP-code checks
						// above.
						val toDispatch = Result.of(restored) { fallbackError }
						when (toDispatch) {
							is Result.Success -> {
								apiClient.snackbar?.dismiss()
								apiClient.snackbar = createLongSnackbarText(
									MainApplication.rootView,
									"К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
								)
								apiClient.snackbar?.show()
								toDispatch.success { onSuccess(it) }
								toDispatch.failure { e: Exception -> onFailure(e.message) }
							}
							is Result.Failure -> {
								toDispatch.success { onSuccess(it) }
								toDispatch.failure { onFailure(it.message) }
							}
						}
					} else {
						// Reached only for AddMessage or DeleteMessage paths, which this method
						// never builds.
						val failure = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
						failure.success { onSuccess(it) }
						failure.failure { onFailure(it.message) }
					}
				} else {
					Log.d("HTTP", "REQUEST result $result")
					// onSuccess runs before the cache write below, so the caller gets the login
					// before it is stored.
					result.success { onSuccess(it) }
					result.failure { onFailure(it.message) }
					// The login is written under the key built from the full path, query included,
					// so a sign-in with different parameters gets its own entry.
					val tempDir: String = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
					val cache = CacheBuilder.config(tempDir, StringDataConvertible(), CacheManager.CacheConfigurer).build()
					val (stored, storeError) = encodeRequest(
						result.get(),
						cache,
						EventIdBuilder.build(base, StringBuilder(), base, "eventId=", "")
					)
					if (base.substringBefore("?") == "UserEvents") {
						CacheManager<EventsRequest>().putUserEvent(base, result.get() as EventsRequest)
					}
				}
			}
	}
}
