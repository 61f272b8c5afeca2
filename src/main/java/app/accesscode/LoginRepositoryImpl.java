/*
 * Backs LoginRepository with the activity's private SharedPreferences and the shared ApiClient.
 * Each save method writes one value under a fixed file and key; auth_token and auth_type share the
 * "auth_data" file that autoLogin reads back. loginByAccessCode posts the code to the server. A
 * parsed Login goes through LoginResultCallback, and a request error message goes through
 * LoginErrorCallback. Both end in the caller's onSuccess or onFailure.
 */
package app.accesscode;

import android.content.Context;

import app.eventsync.ApiClient;

import app.events.callbacks.ResultHandler;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.MainApplication;

import app.ui2.ViewUtilsKt;

import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.gson.Gson;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.model.Login;

import app.events4.EventApi;
import app.events4.JsonResponseConverterFour;
import app.events4.RequestResultHandler;


/**
 * Persists login data and logs in by access code.
 */
public final class LoginRepositoryImpl implements LoginRepository {

    /**
     * Supplies the SharedPreferences for every save and read, and is the context checked in
     * autoLogin.
     */
    public final MainActivity activity;

    public LoginRepositoryImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void saveLoadEventId(int eventId) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process see the value immediately.
        activity.getSharedPreferences("load_event_ids", Context.MODE_PRIVATE).edit().putInt("load_event_id", eventId).apply();
    }

    @Override
    public final void autoLogin() {
        // getString gives null when no token has been saved, and then nothing else happens.
        String authToken = activity.getSharedPreferences("auth_data", Context.MODE_PRIVATE).getString("auth_token", null);
        if (authToken != null) {
            ViewUtilsKt.assertContext(activity);
            // Asks Firebase Messaging for the device token; the success listener is built with the
            // stored auth token.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new ResultHandler(authToken, 5));
        }
    }

    @Override
    public final void saveAuthType(int type) {
        activity.getSharedPreferences("auth_data", Context.MODE_PRIVATE).edit().putInt("auth_type", type).apply();
    }

    @Override
    public final void saveUserId(int userId) {
        activity.getSharedPreferences("user_ids", Context.MODE_PRIVATE).edit().putInt("user_id", userId).apply();
    }

    @Override
    public final void saveAuthToken(String token) {
        // Written to the same "auth_data" file and key that autoLogin reads.
        activity.getSharedPreferences("auth_data", Context.MODE_PRIVATE).edit().putString("auth_token", token).apply();
    }

    @Override
    public final void loginByAccessCode(String accessCode, Function1<? super Login, Unit> onSuccess, Function1<? super Error, Unit> onFailure) {
        // Waits for the repository lock without doing anything inside it.
        synchronized (EventApi.INSTANCE) {}
        // Wraps the caller's callbacks: onResult checks the Login result flag, and onError turns a
        // message into an Error.
        LoginResultCallback onResult = new LoginResultCallback(onSuccess, onFailure);
        LoginErrorCallback onError = new LoginErrorCallback(onFailure);
        // The access code goes in the POST body, not in the URL; url, with the code appended as is,
        // still keys the cached answer.
        String url = new StringBuilder().append("LoginByAccessCode?accessCode=").append(accessCode).append("&deviceid=")
                .append(ViewUtilsKt.appInfoString(MainApplication.Companion.getAppContext())).toString();
        ApiClient apiClient = ApiClient.HOLDER.getInstance();
        // For code "ABC" and device string D, url is "LoginByAccessCode?accessCode=ABC&deviceid=D"
        // and the POST goes to baseUrl + "LoginByAccessCode?deviceid=D". String.replace matches
        // the text literally.
        Request request = apiClient.createClient().post(apiClient.baseUrl + url.replace("accessCode=" + accessCode + "&", ""),
                CollectionsKt.listOf(new Pair<String, Object>("accessCode", accessCode)));
        // The handler is given the url that still contains the code, along with both wrapped
        // callbacks.
        RequestResultHandler handler = new RequestResultHandler(apiClient, url, onResult, onError);
        Gson parser = new Gson();
        // Sends the request through Fuel without blocking the caller. JsonResponseConverterFour
        // parses the body with a fresh Gson, and the outcome goes to handler.
        DeserializableKt.response(request, new JsonResponseConverterFour(parser), handler);
    }

    /**
     * Passes a successful login on, or turns a failed one into an error.
     */
    public static final class LoginResultCallback extends Lambda implements Function1 {
        public final Function1<Login, Unit> onSuccess;
        public final Function1<Error, Unit> onFailure;

        public LoginResultCallback(Function1<? super Login, Unit> onSuccess, Function1<? super Error, Unit> onFailure) {
            super(1);
            // These unchecked casts hold because a callback accepting a supertype of Login or
            // Error also accepts Login or Error.
            this.onSuccess = (Function1<Login, Unit>) onSuccess;
            this.onFailure = (Function1<Error, Unit>) onFailure;
        }

        @Override
        public final Object invoke(Object o) {
            Login loginResponse = (Login) o;
            // Example: a Login with result false and message "Invalid code" reaches onFailure as
            // an Error carrying "Invalid code", and onSuccess is not called.
            if (loginResponse.result) {
                onSuccess.invoke(loginResponse);
            } else {
                onFailure.invoke(new Error(loginResponse.message));
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Turns a request error message into an error.
     */
    public static final class LoginErrorCallback extends Lambda implements Function1 {
        public final Function1<Error, Unit> onFailure;

        public LoginErrorCallback(Function1<? super Error, Unit> onFailure) {
            super(1);
            this.onFailure = (Function1<Error, Unit>) onFailure;
        }

        @Override
        public final Object invoke(Object o) {
            // The argument must be a String; it becomes the message of the Error given to
            // onFailure.
            String errorMessage = (String) o;
            onFailure.invoke(new Error(errorMessage));
            return Unit.INSTANCE;
        }
    }

}
