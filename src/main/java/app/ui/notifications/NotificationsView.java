/*
 * Display calls from NotificationsPresenter and InfiniteScrollListener: full loading state, paging
 * progress, lists, errors and a fragment result carrying the unread count.
 */
package app.ui.notifications;

import android.os.Bundle;

import app.model.PushNotification;

import java.util.List;

public interface NotificationsView {

    void showError(String message);

    void hideLoading();

    void showLoading();

    void showEmptyState();

    void setFragmentResult(String requestKey, Bundle bundle);

    void showNotifications(List<PushNotification> notifications);

    void showDetails(Integer id, String title, String body, Integer data,
                     Integer chatName, Integer chatSubtitle, Integer chatIcon);

    void showMoreProgress();

    /**
     * Receives only the items newly appended by paging, not the whole list.
     */
    void showOlderNotifications(List<PushNotification> latest);

    void showProgress();
}
