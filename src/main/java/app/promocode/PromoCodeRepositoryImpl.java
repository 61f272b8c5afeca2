/*
 * Runs the promo code requests for the logged-in user, using the auth token kept in the activity's
 * "auth_data" preferences. Each operation first loads that token into the shared
 * ProfileRepository; with no stored token it returns without calling either callback. Adding posts
 * the code, and removing sends a GET with the id in the query. Both wrap the caller's callbacks so
 * that a success also triggers loader.loadPromocodes() and sets the event repository's loading
 * value. Loading subscribes to the ProfileRepository promocodes LiveData, and PromocodesObserver
 * turns each delivered value into a list or an error.
 */
package app.promocode;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.eventsync.ApiClient;

import com.sylatia.youevents.MainActivity;

import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;

import java.util.List;

import com.google.gson.Gson;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.model.Promocode;
import app.model.PromocodesRequest;

import repository.AddPromocodeDeserializer;
import app.events4.AddPromocodeHandler;
import app.events4.EventRepository;
import app.events4.ProfileRepository;
import repository.RemovePromocodeDeserializer;
import repository.RemovePromocodeHandler;

import kotlin.collections.CollectionsKt;

/**
 * Implements the PromoCode feature by providing methods to send and query PromoCodes.
 */
public final class PromoCodeRepositoryImpl implements PromoCodeRepository {

    /**
     * Source of the preferences, and the lifecycle owner for the promocodes observer.
     */
    public final MainActivity activity;

    public PromoCodeRepositoryImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void addPromoCode(String promo, Function0<Unit> onSuccess, Function1<? super String, Unit> onError) {
        // Null when no token was saved, in which case the rest of the method does nothing.
        String authtoken = activity.getSharedPreferences("auth_data", Context.MODE_PRIVATE).getString("auth_token", null);
        if (authtoken != null) {
            ProfileRepository loader = ProfileRepository.Companion.getInstance();
            // The token is set on the shared loader before getAuthToken is read below and before
            // the success callback calls loader.loadPromocodes().
            loader.authToken = authtoken;
            AddSuccessCallback successCallback = new AddSuccessCallback(onSuccess, loader, authtoken);
            AddErrorCallback errorCallback = new AddErrorCallback(onError);
            // Form parameters: the promo code as typed and the token read back from loader.
            Pair[] parameters = new Pair[2];
            parameters[0] = new Pair<>("promocode", promo);
            String token = loader.getAuthToken();
            parameters[1] = new Pair<>("authtoken", token);
            List list = CollectionsKt.listOf(parameters);
            ApiClient apiClient = ApiClient.HOLDER.getInstance();
            // POSTs to baseUrl + "AddPromocode" with the token in the body, unlike the remove
            // call, which puts it in the url.
            Request request = apiClient.createClient().post(apiClient.baseUrl + "AddPromocode", list);
            AddPromocodeHandler handler = new AddPromocodeHandler(apiClient, successCallback, errorCallback);
            Gson parser = new Gson();
            // Sent through Fuel. AddPromocodeDeserializer parses the body with a fresh Gson, and
            // AddPromocodeHandler reports to the wrapped callbacks.
            DeserializableKt.response(request, new AddPromocodeDeserializer(parser), handler);
        }
    }

    @Override
    public final void loadPromoCodes(Function1<? super List<Promocode>, Unit> onSuccess, Function1<? super String, Unit> onError) {
        String authtoken = activity.getSharedPreferences("auth_data", Context.MODE_PRIVATE).getString("auth_token", null);
        if (authtoken != null) {
            ProfileRepository loader = ProfileRepository.Companion.getInstance();
            loader.authToken = authtoken;
            // Registers a new observer on every call, tied to the activity's lifecycle, so
            // LiveData drops it once the activity is destroyed. A value the LiveData already holds
            // is delivered once the activity is started, and each later value calls one of the
            // callbacks again.
            loader.getPromocodes().observe(activity, new PromocodesObserver<>(onError, onSuccess));
        }
    }

