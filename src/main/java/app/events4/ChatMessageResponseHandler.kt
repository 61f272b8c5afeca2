/*
 * Handles the Fuel callback for a MessagesRequest call and sends each result to exactly one of two
 * caller callbacks. A success value goes straight to onSuccess through
 * ActionResultCallbackAdapter. A failure has its exception message matched against host and
 * status-code text and replaced by a fixed user-facing message. Only that mapped message reaches
 * onFailure through ResponseErrorMessageCallback, so callers never see the raw error text.
 */
package app.events4

import android.util.Log
import app.eventsync.ApiClient
import app.model.MessagesRequest
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

class ChatMessageResponseHandler (
    private val apiClient: ApiClient,
    private val onSuccess: (MessagesRequest) -> Unit,
    private val onFailure: (String) -> Unit
) : (Request, Response, Result<MessagesRequest, FuelError>) -> Unit {
    override fun invoke(
        p1: Request,
        p2: Response,
        result: Result<MessagesRequest, FuelError>
    ){
        Log.d("HTTP", "REQUEST success ${apiClient.baseUrl}ChatMessages")
        if(result is Result.Failure){
            Log.d("HTTP", "Result.Failure ${result.error}")
            val ERROR_MESSAGE: FuelError
            // The checks run in order on the raw message, so the first match wins: a message
            // containing both 502 and 500 takes the 502 branch, and a null message fails every
            // check and lands in the else. Only the 500 branch gets different text from the
            // others.
            val exceptionMessage = result.error.message
            if (exceptionMessage?.startsWith("Unable to resolve host") == true) {
                ERROR_MESSAGE =
                    FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }else if (exceptionMessage?.contains("502",ignoreCase = true) == true) {
                ERROR_MESSAGE =
                    FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }else if (exceptionMessage?.contains("500",ignoreCase = true) == true) {
                ERROR_MESSAGE =
                    FuelError.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
            }else if (exceptionMessage?.contains("404",ignoreCase = true) == true) {
                ERROR_MESSAGE =
                    FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }else{
                ERROR_MESSAGE =
                    FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }
            // Rewrapped as a new Failure, so the success call below does nothing and onFailure
            // receives only the mapped text.
            val failure: Result<MessagesRequest, FuelError> = Result.Failure(ERROR_MESSAGE)
            failure.success(ActionResultCallbackAdapter(onSuccess))
            failure.failure(ResponseErrorMessageCallback(onFailure))
        }else {
            Log.d("HTTP", "REQUEST result $result")
            // On Result.Success the value reaches onSuccess, and the failure call is a no-op.
            result.success(ActionResultCallbackAdapter(onSuccess))
            result.failure(ResponseErrorMessageCallback(onFailure))
        }
    }
}
