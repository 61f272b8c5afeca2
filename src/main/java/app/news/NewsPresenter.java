/*
 * Drives a NewsListener view through loading either all news or the news of one event. The general
 * load first shows a cached NewsRequest from a disk cache, then asks NewsFetcher for the first
 * page; the event load queries the server itself with the stored auth token. Each outcome arrives
 * in a small inner callback class, which reads the current view field on every call, so a null
 * view silently drops that update. loadedCount holds the total reported by the last first-page
 * fetch.
 */
package app.news;

import kotlin.jvm.internal.Intrinsics;
import app.prefs.PreferenceUtils;

import app.navigation.Router;
import app.core.UiState;
import app.dialogs.AppUtil;
import app.eventsync.ApiClient;
import com.github.kittinunf.fuse.core.Cache;
import com.github.kittinunf.fuse.core.CacheBuilder;
import com.github.kittinunf.fuse.core.CacheKt;
import com.github.kittinunf.fuse.core.Config;
import com.github.kittinunf.fuse.core.StringDataConvertible;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.result.Result;
import com.google.gson.Gson;
import app.events4.JsonResponseConverterE;
import app.events4.NewsViewModel;
import app.events4.RequestResultHandler7;
import app.model.Helpers;
import app.model.NewsRequest;

import com.sylatia.youevents.MainApplication;

import kotlin.Unit;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;



public final class NewsPresenter {
    public final NewsFetcher fetcher;
    public final Router dataSource;

    public NewsPresenter(final Router dataSource, final NewsFetcher fetcher) {
        this.fetcher = fetcher;
        this.dataSource = dataSource;
        // Page size sent as count by each first-page request.
        this.pageSize = 30;
    }

    /**
     * Attached by the caller and null until then; every callback checks it before use.
     */
    public NewsListener view;

    public int pageSize;
    public int loadedCount;

    /**
     * A null eventId selects the cached-plus-first-page load and any other value selects the
     * one-event load. onLoaded is called once that method returns, whatever it started or
     * reported.
     */
    public final void onPageResult(Integer eventId) {
        if (eventId == null) {
            // Load the first page if eventId is null
            loadFirstPage();
        } else {
            // Or load the next page if eventId is not null
            loadNextPage(eventId);
        }
        NewsListener listener = this.view;
        if (listener != null) {
            listener.onLoaded();
        }
    }

    public final void loadFirstPage() {
        NewsFetcher fetcher = this.fetcher;
        FirstPageSuccess onSuccess = new FirstPageSuccess();
        FirstPageError onError = new FirstPageError();
        Objects.requireNonNull(fetcher);
        // The cache lives in the directory stored under tempDir and keeps its entries as strings.
        String tempdir = PreferenceUtils.readValue(MainApplication.instance, "tempDir");
        StringDataConvertible clientConfig = new StringDataConvertible();

        String url = "NewsList";
        Config<String> request = CacheBuilder.INSTANCE.config(tempdir, clientConfig, config -> Unit.INSTANCE);
        Cache<String> callback = CacheKt.build(request);
        // A missing or unreadable entry leaves json null below.
        Result<String, Exception> result = callback.get(url.replace(
                "eventId=", ""));
        String json = (String) result.component1();
        result.component2();
        // Result.of gives Success for a parsed object and Failure when the value is null, so a
        // missing entry leads to FirstPageError.
        Result<NewsRequest, Exception> result2 = Result.Companion.of((NewsRequest) (json != null
                ? new Gson().fromJson(json, NewsRequest.class) : null), () -> new Exception());
        if (result2 instanceof Result.Success) {
            NewsRequest it = (NewsRequest) ((Result.Success) result2).getValue();
            // Shows the cached list before any network request is made.
            onSuccess.invoke(it.news);
        } else if (result2 instanceof Result.Failure) {
            onError.invoke(null);
        }
        // Runs after either cache branch, so the network page is requested even when the cache
        // gave nothing.
        fetcher.loadNews(this.pageSize, new PaginationSuccess(), new PageFetchError());
    }

