/*
 * Turns a finished Fuel POST for a SendRequest into a call of onSuccess or onFailure. Any
 * transport failure is replaced by a new Failure whose error carries a localized message chosen
 * from the original error text, so the caller never gets the raw Fuel message. Success values go
 * to PostResultCallback, which also reports a server-side refusal through onFailure.
 */
package app.events4

import android.util.Log
import app.eventsync.ApiClient
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import app.model.SendRequest

internal class PostResponseHandler(
    private val apiClient: ApiClient,
    private val onSuccess: () -> Unit,
    private val onFailure: (String?) -> Unit
) : Function3<Request, Response, Result<SendRequest, FuelError>, Unit> {

    override fun invoke(request: Request, response: Response, result: Result<SendRequest, FuelError>) {
        // Logs the SelectAnswerQuestion URL for every response, whether it failed or not.
        Log.d("HTTP", "REQUEST Post success " + apiClient.baseUrl + "SelectAnswerQuestion")

        when (result) {
            is Result.Failure -> {
                android.util.Log.e("HTTP", "Result.Failure ${result.error}")
                val errorMessage = result.error.message
                // This is the default text. The checks below run in order and the first match
                // wins. Only a "500" match that is neither a host-resolution failure nor a "502"
                // ends with the server-error text. For example, "HTTP 404" keeps the unavailable
                // text, and a null message keeps the default.
                var serverError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                if (errorMessage != null) {
                    if (errorMessage.startsWith("Unable to resolve host")) {
                        serverError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    } else if (errorMessage.contains("502", true)) {
                        serverError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    } else if (errorMessage.contains("500", true)) {
                        serverError = FuelError.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
                    } else if (errorMessage.contains("404", true)) {
                        serverError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    }
                }
                // The success handler never runs for this Failure value, so only PostErrorCallback
                // fires and passes the mapped text to onFailure.
                val resultValue: Result<SendRequest, FuelError> = Result.Failure(serverError)
                resultValue.success(
                    PostResultCallback(onSuccess, onFailure)
                )
                resultValue.failure(PostErrorCallback(onFailure))
            }

            else -> {
                android.util.Log.d("HTTP", "REQUEST result $result")
                // On a Success, PostResultCallback runs and the failure call below does nothing.
                result.success(
                    PostResultCallback(onSuccess, onFailure)
                )
                result.failure(PostErrorCallback(onFailure))
            }
        }
    }
}
