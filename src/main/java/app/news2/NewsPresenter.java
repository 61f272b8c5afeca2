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
}
