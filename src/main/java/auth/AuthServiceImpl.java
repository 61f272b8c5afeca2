/*
 * Signs users in against the app's backend and keeps the resulting session on the device. Each
 * login method builds a callback that reads the returned Login object. On success it stores the
 * auth token and user id in the activity's shared preferences, then reports success or the
 * server's message to the caller. The email and password paths build a query string, send the
 * password as a POST field and pass that string to a response handler, while the external-token
 * path delegates to EventApi. Push-token registration and region loading are thin adapters over
 * Firebase Messaging and a shared view model.
 */
package auth;

import android.text.TextUtils;

import app.eventsync.ApiClient;
import app.events4.EventApi;
import app.events4.EventListRequestHandler;
import app.events4.EventSyncHandler;
import app.events4.JsonResponseConverterFour;
import app.events4.RegionViewModel;
import app.events4.UserResponseConverter;
import app.model.Country;
import app.model.Login;
import app.ui2.ViewUtilsKt;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.MainApplication;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import push.PushTokenListener;

import kotlin.jvm.internal.Lambda;

/**
 * Keeps no state beyond the activity, which supplies the SharedPreferences for session data and
 * the lifecycle owner for observers.
 */
public final class AuthServiceImpl implements AuthService {
    public final MainActivity activity;

    /**
     * Exchanges an external token for a session; i and str2 go to EventApi unchanged. On success
     * function0 runs with no argument, and on failure function1 gets the raw server message rather
     * than an Error.
     */
    @Override
    public final void loginWithToken(final String str, final int i, String str2, final Function0<Unit> function0, final Function1<? super String, Unit> function1) {
        Intrinsics.checkNotNullParameter(str, "token");
        final class TokenSaveCallback extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                Login login = (Login) obj;
                Intrinsics.checkNotNullParameter(login, "it");
                // The token is written only when present, but the user id is written on every
                // successful result, so an earlier token can remain next to a new id.
                if (login.result) {
                    String authToken = login.authtoken;
                    if (authToken != null) {
                        // Mode 0 is Context.MODE_PRIVATE; apply() writes to disk asynchronously,
                        // so the success callback may run before the value is persisted, though
                        // reads through the same preferences see it at once.
                        activity.getSharedPreferences("auth_data", 0).edit().putString("auth_token", authToken).apply();
                    }
                    activity.getSharedPreferences("user_ids", 0).edit().putInt("user_id", login.userid).apply();
                    function0.invoke();
                } else {
                    function1.invoke(login.message);
                }
                return Unit.INSTANCE;
            }

