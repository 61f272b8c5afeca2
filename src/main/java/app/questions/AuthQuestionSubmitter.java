/*
 * Sends a question message to the server as JSON, authenticated by a stored token. The message is
 * serialised with a Gson that keeps null fields and posted through Fuel to the API client's base
 * URL. The reply is parsed and routed by PostRequestCallback to the caller's callbacks.
 */
package app.questions;

import android.util.Log;

import app.dialogs.AppUtil;
import app.eventsync.ApiClient;
import app.events4.JsonResponseConverter3;
import app.events4.PostRequestCallback;
import app.events4.ServerApi;
import app.model.AddQuestionMessage;
import app.model.SendRequest;

import com.sylatia.youevents.MainActivity;

import kotlin.jvm.functions.Function1;

import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;
import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.Pair;
import kotlin.Unit;

public final class AuthQuestionSubmitter implements QuestionSubmitter {
    public final MainActivity activity;

    public AuthQuestionSubmitter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void submitQuestions(AddQuestionMessage msg, Function1<? super SendRequest, Unit> onSuccess, Function1<? super String, Unit> onError) {
        // With no stored token nothing is sent and the error callback is invoked instead.
        String token = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (token != null) {
            ServerApi.companion.save(token);

            // These wrappers fix the caller's wildcard-typed callbacks to the exact Function1
            // types passed on below.
            Function1<SendRequest, Unit> successHandler = (response) -> {
                onSuccess.invoke(response);
                return Unit.INSTANCE;
            };
            Function1<String, Unit> errorHandler = (error) -> {
                onError.invoke(error);
                return Unit.INSTANCE;
            };

            GsonBuilder builder = new GsonBuilder();
            // Null fields are written as explicit JSON nulls instead of being dropped.
            builder.serializeNulls();
            Gson parser = builder.create();
            Log.d("TAGG", parser.toJson(msg));

            ApiClient apiClient = ApiClient.HOLDER.getInstance();
            String body = parser.toJson(msg);

            // Posts to baseUrl plus AddQuestionsMessage with no parameters (the null), a UTF-8
            // body and a matching JSON content type.
            Request request = apiClient.createClient().post(
                            apiClient.baseUrl + "AddQuestionsMessage",
                            null).body(
                    body, StandardCharsets.UTF_8
            ).header(new Pair<>("Content-Type", "application/json; charset=utf-8"));

            // Fuel's response call sends the request asynchronously, converts the reply and passes
            // the result to this callback, which holds the client and both wrapped handlers.
            PostRequestCallback callback = new PostRequestCallback(apiClient, successHandler, errorHandler);
            // The response is parsed by a fresh default Gson, not the null-serialising one
            // built above.
            DeserializableKt.response(request, new JsonResponseConverter3(new Gson()), callback);
        } else {
            onError.invoke("No auth token stored");
        }

    }
}
