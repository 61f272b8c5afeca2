/*
 * Handles the outcome of a Fuel request whose body is parsed as SendRequest and ends in a call to
 * onSuccess or onFailure. On success it applies the response's result flag to the callbacks. It
 * then stores the response in a disk cache keyed by the event name with "eventId=" removed, and
 * UserEvents responses are also stored through putUserEvent. On a network failure it picks a
 * user-facing text from the error message. Non-mutating events then read the same cache key, and a
 * hit shows a long snackbar kept on apiClient. AddMessage and DeleteMessage failures always end in
 * onFailure with a fixed text.
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.SendRequest
import app.util.PreferenceUtils
import com.github.kittinunf.fuel.core.FuelError
import app.cache.values.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * Обработчик результатов HTTP-запросов без текста в успешном callback
 * ФУНКЦИОНАЛЬНОСТЬ:
 * - Обрабатывает успешные и неуспешные ответы
 * - Обрабатывает ошибки и показывает соответствующие сообщения
 * - Кэширует ответы сервера
 * - Отправляет результаты в callback
 */
internal class AlternateRequestResultHandler(
    private val apiClient: ApiClient,
    private val eventName: String,
    private val onSuccess: () -> Unit,
    private val onFailure: ( message: String? ) -> Unit,
) : (Request, Response, Result<SendRequest, FuelError>) -> Unit {
    /**
     * Apart from a thrown exception, every path through this method ends in exactly one call to
     * onSuccess or onFailure.
     */
    override fun invoke(request: Request, response: Response, result: Result<SendRequest, FuelError>) {
        // 1. Логирование запроса

        Log.d("HTTP", "REQUEST success " + apiClient.baseUrl + eventName)

        when (result) {
            // 2. Обработка ошибки соединения
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure " + result.error)


                // A null message skips every check below and keeps the default text.
                val errorMessage = result.error.message
                // This default is also the text for "Unable to resolve host", 502, 404 and any
                // message that matches no check, so only a 500 match changes it.
                var error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")

                // 3. Определение сообщения об ошибке

                if (errorMessage != null && errorMessage.startsWith("Unable to resolve host")) {
                    error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                }

                else if (errorMessage != null && errorMessage.contains("502", ignoreCase = true)) {
                    error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                }

                else if (errorMessage != null && errorMessage.contains("500", ignoreCase = true)) {
                    // The checks run in order and the first match wins. A message containing only
                    // "500" gets the server-error text, but one containing both "502" and "500"
                    // keeps the unavailable text.
                    error = Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
                }

                else if (errorMessage != null && errorMessage.contains("404", ignoreCase = true)) {
                    error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                }

                // 4. Попытка взять сохранённый ответ из кэша
                // Кэш используется только для запросов, которые ничего не изменяют на сервере
                val obj =
                    if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "AddMetric"
                        && eventName.substringBefore("?") != "SwitchFavorite"
                        && eventName.substringBefore("?") != "DeleteMessage" && eventName.substringBefore("?") != "EditMessage") {
                        // The cache directory comes from the "tempDir" preference. A new
                        // CacheManager and CallbackAdapter are built on each call, so no cache
                        // handle is kept between requests.
                        val tempDir = PreferenceUtils.getString(MainApplication.context, "tempDir")
                        val cache = CallbackAdapter(
                            CacheManager().createAndConfigure(tempDir, ClientConfig())
                        )
                        // The key removes every "eventId=", so "Sections?eventId=42" becomes
                        // "Sections?42". The success branch writes under the same transform, so
                        // this read finds what an earlier successful call of the same eventName
                        // stored. Only cached decides the outcome.
                        val (cached, cacheError) = cache.get(eventName.replace("eventId=", ""))
                        if (cached != null) {
                            // The cached value is parsed back into a SendRequest, so its result
                            // flag and message drive the callbacks like a live response.
                            Gson().fromJson(cached, SendRequest::class.java)
                        } else {
                            null
                        }
                    } else {
                        // The five excluded names are compared on the part before "?" and never
                        // read the cache. For AddMetric, SwitchFavorite and EditMessage this null
                        // becomes a failure carrying the classified error.
                        null
                    }

                // 5. Для добавления/удаления сообщений всегда сообщаем об ошибке

                if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage") {
                    // Result.of gives Success for a non-null cached object and otherwise a Failure
                    // wrapping the error chosen above.
                    val cachedResult = Result.of(obj) { error }
                    when (cachedResult) {
                        is Result.Success -> {
                            // 6. Ответ взят из кэша: предупреждаем о недоступности сервера
                            apiClient.importantSnackbar?.dismiss()

                            // The previous snackbar on apiClient is dismissed and replaced, so
                            // repeated cache hits swap the warning instead of stacking it.
                            apiClient.importantSnackbar = createLongSnackbarText(
                                MainApplication.context,
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            )
                            apiClient.importantSnackbar?.show()

                            // A cached response still goes through its flag: result=false calls
                            // onFailure with the cached message. The failure call below does
                            // nothing on a Success.
                            cachedResult.success { if (it.result) onSuccess() else onFailure(it.message) }
                            cachedResult.failure { onFailure(it.message) }
                        }
                        is Result.Failure -> {
                            // Only the failure call acts here, passing the classified text to
                            // onFailure.
                            cachedResult.success { if (it.result) onSuccess() else onFailure(it.message) }
                            cachedResult.failure { onFailure(it.message) }
                        }
                    }
                }

                else {
                    // This fixed Failure ignores the classified error, and the success call below
                    // does nothing on it.
                    val failed: Result<SendRequest, Exception> =
                        Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    // Отправка результата в callback
                    failed.success { if (it.result) onSuccess() else onFailure(it.message) }
                    failed.failure { onFailure(it.message) }
                }
            }

            else -> {
                // This branch is reached only for Result.Success.
                Log.d("HTTP", "REQUEST result " + "$result")

                // Callbacks run before the cache write, so the caller is notified even if caching
                // throws. A result=false response is reported as a failure but is still cached.
                result.success { if (it.result) onSuccess() else onFailure(it.message) }
                result.failure { onFailure(it.message) }

                // Сохраняем ответ сервера в кэш
                val tempDir = PreferenceUtils.getString(MainApplication.context, "tempDir")
                val cache = CallbackAdapter(
                    CacheManager().createAndConfigure(tempDir, ClientConfig())
                )
                // Every successful response is written here, mutating events included, under the
                // same key transform the failure path reads.
                val (saved, saveError) = cache.put(
                    eventName.replace("eventId=", ""),
                    AppUtil.encodeRequest(eventName, result)
                )

                // Ответ на UserEvents сохраняется отдельно

                if (eventName.substringBefore("?") == "UserEvents") {
                    // The cast requires UserEvents responses to be EventsRequest instances;
                    // otherwise it throws ClassCastException after the callbacks have already run.
                    // The key here keeps "eventId=" intact.
                    CacheManager().putUserEvent(eventName, result.get() as EventsRequest)
                }
            }
        }
    }
}