    /**
     * Loads the news of one event without the cache or NewsFetcher. An empty list ends in onEmpty
     * and an error string in onError, and every outcome starts with onRefreshing.
     */
    public final void loadNextPage(int eventId) {
        NewsFetcher fetcher = this.fetcher;
        PageListSuccess onSuccess = new PageListSuccess();
        PaginationError onError = new PaginationError();

        Objects.requireNonNull(fetcher);
        String authToken = AppUtil.readPreference(fetcher.activity,
                "context", "auth_data", 0, "auth_token", null);

        // Without a stored token no request is sent and this method makes no further call on the
        // view.
        if (authToken != null) {
            NewsViewModel viewmodel = NewsViewModel.factory.create(authToken);

            NewsResultHandler successHandler = new NewsResultHandler(onSuccess, onError);
            ErrorForwarder errorHandler = new ErrorForwarder(onError);
            Objects.requireNonNull(viewmodel);
            StringBuilder builder = new StringBuilder("NewsList?authtoken=");
            String token = viewmodel.authtoken;
            if (token == null) {
                // the token was never set
                Intrinsics.throwUninitializedPropertyAccessException("authtoken");
                throw null;
            }
            // For token abc and eventId 7 this gives NewsList?authtoken=abc&eventId=7, with no
            // count or offset.
            String url = builder.append(token).append("&eventId=").append(eventId).toString();

            ApiClient apiClient = ApiClient.HOLDER.getInstance();
            Request request = apiClient.createClient().get(
                    apiClient.baseUrl + url, null);
            RequestResultHandler7 resultHandler = new RequestResultHandler7(apiClient, url, successHandler, errorHandler);
            JsonResponseConverterE responseConverter = new JsonResponseConverterE(new com.google.gson.Gson());
            DeserializableKt.response(request, responseConverter, resultHandler);
        }
    }

    /**
     * Shows the cached list; it is invoked directly inside loadFirstPage.
     */
    private final class FirstPageSuccess extends Lambda implements Function1 {
        FirstPageSuccess() {
            super(1);
        }

        @Override
        public Object invoke(Object newsRequest) {
            Intrinsics.checkNotNullParameter(newsRequest, "it");
            List newList = (List) newsRequest;
            NewsListener listener = view;
            if (listener != null) {
                listener.onNewsLoaded(newList);
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Called when the cache gave nothing; puts the view into UiState.Ready instead of showing a
     * list.
     */
    private final class FirstPageError extends Lambda implements Function1 {
        FirstPageError() {
            super(1);
        }

        @Override
        public Object invoke(Object error) {
            NewsListener listener = view;
            if (listener != null) {
                listener.onStateChanged(UiState.Ready.INSTANCE);
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Success callback for the network first page, receiving (total, newsForRead, news) from
     * FetchSuccessHandler.
     */
    private final class PaginationSuccess extends Lambda implements Function3 {
        PaginationSuccess() {
            super(3);
        }

        @Override
        public Object invoke(Object newsCount, Object eventId, Object result) {
            int intNewsCount = ((Number) newsCount).intValue();
            ((Number) eventId).intValue();
            List newList = (List) result;
            Intrinsics.checkNotNullParameter(newList, "news");
            // Stores the first argument, NewsRequest.total as passed by FetchSuccessHandler, not
            // the length of news.
            loadedCount = intNewsCount;
            NewsListener listener = view;
            if (listener != null) {
                // onRefreshing is sent before the list on every successful page.
                listener.onRefreshing();
            }
            NewsListener listener2 = view;
            if (listener2 != null) {
                listener2.onNewsLoaded(newList);
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Network error for the first page: onRefreshing is always called, and onError only for a
     * non-null message.
     */
    private final class PageFetchError extends Lambda implements Function1 {
        PageFetchError() {
            super(1);
        }

        @Override
        public Object invoke(Object error) {
            NewsListener listener = view;
            if (listener != null) {
                listener.onRefreshing();
            }

            if (error != null) {
                NewsListener listener2 = view;
                if (listener2 != null) {
                    listener2.onError((String) error);
                }
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Non-empty event news from NewsResultHandler: onRefreshing first, then the list through
     * onNewsLoaded.
     */
    private final class PageListSuccess extends Lambda implements Function1 {
        PageListSuccess() {
            super(1);
        }

        @Override
        public Object invoke(Object news) {
            List newList = (List) news;
            Intrinsics.checkNotNullParameter(newList, "it");
            NewsListener listener = view;
            if (listener != null) {
                listener.onRefreshing();
            }
            NewsListener listener2 = view;
            if (listener2 != null) {
                listener2.onNewsLoaded(newList);
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Failure path for the event load, reached both for server errors and, with null, for an empty
     * list.
     */
    private final class PaginationError extends Lambda implements Function1 {
        PaginationError() {
            super(1);
        }

        @Override
        public Object invoke(Object error) {
            NewsListener listener = view;
            if (listener != null) {
                listener.onRefreshing();
            }

            if (error != null) {
                NewsListener listener2 = view;
                if (listener2 != null) {
                    listener2.onError((String) error);
                }
            } else {
                // A null error, as NewsResultHandler sends for an empty list, is shown as onEmpty.
                NewsListener v = view;
                if (v != null) {
                    v.onEmpty();
                }
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * All news: cached news first, then the first page from the network.
     */
    public final void loadNews() {
        // A null eventId takes the loadFirstPage branch of onPageResult.
        onPageResult(null);
    }

    /**
     * The news of one event.
     */
    public final void loadNewsByEventId(int eventId) {
        // The boxed id is never null, so onPageResult takes the loadNextPage branch.
        onPageResult(eventId);
    }
}
