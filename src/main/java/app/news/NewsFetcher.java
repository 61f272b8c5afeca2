/*
 * Requests the first page of news over HTTP with the stored auth token and turns the parsed reply
 * into calls on two callbacks. loadNews builds the query path, sends it through the shared
 * ApiClient and gives the response to a result handler that holds FetchSuccessHandler and
 * FetchErrorHandler. The first splits a NewsRequest into total, newsForRead and the list; the
 * second forwards error text. The activity is kept both for reading preferences and for the
 * localized error string.
 */
package app.news;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import app.dialogs.AppUtil;
import app.eventsync.ApiClient;
import app.events4.CartResponseConverter;
import app.events4.NewsViewModel;
import app.events4.RequestResultHandler8;
import app.model.NewsItem;
import app.model.NewsRequest;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.DeserializableKt;
import kotlin.jvm.functions.Function1;

public final class NewsFetcher {
    public final MainActivity activity;

    public final void loadNews(int pageSize, Function3<? super Integer, ? super Integer, ? super List<NewsItem>, Unit> onSuccess, Function1<? super String, Unit> onError) {
        String authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);

        // With no stored token nothing is requested and neither callback is ever called.
        if (authToken != null) {
            NewsViewModel viewmodel = NewsViewModel.factory.create(authToken);
            FetchSuccessHandler onSuccessHandler = new FetchSuccessHandler(onSuccess, onError, this);
            FetchErrorHandler onErrorHandler = new FetchErrorHandler(onError);

            StringBuilder append = new StringBuilder("NewsList?authtoken=");
            String token = viewmodel.authtoken;
            if (token == null) {
                // the token was never set
                Intrinsics.throwUninitializedPropertyAccessException("authtoken");
                throw null;
            }

            // For a token abc and pageSize 30 this gives NewsList?authtoken=abc&count=30&offset=0;
            // the offset is fixed, so only the first page is fetched.
            String url = append.append(token).append("&count=").append(pageSize).append("&offset=0").toString();

            ApiClient apiClient = ApiClient.HOLDER.getInstance();

            Request request = apiClient.createClient().get(
                    apiClient.baseUrl + url, null);

            RequestResultHandler8 resultHandler = new RequestResultHandler8(
                    apiClient, url, onSuccessHandler, onErrorHandler);

            Gson jsonParser = new Gson();

            // The Gson-backed converter parses the body and resultHandler receives the outcome;
            // loadNews does not wait for it.
            DeserializableKt.response(request, new CartResponseConverter(jsonParser), resultHandler);
        }
    }

    public NewsFetcher(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends a NewsRequest with a non-null news list on as (total, newsForRead, news). A null list
     * becomes an error carrying the not_uploaded_news string from the activity's resources.
     */
    public static final class FetchSuccessHandler extends Lambda implements Function1 {
        public final NewsFetcher fetcher;
        public final Function1<String, Unit> $onError;
        public final Function3<Integer, Integer, List<NewsItem>, Unit> $onSuccess;

        public FetchSuccessHandler(Function3<? super Integer, ? super Integer, ? super List<NewsItem>, Unit> $onSuccess, Function1<? super String, Unit> function1, NewsFetcher newsFetcher) {
            super(1);
            this.$onSuccess = (Function3<Integer, Integer, List<NewsItem>, Unit>) (Function3) $onSuccess;
            this.$onError = (Function1<String, Unit>) function1;
            this.fetcher = newsFetcher;
        }

        @Override // Function1
        public Object invoke(Object it) {
            // A null reply throws before either callback runs.
            Intrinsics.checkNotNullParameter(it, "it");
            if (((NewsRequest) it).news != null) {
                this.$onSuccess.invoke(Integer.valueOf(((NewsRequest) it).total), Integer.valueOf(((NewsRequest) it).newsForRead), ((NewsRequest) it).news);
            } else {
                this.$onError.invoke(this.fetcher.activity.getResources().getString(R.string.not_uploaded_news));
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Casts the error to String and hands it to onError unchanged.
     */
    public static final class FetchErrorHandler extends Lambda implements Function1 {
        public final Function1<String, Unit> $onError;

        public FetchErrorHandler(Function1<? super String, Unit> $onError2) {
            super(1);
            this.$onError = (Function1<String, Unit>) $onError2;
        }

        @Override // Function1
        public Object invoke(Object it) {
            this.$onError.invoke((String) it);
            return Unit.INSTANCE;
        }
    }
}
