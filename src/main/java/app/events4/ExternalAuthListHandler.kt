/*
 * Routes a GetExternalAuthList reply to exactly one callback and uses no cache. A parsed reply can
 * still fail: when its result flag is false, onFailure gets the server's message, or "" if there
 * is none. Transport or parse failures go through failureText, the shared mapping from a FuelError
 * to the user-facing text.
 */
package app.events4

import android.util.Log
import app.eventsync.ApiClient
import app.model.Social
import app.model.SocialsRequest
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result

/**
 * Handles the GetExternalAuthList reply for [path]: with the result flag set, the linked social
 * accounts (none when the reply lists none) go to [onSuccess]; otherwise the server's message goes
 * to [onFailure]. A failed request passes the usual "server error" (500) or "server unavailable"
 * text to [onFailure].
 */
class ExternalAuthListHandler(
    private val client: ApiClient,
    private val path: String,
    private val onSuccess: (List<Social>) -> Unit,
    private val onFailure: (String) -> Unit
) : (Request, Response, Result<SocialsRequest, FuelError>) -> Unit {

    override fun invoke(request: Request, response: Response, result: Result<SocialsRequest, FuelError>) {
        Log.d("HTTP", "REQUEST ${client.baseUrl}$path")
        when (result) {
            is Result.Success -> {
                val reply = result.value
                // A null socials list becomes an empty list, so onSuccess never receives null.
                if (reply.result) onSuccess(reply.socials ?: emptyList()) else onFailure(reply.message ?: "")
            }
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure ${result.error}")
                // For example, "HTTP Exception 500" gives the server-error text and "Unable to
                // resolve host" gives the unavailable text. There is no "502" check, so a text
                // containing both "502" and "500" gets the server-error text.
                onFailure(failureText(result.error))
            }
        }
    }
}

/**
 * The text a user sees for a request that failed: a server-side error (500) has its own text;
 * anything else reads as the server being unreachable.
 */
internal fun failureText(error: FuelError): String =
    if (error.message?.contains("500") == true)
        "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
    else
        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
