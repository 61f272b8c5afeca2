package app.events4

import android.util.Log
import app.dispatch.ResultDispatcher
import app.eventsync.ApiClient
import app.http.ErrorMessages
import app.http.HttpRequest
import app.http.HttpResponse
import app.http.client.HttpClient
import app.model.MessagesRequest
import app.result.Result
import app.text.Logger2
import kotlin.jvm.internal.Lambda

/**
 * Completion callback for a chat-messages request; it takes the request, the response and the
 * result, and returns nothing.
 */
internal class RequestSuccessHandler(
    private val apiClient: ApiClient,
    private val onSuccess: (MessagesRequest) -> Unit,
    private val onFailure: (String) -> Unit
) : Lambda<Unit>(3), Function3<HttpRequest, HttpResponse, Result<*>, Unit> {

    override fun invoke(request: HttpRequest, response: HttpResponse, result: Result<*>) {
        Logger2.e(
            StringBuilder("REQUEST success "),
            apiClient.baseUrl,
            "ChatMessages",
            "HTTP"
        )
        // On failure, the error is swapped for a user-facing message, so callers never see the raw
        // error text.
        if (result is Result.Failure<*>) {
            val builder = StringBuilder("Result.Failure ")
            HttpClient.c(result.error as ErrorMessages, builder, "HTTP")
            val errorMessage = result.error.message
            // This is the default when no branch below matches, including when the error message
            // is null.
            var error =
                android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            // The host-name check is case-sensitive and runs first, so a host message that also
            // holds "500" still gets the unavailable text.
            if (errorMessage != null && errorMessage.startsWith("Unable to resolve host", false)) {
                error =
                    android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            } else if (errorMessage != null && errorMessage.contains("502", true)) {
                error =
                    android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            } else if (errorMessage != null && errorMessage.contains("500", true)) {
                error =
                    android.support.v4.media.a_2.i("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
            } else if (errorMessage != null && errorMessage.contains("404", true)) {
                error =
                    android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            }
            // The whole failure is rebuilt around the chosen message, so the original error type
            // and message are lost here.
            val prevError: Result<ErrorMessages> = Result.Failure<ErrorMessages>(error)
            // Both dispatchers get the same result; presumably each acts on only one outcome, so
            // exactly one of onSuccess and onFailure runs.
            ResultDispatcher.K(prevError, ResultCallback(onSuccess))
            ResultDispatcher.p(prevError, ErrorMessageCallback(onFailure))
        } else {
            Log.d("HTTP", "REQUEST result $result")
            // A success result is passed on unchanged; its payload has to be a MessagesRequest for
            // ResultCallback's cast to hold.
            ResultDispatcher.K(result, ResultCallback(onSuccess))
            ResultDispatcher.p(result, ErrorMessageCallback(onFailure))
        }
    }
}