            TokenSaveCallback() {
                super(1);
            }
        }
        TokenSaveCallback tokenSaveCallback = new TokenSaveCallback();
        // TokenCallback gets the same failure callback, so request errors and rejected logins both
        // end in function1.
        TokenCallback tokenCallback = new TokenCallback(function1);
        EventApi.INSTANCE.authenticateExternal(str, i, str2, tokenSaveCallback, tokenCallback);
    }

    /**
     * Requests the current FCM registration token; the listener receives both callbacks and this
     * service and decides which one runs when the task completes.
     */
    @Override
    public final void registerPushToken(Function0<Unit> function0, Function1<? super Error, Unit> function1) {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.getToken().addOnCompleteListener(new PushTokenListener(function1, function0, this));
    }

    public AuthServiceImpl(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "activity");
        this.activity = mainActivity;
    }

    /**
     * Unlike login, always sends the identifier as an email, even when it is all digits, and
     * parses the reply with a different converter and handler.
     */
    @Override
    public final void loginWithEmail(String str, String str2, final Function1<? super Boolean, Unit> function1, final Function1<? super Error, Unit> function12) {
        Intrinsics.checkNotNullParameter(str, "email");
        Intrinsics.checkNotNullParameter(str2, "password");
        final class EmailLoginCallback extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                Login login = (Login) obj;
                Intrinsics.checkNotNullParameter(login, "it");
                if (login.result) {
                    String authToken = login.authtoken;
                    if (authToken != null) {
                        activity.getSharedPreferences("auth_data", 0).edit().putString("auth_token", authToken).apply();
                    }
                    activity.getSharedPreferences("user_ids", 0).edit().putInt("user_id", login.userid).apply();
                    // needchangepass tells the caller whether the user must set a new password
                    // before going on.
                    function1.invoke(login.needchangepass);
                } else {
                    function12.invoke(new Error(login.message));
                }
                return Unit.INSTANCE;
            }

            EmailLoginCallback() {
                super(1);
            }
        }
        EmailLoginCallback emailLoginCallback = new EmailLoginCallback();
        EmailLoginErrorWrapper emailLoginErrorWrapper = new EmailLoginErrorWrapper(function12);
        String str3 = "Login?email=" + encodeQueryValue(str) + "&password=" + encodeQueryValue(str2) + "&deviceid=" + ViewUtilsKt.appInfoString(MainApplication.Companion.getAppContext());
        ApiClient instance = ApiClient.HOLDER.getInstance();
        // The password goes in the POST body, not in the URL; str3, with it, still keys the cached answer
        Request buildRequest = instance.createClient().post(instance.baseUrl + str3.replace("&password=" + encodeQueryValue(str2), ""), CollectionsKt.listOf(new Pair<String, Object>("password", str2)));
        // The replace above finds the password segment only because it encodes str2 with the same
        // call used to build str3; if the two encodings differed, the password would stay in the
        // URL.
        EventSyncHandler eventSyncHandler = new EventSyncHandler(instance, str3, emailLoginCallback, emailLoginErrorWrapper);
        DeserializableKt.response(buildRequest, new JsonResponseConverterFour(new Gson()), eventSyncHandler);
    }

    /**
     * Delivers a list of Country values from the shared region view model, with the activity
     * passed as the lifecycle owner of the observer.
     */
    @Override
    public final void loadUsers(Function1<? super List<Country>, Unit> function1, Function1<? super String, Unit> function12) {
        // ResultObserver holds both callbacks and chooses between the list and an error message
        // for each value it observes.
        RegionViewModel.Companion.getInstance().getRegionsData().observe(this.activity, new ResultObserver(function1, function12));
    }

    @Override
    public final void login(String str, String str2, final Function1<? super Boolean, Unit> function1, final Function1<? super Error, Unit> function12) {
        final class LoginCallback extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                Login login = (Login) obj;
                Intrinsics.checkNotNullParameter(login, "it");
                if (login.result) {
                    String authToken = login.authtoken;
                    if (authToken != null) {
                        activity.getSharedPreferences("auth_data", 0).edit().putString("auth_token", authToken).apply();
                    }
                    activity.getSharedPreferences("user_ids", 0).edit().putInt("user_id", login.userid).apply();
                    function1.invoke(login.needchangepass);
                } else {
                    function12.invoke(new Error(login.message));
                }
                return Unit.INSTANCE;
            }

            LoginCallback() {
                super(1);
            }
        }
        LoginCallback loginCallback = new LoginCallback();
        // Failures reach function12 as an Error carrying the server message, the same as in
        // loginWithEmail.
        LoginErrorWrapper loginErrorWrapper = new LoginErrorWrapper(function12);
        // a digits-only login is treated as a phone number
        String str3 = TextUtils.isDigitsOnly(str) ? "Login?phone=" + encodeQueryValue(str) + "&password=" + encodeQueryValue(str2) + "&deviceid=" + ViewUtilsKt.appInfoString(MainApplication.Companion.getAppContext()) : "Login?email=" + encodeQueryValue(str) + "&password=" + encodeQueryValue(str2) + "&deviceid=" + ViewUtilsKt.appInfoString(MainApplication.Companion.getAppContext());
        ApiClient instance = ApiClient.HOLDER.getInstance();
        // The password goes in the POST body, not in the URL; str3, with it, still keys the cached answer
        Request buildRequest = instance.createClient().post(instance.baseUrl + str3.replace("&password=" + encodeQueryValue(str2), ""), CollectionsKt.listOf(new Pair<String, Object>("password", str2)));
        // Uses a different handler and converter from loginWithEmail, but also receives the full
        // str3 that still includes the password.
        EventListRequestHandler requestHandler = new EventListRequestHandler(instance, str3, loginCallback, loginErrorWrapper);
        DeserializableKt.response(buildRequest, new UserResponseConverter(new Gson()), requestHandler);
    }

    // percent-encodes a query parameter value
    private static String encodeQueryValue(String value) {
        // String.valueOf turns a null value into the text "null" instead of throwing; UTF-8 is a
        // charset every Java platform must support.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the unencoded text, so callers always get a string back.
            return String.valueOf(value);
        }
    }
}
