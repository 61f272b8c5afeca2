/*
 * View contract used by AccountPresenter and its callbacks for messages, errors, loading state,
 * resources, fragment results and closing.
 */
package ui.account2;

import android.content.res.Resources;
import android.os.Bundle;

public interface AccountView
{
    void showMessage(String message);

    void showError(String error);

    void setLoading(boolean loading);

    void hideLoading();

    Resources getResources();

    void setFragmentResult(String requestKey, Bundle result);

    void close();
}
