/*
 * Screen contract that the news callbacks drive through presenter.view.
 */
package app.news2;

import app.core.UiState;
import app.model.NewsItem;

public interface NewsView {
    void showLoading();
    void showError(String message);
    void showNews(NewsItem newsItem);
    void showNewsDetail(UiState state);
}
