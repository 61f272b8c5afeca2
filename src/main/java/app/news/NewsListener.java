/*
 * Callbacks that the presenter and handlers in this package make on the attached view to report
 * loading stages, errors, empty results and news lists.
 */
package app.news;

import app.core.UiState;
import app.model.NewsItem;

import java.util.List;

public interface NewsListener {
    void onCleared();

    void onEmpty();

    void onError(String error);

    void onLoaded();

    void onLoading();

    void onMoreLoaded(List<NewsItem> news);

    void onNewsLoaded(List<NewsItem> news);

    void onRefreshing();

    void onStateChanged(UiState state);
}
