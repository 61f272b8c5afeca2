/*
 * Handles the end of a Fuel request for chat messages and logs the base URL with "ChatMessages"
 * appended. A successful result goes straight to onSuccess. A failure is not passed on as is: its
 * message selects one of two fixed Russian texts, which is wrapped in a new FuelError and
 * delivered through ErrorMessageCallback to onFailure.
 */
package app.events4

import android.util.Log
import com.github.kittinunf.result.success
import app.eventsync.ApiClient
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.failure
import app.model.MessagesRequest
import com.github.kittinunf.result.Result
import kotlin.jvm.internal.Lambda

internal class RequestSuccessHandler(
    private val apiClient: ApiClient,
    private val onSuccess: (MessagesRequest) -> Unit,
    private val onFailure: (String?) -> Unit
) : Lambda<Unit>(3), Function3<Request, Response, Result<MessagesRequest, FuelError>, Unit> {

    override fun invoke(request: Request, response: Response, result: Result<MessagesRequest, FuelError>) {
        Log.d(
            "HTTP",
            StringBuilder("REQUEST success ").append(apiClient.baseUrl)
                .append("ChatMessages").toString()
        )
        if (result is Result.Failure) {
            val builder = StringBuilder("Result.Failure ")
            Log.d("HTTP", builder.append(result.error).toString())
            val errorMessage = result.error.message
            // Fallback for a null message or no match. The checks run in order, so the
            // server-error text goes only to a message containing "500" and none of the earlier
            // patterns: "HTTP 500" gets it, "Unable to resolve host ... 500" does not.
            var error =
                FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            if (errorMessage != null && errorMessage.startsWith("Unable to resolve host", false)) {
                error =
                    FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            } else if (errorMessage != null && errorMessage.contains("502", true)) {
                error =
                    FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            } else if (errorMessage != null && errorMessage.contains("500", true)) {
                error =
                    FuelError.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
            } else if (errorMessage != null && errorMessage.contains("404", true)) {
                error =
                    FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }
            // The original FuelError is dropped here. Calling success on a Failure does nothing,
            // so only onFailure runs, with the chosen text.
            val prevError: Result<MessagesRequest, FuelError> = Result.Failure(error)
            prevError.success(onSuccess)
            prevError.failure(ErrorMessageCallback(onFailure))
        } else {
            Log.d("HTTP", "REQUEST result $result")
            result.success(onSuccess)
            result.failure(ErrorMessageCallback(onFailure))
        }
    }
}
