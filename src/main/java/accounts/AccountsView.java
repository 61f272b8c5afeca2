/*
 * UI operations the presenter drives; publishResult takes a bundle under a string key, and the
 * presenter sends both sorted account groups through it.
 */
package accounts;

import android.os.Bundle;

public interface AccountsView {
    void showLoading();

    void hideLoading();

    void showContent();

    void showEmptyState();

    void showError(String message);

    void showRetry();

    void showRefreshing();

    void hideRefreshing();

    void showMessage(String message);

    void clearErrors();

    void publishResult(String key, Bundle bundle);
}
