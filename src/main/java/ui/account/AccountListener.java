/*
 * Callbacks the account handlers send to the host: end of loading, fragment results, messages, and
 * the accepted user.
 */
package ui.account;

import android.os.Bundle;

import app.model.User;

public interface AccountListener {
    public void onLoadFinished();
    public void onFinish();
    public void onFragmentResult(String requestKey, Bundle bundle);
    public void onErrorMessage(String message);
    public void onAccountChanged();
    public void onUserAccepted(User user, String s);
}
