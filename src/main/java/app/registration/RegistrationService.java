/*
 * Implements the registration calls of AuthApi for a MainActivity: creating a user, checking
 * whether an email or phone is already taken, loading countries and sending a confirmation code.
 * Each network method takes the ApiClient singleton, builds a request, wraps the caller's success
 * and error functions in small callback objects, and passes them with a Gson-backed converter to
 * Fuel's response call. Countries come instead from observing RegionViewModel regions, and the
 * code is sent through ProfileRepository. The held activity is the only shared state, used for
 * messages and as the observer's owner.
 */
package app.registration;

import android.net.Uri;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.MainApplication;
import com.sylatia.youevents.R;

import app.core.MessageUtilsKt;
import app.eventsync.ApiClient;
import app.events4.AuthRequestHandler;
import app.events4.ChatSessionConverter;
import app.events4.ResponseParser;
import app.events4.ProfileRepository;
import app.events4.RegionViewModel;
import app.events4.RequestResultHandler2;
import app.events4.SendMessageCallback;
import app.model.Country;
import app.model.Helpers;
import app.ui2.ViewUtilsKt;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;
import com.google.gson.Gson;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class RegistrationService implements AuthApi {
    /**
     * Set once in the constructor; loadCountries binds its region observer to this activity, and
     * sendConfirmCode shows its messages on it.
     */
    public final MainActivity activity;

    public RegistrationService(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // app.registration.AuthApi
    public void register(String familyName, String name, String patronymic, String email, String phone, String password, String confirmCode, Function0 function0, Function1 function1) {
        ProfileRepository.Companion.getInstance();
        // The caller's function0 runs on success and function1 on failure; each is wrapped so the
        // subscriber can call it.
        SuccessCallback successCallback = new SuccessCallback(function0);
        ErrorCallback errorCallback = new ErrorCallback(function1);
        // Each user value goes through Uri.encode so characters such as '&' or '=' cannot break
        // the query; a phone "+7 900" becomes "phoneNumber=%2B7%20900".
        String path = "AddUser?phoneNumber=" + Uri.encode(phone) + "&password=" + Uri.encode(password)
                + "&Name=" + Uri.encode(name) + "&SurName=" + Uri.encode(familyName)
                + "&Patronymic=" + Uri.encode(patronymic) + "&Email=" + Uri.encode(email)
                + "&confirmCode=" + Uri.encode(confirmCode)
                + "&deviceid=" + ViewUtilsKt.appInfoString(MainApplication.Companion.getInstance());
        ApiClient apiClient = ApiClient.HOLDER.getInstance();
        // The password and the code go in the POST body, not in the URL; path, with them, still keys the cached answer
        List params = CollectionsKt.listOf(new Pair<>("password", password), new Pair<>("confirmCode", confirmCode));
        // The two fragments are removed by exact text match on their encoded form, so for password
        // "a&b" the URL loses "&password=a%26b" and keeps every other parameter in its order.
        Request request = apiClient.createClient().post(apiClient.baseUrl + path.replace("&password=" + Uri.encode(password), "").replace("&confirmCode=" + Uri.encode(confirmCode), ""), params);
        RequestResultHandler2 subscriber = new RequestResultHandler2(apiClient, path, successCallback, errorCallback);
        Gson parser = new Gson();
        DeserializableKt.response(request, new ChatSessionConverter(parser), subscriber);
    }

    @Override // app.registration.AuthApi
    public void checkEmailUnique(String email, Function0<Unit> function0, Function1<? super String, Unit> function1) {
        ProfileRepository.Companion.getInstance();
        EmailUniqueSuccess handler = new EmailUniqueSuccess(function0);
        EmailUniqueError onError = new EmailUniqueError(function1);
        List params = CollectionsKt.listOf(new Pair<>("email", email));
        ApiClient apiClient = ApiClient.HOLDER.getInstance();
        // The email travels as a parameter list here, while checkPhoneUnique writes the same
        // endpoint's query by hand; both parse with ResponseParser and report through
        // AuthRequestHandler.
        Request request = apiClient.createClient().get(apiClient.baseUrl + "IsUniqueAuthField", params);
        AuthRequestHandler subscriber = new AuthRequestHandler(apiClient, handler, onError);
        Gson parser = new Gson();
        DeserializableKt.response(request, new ResponseParser(parser), subscriber);
    }

    @Override // app.registration.AuthApi
    public void loadCountries(Function1<? super List<Country>, Unit> function1, Function1<? super String, Unit> function12) {
        // The observer receives both callbacks and this service, and is registered against the
        // activity, so updates reach it in step with that screen's lifecycle.
        RegionViewModel.Companion.getInstance().getRegions().observe(this.activity, new UploadObserver(function1, function12, this));
    }

    @Override // app.registration.AuthApi
    public void checkPhoneUnique(String phone, Function0<Unit> function0, Function1<? super String, Unit> function1) {
        ProfileRepository.Companion.getInstance();
        PhoneUniqueSuccess handler = new PhoneUniqueSuccess(function0);
        PhoneUniqueError onError = new PhoneUniqueError(function1);
        // The phone is encoded before concatenation and the request gets null parameters, so the
        // whole query lives in the URL.
        String path = Helpers.concat("IsUniqueAuthField?phone=", Uri.encode(phone));
        ApiClient apiClient = ApiClient.HOLDER.getInstance();
        Request request = apiClient.createClient().get(apiClient.baseUrl + path, null);
        AuthRequestHandler subscriber = new AuthRequestHandler(apiClient, handler, onError);
        Gson parser = new Gson();
        DeserializableKt.response(request, new ResponseParser(parser), subscriber);
    }

    @Override // app.registration.AuthApi
    public void sendConfirmCode(String phone, Function0<Unit> function0, Function1<? super String, Unit> function1) {
        final class CodeSentHandler extends Lambda implements Function1 {
            CodeSentHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                String message = (String) o;
                // The server's text is ignored; the user sees the fixed code_sent string before
                // function0 runs.
                MessageUtilsKt.showMessage(RegistrationService.this.activity, R.string.code_sent);
                function0.invoke();
                return Unit.INSTANCE;
            }
        }
        final class CodeFailedHandler extends Lambda implements Function1 {
            CodeFailedHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                String message = (String) o;
                // The error text is shown on the activity and also passed unchanged to function1,
                // so callers receive the same message the user already saw.
                MessageUtilsKt.showError(RegistrationService.this.activity, message);
                function1.invoke(message);
                return Unit.INSTANCE;
            }
        }
        ProfileRepository.Companion.getInstance().sendConfirmCode(phone, new CodeSentHandler(), new CodeFailedHandler());
    }
}
