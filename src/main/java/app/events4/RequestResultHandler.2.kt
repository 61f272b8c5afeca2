/*
 * Turns the outcome of a Fuel request parsed as SendRequest into a call of onSuccess, which
 * receives the response message, or of onFailure. Every path dispatches through ResultDispatcher2
 * for a SendRequest and ErrorMessageHandler for an Exception, so the rule mapping the result flag
 * to a callback lives in one place. A successful response is cached on disk under the event name
 * with "eventId=" removed, and UserEvents responses also go through putUserEvent. On a network
 * failure, non-mutating events fall back to the cached response and show a warning snackbar held
 * on apiClient. AddMessage and DeleteMessage always report a fixed failure text.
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
 * Обработчик результатов HTTP-запросов
 * ФУНКЦИОНАЛЬНОСТЬ:
 * - Обрабатывает успешные и неуспешные ответы
 * - Обрабатывает ошибки и показывает соответствующие сообщения
 * - Кэширует ответы сервера
 * - Отправляет результаты в callback
 */
internal class RequestResultHandler(
    private val apiClient: ApiClient,
    private val eventName: String,
    private val onSuccess: (message: String) -> Unit,
    private val onFailure: (message: String?) -> Unit,
) : (Request, Response, Result<SendRequest, FuelError>) -> Unit {
    /**
     * If nothing throws, each path calls exactly one of onSuccess or onFailure, once.
     */
    override fun invoke(request: Request, response: Response, result: Result<SendRequest, FuelError>) {
        // 1. Логирование запроса

        Log.d("HTTP", "REQUEST success " + apiClient.baseUrl + eventName)

        when (result) {
            // 2. Обработка ошибки соединения
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure " + result.error)


                // With a null message none of the checks below match, and the default text stays.
                val errorMessage = result.error.message
                // This text serves as the default and for host-resolution, 502 and 404 matches. A
                // 500 match is the only case with different wording.
                var error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")

                // 3. Определение сообщения об ошибке

                if (errorMessage != null && errorMessage.startsWith("Unable to resolve host")) {
                    error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                }

                else if (errorMessage != null && errorMessage.contains("502", ignoreCase = true)) {
                    error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                }

                else if (errorMessage != null && errorMessage.contains("500", ignoreCase = true)) {
                    // The checks use first-match order: "HTTP Exception 500" lands here, while a
                    // text holding both 502 and 500 stops at the 502 check.
                    error = Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
                }

                else if (errorMessage != null && errorMessage.contains("404", ignoreCase = true)) {
                    error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                }

                // 4. Попытка взять сохранённый ответ из кэша
                // Кэш используется только для запросов, не изменяющих данные
                val obj =
                    if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "AddMetric"
                        && eventName.substringBefore("?") != "SwitchFavorite"
                        && eventName.substringBefore("?") != "DeleteMessage" && eventName.substringBefore("?") != "EditMessage") {
                        // A fresh cache client is built from the "tempDir" preference on every
                        // call. Nothing is reused across requests.
                        val tempDir = PreferenceUtils.getString(MainApplication.context, "tempDir")
                        val cache = CallbackAdapter(
                            CacheManager().createAndConfigure(
                                tempDir,
                                ClientConfig()
                            )
                        )
                        // Removing "eventId=" turns "Sections?eventId=42" into "Sections?42", the
                        // same key the success branch writes under, so a read returns an earlier
                        // stored response for that eventName.
                        val (cached, cacheError) = cache.get(eventName.replace("eventId=", ""))
                        if (cached != null) {
                            // The parsed cached SendRequest is later handled by ResultDispatcher2
                            // exactly as a fresh response would be.
                            Gson().fromJson(cached, SendRequest::class.java)
                        } else {
                            null
                        }
                    } else {
                        // The excluded names are matched on the text before "?". AddMetric,
                        // SwitchFavorite and EditMessage therefore reach the step below with null
                        // and fail with the classified error.
                        null
                    }

                // 5. Для добавления/удаления сообщений всегда сообщаем об ошибке

                if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage") {
                    // A non-null cached object gives Success; a null one gives Failure wrapping
                    // the classified error.
                    val cachedResult = Result.of(obj) { error }
                    when (cachedResult) {
                        is Result.Success -> {
                            // 6. Ответ взят из кэша: предупреждаем о недоступности сервера
                            apiClient.importantSnackbar?.dismiss()

                            // Dismissing and replacing the snackbar stored on apiClient keeps
                            // repeated cache hits from stacking warnings.
                            apiClient.importantSnackbar = createLongSnackbarText(
                                MainApplication.context,
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            )

                            apiClient.importantSnackbar?.show()

                            // A cached response with result=false still reaches onFailure with its
                            // cached message. The ErrorMessageHandler call below does nothing on a
                            // Success.
                            cachedResult.success(ResultDispatcher2(onSuccess, onFailure))
                            cachedResult.failure(ErrorMessageHandler(onFailure))
                        }
                        is Result.Failure -> {
                            cachedResult.success(ResultDispatcher2(onSuccess, onFailure))
                            // ErrorMessageHandler passes the classified error's message to
                            // onFailure.
                            cachedResult.failure(ErrorMessageHandler(onFailure))
                        }
                    }
                }

                else {
                    // This fixed text replaces whatever error was classified above.
                    // ResultDispatcher2 is never invoked on this Failure.
                    val failed: Result<SendRequest, Exception> =
                        Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    // Отправка результата в callback
                    failed.success(ResultDispatcher2(onSuccess, onFailure))
                    failed.failure(ErrorMessageHandler(onFailure))
                }
            }

            else -> {
                // Only Result.Success reaches this branch.
                Log.d("HTTP", "REQUEST result " + "$result")

                // Notifying first means the caller hears back even if the cache write below
                // throws. A result=false response goes to onFailure yet is still cached.
                result.success(ResultDispatcher2(onSuccess, onFailure))
                result.failure(ErrorMessageHandler(onFailure))

                // Сохраняем ответ сервера в кэш
                val tempDir = PreferenceUtils.getString(MainApplication.context, "tempDir")
                val cache = CallbackAdapter(
                    CacheManager().createAndConfigure(
                        tempDir,
                        ClientConfig()
                    )
                )
                // Responses of mutating events are stored too, under the same key transform the
                // failure path reads.
                val (saved, saveError) = cache.put(
                    eventName.replace("eventId=", ""),
                    AppUtil.encodeRequest(eventName, result)
                )

                // Ответ на UserEvents сохраняется отдельно

                if (eventName.substringBefore("?") == "UserEvents") {

                    // UserEvents responses must be EventsRequest instances, or this cast throws
                    // ClassCastException after the callbacks have already run. The full eventName
                    // is used as the key here.
                    CacheManager().putUserEvent(eventName, result.get() as EventsRequest)
                }
            }
        }
    }


}
