/*
 * Handles a completed Fuel request. A failed result has its error swapped for one of two fixed
 * user-facing messages. The result, swapped or not, then goes to ResultDispatcher twice: once with
 * a ResultCallback built from the constructor arguments, then once with an ErrorCallback wrapping
 * onError.
 */
package app.events4

import app.model.SendRequest
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result

class ResultErrorHandler(
    private val onSuccess: () -> Unit,
    private val profileRepository: ProfileRepository,
    private val onError: (String) -> Unit
) : (Request, Response, Result<SendRequest, FuelError>) -> Unit {
    override fun invoke(
        p1: Request,
        p2: Response,
        p3: Result<SendRequest, FuelError>
    ) {
        if (p3 is Result.Failure) {
            // Any failure is replaced by a user-facing message; "500" in the error marks a server-side error
            val error = p3.error
            val message = error.message
            var errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            if (message != null) {
                // This is a substring match anywhere in the text, so "HTTP 500" picks the
                // server-error message; a null message keeps the default.
                if (message.contains("500", ignoreCase = true)) {
                    errorMessage = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                }
            }
            // Only the chosen text survives; the original FuelError and its cause are dropped.
            val failure = Result.Failure(FuelError.wrap(Exception(errorMessage)))
            // Both branches pass one result to both dispatch calls, success first, then failure.
            ResultDispatcher.success(failure, ResultCallback(
                onSuccess,
                profileRepository,
                onError
            ))
            ResultDispatcher.failure(failure, ErrorCallback(onError))
        } else {
            ResultDispatcher.success(p3, ResultCallback(
                onSuccess,
                profileRepository,
                onError
            ))
            ResultDispatcher.failure(p3, ErrorCallback(onError))
        }
    }
}
