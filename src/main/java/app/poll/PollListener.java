/*
 * Screen callbacks for the poll flow: loading state, results by key, errors and completion.
 */
package app.poll;

import android.os.Bundle;

public interface PollListener {
    void showLoading();
    void hideLoading();
    void showEmpty();
    void setResult(String key, Bundle bundle);
    void showError(String message);
    void showResultKey(String key);
    void onPollsDone();
}
