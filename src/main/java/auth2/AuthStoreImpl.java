/*
 * Implements AuthStore on the activity's SharedPreferences and the app's network client. Each save
 * method writes one value with apply, which updates the in-memory preferences at once and writes
 * to disk in the background. The token and auth type share the auth_data file, while the user id
 * and load-event id each have a file of their own. autoLogin looks up auth_token in auth_data and,
 * only when one is found, asks Firebase Messaging for the device token. loginByAccessCode posts
 * the code and routes the parsed JSON answer to the caller's success or error function.
 */
package auth2;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.MainApplication;

import app.model.Login;

import app.dialogs.AppUtil;
import app.ui2.ViewUtilsKt;
import app.events.callbacks.ResultHandler;
import app.events4.EventApi;
import app.events4.RequestResultHandler;
import app.events4.JsonResponseConverterFour;
import app.eventsync.ApiClient;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;

import com.google.gson.Gson;

public final class AuthStoreImpl implements AuthStore {
    public final MainActivity activity;

    public AuthStoreImpl(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void saveLoadEventId(final int eventId) {
        final Context activity = (Context)this.activity;
        // Throws if the activity is null, before any preference is touched.
        Intrinsics.checkNotNullParameter(activity, "context");
        activity.getSharedPreferences("load_event_ids", 0).edit().putInt("load_event_id", eventId).apply();
    }

    @Override
    public final void autoLogin() {
        // Uses the same file and key that saveAuthToken writes.
        final String s = AppUtil.readPreference(this.activity, "context",
                "auth_data", 0, "auth_token",
                null);

        // With no stored token nothing happens; otherwise the Firebase token request runs
        // asynchronously and its result goes to a ResultHandler built with the stored token and 5.
        if (s != null) {
            ViewUtilsKt.assertContext(this.activity);
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new ResultHandler(s, 5));
        }
    }

    @Override
    public final void saveAuthType(final int type) {
        final Context activity = (Context)this.activity;
        Intrinsics.checkNotNullParameter(activity, "context");
        activity.getSharedPreferences("auth_data", 0).edit().putInt("auth_type", type).apply();
    }

    @Override
    public final void saveUserId(final int userId) {
        final Context activity = (Context)this.activity;
        Intrinsics.checkNotNullParameter(activity, "context");
        activity.getSharedPreferences("user_ids", 0).edit().putInt("user_id", userId).apply();
    }

    @Override
    public final void saveAuthToken(final String s) {
        final Context activity = (Context)this.activity;
        Intrinsics.checkNotNullParameter(activity, "context");
        activity.getSharedPreferences("auth_data", 0).edit().putString("auth_token", s).apply();
    }

    @Override
    public final void loginByAccessCode(final String s, final Function1<? super Login, Unit> ok,
            final Function1<? super String, Unit> onError) {
        Intrinsics.checkNotNullParameter(s, "encryptedJson");
        // Takes and releases the EventApi lock; the block is intentionally empty.
        synchronized (EventApi.INSTANCE) {
        }
        final LoginSuccessCallback loginSuccessCallback = new LoginSuccessCallback(ok);
        final LoginErrorCallback loginErrorCallback = new LoginErrorCallback(onError);
        // The code goes in the POST body, not in the URL; string, with it encoded, still keys the
        // cached answer.
        final String string = new StringBuilder("LoginByAccessCode?encryptedJson=").append(android.net.Uri.encode(s)).append("&deviceid=")
                .append(ViewUtilsKt.appInfoString(MainApplication.Companion.getInstance())).toString();
        final ApiClient createClient = ApiClient.HOLDER.getInstance();
        // The full url is the client base url plus the relative path built above, without the code.
        final Request request = createClient.createClient().post(createClient.baseUrl + string.replace("encryptedJson=" + android.net.Uri.encode(s) + "&", ""),
                CollectionsKt.listOf(new Pair<String, Object>("encryptedJson", s)));
        // The handler gets the client, the path string that still holds the code, and both wrapped
        // callbacks; the Gson-based converter parses the response before the handler sees it.
        final RequestResultHandler requestResultHandler = new RequestResultHandler(createClient, string, loginSuccessCallback, loginErrorCallback);
        final Gson jsonParser = new Gson();
        DeserializableKt.response(request, new JsonResponseConverterFour(jsonParser), requestResultHandler);
    }
}
