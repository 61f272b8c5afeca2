package app.events4

import android.util.Log
import app.eventsync.ApiClient
import app.model.SendRequest
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result

/**
 * Handles the AccountResolve reply for [path] (the approval or refusal of an application): a reply
 * whose result flag is set passes its message to [onSuccess], one without it passes its message to
 * [onFailure]. A failed request passes the usual "server unavailable" / "server error" text to
 * [onFailure]. Both callbacks receive a String.
 */
class AccountResolveHandler(
    private val client: ApiClient,
    private val path: String,
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Any?) -> Unit
) : (Request, Response, Result<SendRequest, FuelError>) -> Unit {

    override fun invoke(request: Request, response: Response, result: Result<SendRequest, FuelError>) {
        Log.d("HTTP", "REQUEST ${client.baseUrl}$path")
        when (result) {
            is Result.Success -> {
                val reply = result.value
                if (reply.result) onSuccess(reply.message ?: "") else onFailure(reply.message ?: "")
            }
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure ${result.error}")
                // Only a server-side error (500) gets its own text; anything else reads as the
                // server being unreachable.
                val text = if (result.error.message?.contains("500") == true)
                    "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                else
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                onFailure(text)
            }
        }
    }
}
