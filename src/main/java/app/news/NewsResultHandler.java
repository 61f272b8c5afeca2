/*
 * Splits a parsed NewsRequest for the event load: a non-empty news list goes to onSuccess, and an
 * empty one goes to onError with a null message instead of text.
 */
package app.news;

import kotlin.jvm.internal.Intrinsics;
import app.model.NewsItem;
import app.model.NewsRequest;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class NewsResultHandler extends Lambda implements Function1 {
    public final Function1<String, Unit> $onError;
    public final Function1<List<NewsItem>, Unit> $onSuccess;

    public NewsResultHandler(Function1<? super List<NewsItem>, Unit> $onSuccess2, Function1<? super String, Unit> $onError2) {
        super(1);
        this.$onSuccess = (Function1<List<NewsItem>, Unit>) (Function1) $onSuccess2;
        this.$onError = (Function1<String, Unit>) $onError2;
    }

    @Override // Function1
    public Object invoke(Object it) {
        // A null reply throws before either callback runs.
        Intrinsics.checkNotNullParameter(it, "it");
        if (!((NewsRequest) it).news.isEmpty()) {
            this.$onSuccess.invoke(((NewsRequest) it).news);
        } else {
            this.$onError.invoke(null);
        }
        return Unit.INSTANCE;
    }
}
