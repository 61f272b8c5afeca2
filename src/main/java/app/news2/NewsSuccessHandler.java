/*
 * Success callback for a news request: on the presenter's current view it calls showLoading, then
 * hands a non-null news item to showNews. A missing view skips each call; a null item skips only
 * showNews.
 */
package app.news2;

import app.model.NewsItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NewsSuccessHandler extends Lambda implements Function1 {
    public final NewsPresenter presenter;

    public NewsSuccessHandler(NewsPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object o) {
        NewsItem news = (NewsItem) o;
        NewsView view = presenter.view;
        if (view != null) view.showLoading();
        if (news != null) {
            NewsView view2 = presenter.view;
            if (view2 != null) view2.showNews(news);
        }

        return Unit.INSTANCE;
    }
}
