/*
 * Splits a parsed per-news response on its success flag: the news item goes to onNews, otherwise
 * the server's message goes to onError, and either way Unit is returned.
 */
package app.news2;

import app.model.NewsItem;
import app.model.PerNewsRequest;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NewsRequestHandler extends Lambda implements Function1 {
    public final Function1<NewsItem, Unit> onNews;
    public final Function1<String, Unit> onError;

    public NewsRequestHandler(Function1<? super NewsItem, Unit> onNews, Function1<? super String, Unit> onError) {
        super(1);
        this.onNews = (Function1<NewsItem, Unit>) onNews;
        this.onError = (Function1<String, Unit>) onError;
    }

    @Override
    public Object invoke(Object o) {
        PerNewsRequest perNewsRequest = (PerNewsRequest) o;
        // A null response throws here, before either callback runs.
        Intrinsics.checkNotNullParameter(perNewsRequest, "perNewsRequest");
        if (perNewsRequest.success) {
            // NewsSuccessHandler checks the item for null itself.
            onNews.invoke(perNewsRequest.news);

        } else {
            onError.invoke(perNewsRequest.message);
        }
        return Unit.INSTANCE;
    }
}
