package app.news2;

import api.NewsApi;

import app.events6.EventNavigator;

/**
 * View is nullable and must be attached before results are shown.
 */
public final class NewsPresenter {
    public final NewsApi newsApi;
    public final EventNavigator repository;
    public NewsView view;

    public NewsPresenter(NewsApi newsApi, EventNavigator repository) {
        this.newsApi = newsApi;
        this.repository = repository;
    }

    /**
     * Loads one news item: a found item is shown, a server message or a failure is shown as an
     * error.
     */
    public final void getNews(int newsId) {
        this.newsApi.getNews(newsId, new NewsRequestHandler(new NewsSuccessHandler(this), new NewsDetailHandler(this)), new NewsErrorHandler(new NewsDetailHandler(this)));
    }
}