    @Override
    public final void removePromoCode(int id, Function0<Unit> onSuccess, Function1<? super String, Unit> onError) {
        String authtoken = activity.getSharedPreferences("auth_data", Context.MODE_PRIVATE).getString("auth_token", null);
        if (authtoken != null) {
            ProfileRepository loader = ProfileRepository.Companion.getInstance();
            loader.authToken = authtoken;
            RemoveSuccessCallback successCallback = new RemoveSuccessCallback(onSuccess, loader, authtoken);
            RemoveErrorCallback errorCallback = new RemoveErrorCallback(onError);
            // Example: with id 42 the url is "RemovePromocode?authtoken=T&promocodeid=42", where T
            // is the loader's token.
            String url = new StringBuilder("RemovePromocode?authtoken=").append(loader.getAuthToken())
                    .append("&promocodeid=").append(id).toString();
            ApiClient apiClient = ApiClient.HOLDER.getInstance();
            // A plain GET with null parameters; everything travels in the url.
            Request request = apiClient.createClient().get(apiClient.baseUrl + url, null);
            // Unlike the add handler, this handler also receives the relative url.
            RemovePromocodeHandler handler = new RemovePromocodeHandler(apiClient, url, successCallback, errorCallback);
            Gson parser = new Gson();
            DeserializableKt.response(request, new RemovePromocodeDeserializer(parser), handler);
        }
    }

    /**
     * Reports success, reloads the promocodes and flags the event repository.
     */
    public static final class AddSuccessCallback extends Lambda implements Function0 {
        public final Function0<Unit> onSuccess;
        public final ProfileRepository loader;
        /**
         * The token captured when the request was built, later used to look up the
         * EventRepository.
         */
        public final String authtoken;

        public AddSuccessCallback(Function0<Unit> onSuccess, ProfileRepository loader, String authtoken) {
            super(0);
            this.onSuccess = onSuccess;
            this.loader = loader;
            this.authtoken = authtoken;
        }

        @Override
        public final Object invoke() {
            // If onSuccess throws, the reload and the loading flag are both skipped.
            onSuccess.invoke();
            loader.loadPromocodes();
            EventRepository.Companion.getRepository(authtoken).loading.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }
    }

    public static final class AddErrorCallback extends Lambda implements Function1 {
        public final Function1<String, Unit> onError;

        public AddErrorCallback(Function1<? super String, Unit> onError) {
            super(1);
            this.onError = (Function1<String, Unit>) onError;
        }

        @Override
        public final Object invoke(Object o) {
            // The String cast fails for any other type; the message is forwarded unchanged.
            String errorMessage = (String) o;
            onError.invoke(errorMessage);
            return Unit.INSTANCE;
        }
    }

    /**
     * Reports success, reloads the promocodes and flags the event repository.
     */
    public static final class RemoveSuccessCallback extends Lambda implements Function0 {
        public final Function0<Unit> onSuccess;
        public final ProfileRepository loader;
        public final String authtoken;

        public RemoveSuccessCallback(Function0<Unit> onSuccess, ProfileRepository loader, String authtoken) {
            super(0);
            this.onSuccess = onSuccess;
            this.loader = loader;
            this.authtoken = authtoken;
        }

        @Override
        public final Object invoke() {
            // Runs the same three steps as after adding, in the same order.
            onSuccess.invoke();
            loader.loadPromocodes();
            // getRepository is looked up with the token captured at request time, not whatever is
            // stored when the callback runs.
            EventRepository.Companion.getRepository(authtoken).loading.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }
    }

    public static final class RemoveErrorCallback extends Lambda implements Function1 {
        public final Function1<String, Unit> onError;

        public RemoveErrorCallback(Function1<? super String, Unit> onError) {
            super(1);
            this.onError = (Function1<String, Unit>) onError;
        }

        @Override
        public final Object invoke(Object o) {
            // Forwards the message unchanged; a non-String argument throws ClassCastException.
            String errorMessage = (String) o;
            onError.invoke(errorMessage);
            return Unit.INSTANCE;
        }
    }

    /**
     * Passes loaded promocodes on, or reports an error when nothing was loaded.
     */
    public static final class PromocodesObserver<T> implements Observer<T> {
        /**
         * Raw Function1 fields: onError is only ever given a String, and onSuccess a
         * List<Promocode>.
         */
        public final Function1 onError;
        public final Function1 onSuccess;

        public PromocodesObserver(Function1 onError, Function1 onSuccess) {
            this.onError = onError;
            this.onSuccess = onSuccess;
        }

        @Override
        public final void onChanged(T o) {
            // Throws ClassCastException if the LiveData holds any other type.
            PromocodesRequest promocodesRequest = (PromocodesRequest) o;
            // A null value, a false result or a null list all count as an error.
            if (promocodesRequest != null) {
                if (promocodesRequest.result) {
                    List<Promocode> promocodes = promocodesRequest.promocodes;
                    if (promocodes != null) {
                        // A non-null empty list still counts as success: result true with
                        // promocodes [] gives onSuccess an empty list.
                        onSuccess.invoke(promocodes);
                    } else {
                        // All three failure paths send the same message text.
                        onError.invoke("Error getting promocodes");
                    }
                } else {
                    onError.invoke("Error getting promocodes");
                }
            } else {
                onError.invoke("Error getting promocodes");
            }
        }
    }

}
