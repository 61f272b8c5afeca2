/*
 * A Fuel response lambda for removing a promocode. The exhaustive when splits success from
 * failure, and each branch calls exactly one callback.
 */
package repository

import android.util.Log
import app.eventsync.ApiClient
import app.model.SendRequest
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result

/**
 * Handles the RemovePromocode reply for [path]: with the result flag set [onSuccess] runs;
 * otherwise the server's message goes to [onError]. A failed request passes the usual
 * "server error" (500) or "server unavailable" text to [onError].
 */
class RemovePromocodeHandler(
    private val client: ApiClient,
    private val path: String,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) : (Request, Response, Result<SendRequest, FuelError>) -> Unit {

    override fun invoke(request: Request, response: Response, result: Result<SendRequest, FuelError>) {
        // Logs the full address before branching, for both outcomes.
        Log.d("HTTP", "REQUEST ${client.baseUrl}$path")
        when (result) {
            is Result.Success -> {
                val reply = result.value
                // A false flag with a null message gives onError an empty string.
                if (reply.result) onSuccess() else onError(reply.message ?: "")
            }
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure ${result.error}")
                // Only the error message is searched: a message containing 500 picks the
                // server-error text, and anything else, including no message, picks the
                // unavailable text.
                onError(
                    if (result.error.message?.contains("500") == true)
                        "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                    else
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                )
            }
        }
    }
}
