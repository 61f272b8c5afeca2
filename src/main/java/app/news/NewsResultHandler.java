package app.news;

import app.model.NewsItem;
import app.model.NewsRequest;

import ei.k_2;

import java.util.List;

import pi.l_2;

import qi.i_2;

/**
 * Handles a next-page response; a request with an empty news list goes to the error callback with
 * null.
 */
public final class NewsResultHandler extends i_2 implements l_2 {
    public final l_2<String, k_2> $onError;
    public final l_2<List<NewsItem>, k_2> $onSuccess;

    public NewsResultHandler(l_2<? super List<NewsItem>, k_2> $onSuccess2, l_2<? super String, k_2> $onError2) {
        super(1);
        this.$onSuccess = (l_2<List<NewsItem>, k_2>) (l_2) $onSuccess2;
        this.$onError = (l_2<String, k_2>) $onError2;
    }

    @Override // pi.l_2
    public Object invoke(Object it) {
        a4.f_2.m(it, "it");
        if (!((NewsRequest) it).news.isEmpty()) {
            this.$onSuccess.invoke(((NewsRequest) it).news);
        } else {
            // Null here means "no error text", which PaginationError turns into onEmpty.
            this.$onError.invoke(null);
        }
        return k_2.a;
    }
}
