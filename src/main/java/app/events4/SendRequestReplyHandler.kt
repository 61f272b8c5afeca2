/*
 * Shared callback for Fuel requests answered with a SendRequest. RemoveExternalAuthHandler and
 * SetExternalAuthHandler subclass it unchanged, so their behaviour lives here.
 */
package app.events4

import android.util.Log
import app.eventsync.ApiClient
import app.model.SendRequest
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result

/**
 * Handles a SendRequest reply for [path]: with the result flag set, the server's message goes to
 * [onSuccess]; otherwise it goes to [onFailure]. A failed request passes the usual "server error" /
 * "server unavailable" text (failureText) to [onFailure].
 */
open class SendRequestReplyHandler(
    private val client: ApiClient,
    private val path: String,
    private val onSuccess: (String) -> Unit,
    private val onFailure: (String) -> Unit
) : (Request, Response, Result<SendRequest, FuelError>) -> Unit {

    override fun invoke(request: Request, response: Response, result: Result<SendRequest, FuelError>) {
        Log.d("HTTP", "REQUEST ${client.baseUrl}$path")
        when (result) {
            is Result.Success -> {
                val reply = result.value
                // Both branches receive the server message, with null turned into an empty string.
                // Which callback runs depends only on the result flag.
                if (reply.result) onSuccess(reply.message ?: "") else onFailure(reply.message ?: "")
            }
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure ${result.error}")
                // Transport and parse errors both end up here, after the request URL has been
                // logged.
                onFailure(failureText(result.error))
            }
        }
    }
}
