/*
 * Implements the advertisement data source on top of the activity's stored auth token and shared
 * repository singletons. Each token-based method first reads the token from the "auth_data"
 * preferences. If none is stored, the method does nothing and calls neither callback. Counting
 * goes through the profile repository's badge loader, and loading builds a GET request on the
 * shared API client, whose response reaches a handler along with the wrapped callbacks. Promo
 * redemption is handed to a promo code repository created for each call.
 */
package events;

import app.dialogs.AppUtil;

import com.google.gson.Gson;
import com.sylatia.youevents.MainActivity;

import app.eventsync.ApiClient;
import app.events4.EventRequestHandler8;
import app.events4.ItemBodyConverter;
import app.events4.EventRepository;
import app.events4.ProfileRepository;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.model.Advertisement;

import org.jetbrains.annotations.NotNull;

import app.promocode.PromoCodeRepositoryImpl;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;

public final class AdvertisementDataSourceImpl implements AdvertisementDataSource {
    @NotNull
    public MainActivity activity;

    public AdvertisementDataSourceImpl(@NotNull MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void countAdvertisements(@NotNull Function1<? super Integer, Unit> success, @NotNull Function0<Unit> error) {
        String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken != null) {
            ProfileRepository instance = ProfileRepository.Companion.getInstance();
            // The badge loader reports three numbers, and CountCallback passes only the third one
            // to success.
            instance.authToken = authToken;
            instance.loadBadges(new CountCallback(success));
        }
    }

    @Override
    public void refreshStatus() {
        String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken != null) {
            // Setting the loading flag of the token's event repository to true is the whole
            // refresh; this method sends no request itself.
            EventRepository.Companion.getInstance(authToken).loading.setValue(Boolean.TRUE);
        }
    }

    @Override
    public void loadAdvertisements(@NotNull Function1<? super List<Advertisement>, Unit> success, @NotNull Function1<? super String, Unit> error) {
        String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken != null) {
            ProfileRepository instance = ProfileRepository.Companion.getInstance();
            // The token is stored on the shared instance before the request is built, because the
            // path below reads it back through getAuthToken.
            instance.authToken = authToken;
            AdvertisementsCallback callback = new AdvertisementsCallback(success);
            // The request always asks for the first 10 advertisements (offset 0).
            String path = "advertisements?authtoken=" + instance.getAuthToken() + "&count=" + 10 + "&offset=0";
            ApiClient client = ApiClient.Companion.getInstance();
            Request request = client.getManager().get(client.baseUrl + path, null);
            // The handler gets the path, the wrapped success callback and the raw error callback.
            // The Gson-backed converter turns the response body into an object before the handler
            // sees it.
            EventRequestHandler8 handler = new EventRequestHandler8(client, path, callback, error);
            Gson gson = new Gson();
            DeserializableKt.response(request, new ItemBodyConverter(gson), handler);
        }
    }

    @Override
    public void redeemPromo(@NotNull String promo, @NotNull Function0<Unit> success, @NotNull Function1<? super String, Unit> error) {
        // A null promo fails here with Kotlin's null-parameter exception, before any repository is
        // created.
        Intrinsics.checkNotNullParameter(promo, "promo");
        new PromoCodeRepositoryImpl(this.activity).addPromoCode(promo, new RedeemSuccessCallback(success), new RedeemErrorCallback(error));
    }
}
