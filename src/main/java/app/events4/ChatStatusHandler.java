/*
 * Written as a Java Kotlin lambda, so Fuel can call it as a three-argument function returning
 * Unit. Every call logs the GetChatStatus URL and then invokes exactly one callback. A Success
 * passes its value to onSuccess unchanged. A Failure never passes the error itself: onFailure gets
 * one of two fixed texts, chosen by whether a FuelError message mentions "500". No caching or
 * snackbar is involved.
 */
package app.events4;

import android.util.Log;

import app.eventsync.ApiClient;

import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Completion handler of a GetChatStatus request: the decoded answer (a GetChatStatusRequest) goes
 * to onSuccess; a failed request is logged and onFailure gets a user-facing text instead of the
 * raw error (a server error 500 has its own text, everything else reads as "unavailable").
 */
public final class ChatStatusHandler extends Lambda<Unit> implements Function3<Request, Response, Result<?, ?>, Unit> {
    public final ApiClient apiClient;
    public final Function1 onSuccess;
    public final Function1 onFailure;

    public ChatStatusHandler(ApiClient apiClient, Function1 onSuccess, Function1 onFailure) {
        // 3 is the arity passed to kotlin.jvm.internal.Lambda, matching Function3.
        super(3);
        this.apiClient = apiClient;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Request request, Response response, Result<?, ?> result) {
        Log.d("HTTP", "REQUEST success " + apiClient.baseUrl + "GetChatStatus");
        if (result instanceof Result.Failure) {
            Exception error = ((Result.Failure<?>) result).getError();
            Log.d("HTTP", "Result.Failure " + error);
            // Only a FuelError's message is examined; any other exception type leaves message null
            // and gets the unavailable text.
            String message = error instanceof FuelError ? error.getMessage() : null;
            // Unlike the Kotlin handlers there is no separate "502" check; any message containing
            // "500" selects the server-error text.
            if (message != null && message.contains("500")) {
                onFailure.invoke("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
            } else {
                onFailure.invoke("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            }
        } else {
            Log.d("HTTP", "REQUEST result " + result);
            // Result has only the Success and Failure subtypes, so anything that is not a Failure
            // can be cast to Success here.
            onSuccess.invoke(((Result.Success<?>) result).getValue());
        }
        // Returning Unit.INSTANCE lets Kotlin callers treat this as a function returning Unit.
        return Unit.INSTANCE;
    }
}
