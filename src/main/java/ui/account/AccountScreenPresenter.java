/*
 * Holds the nullable listener, the dialog closer and the API. It turns close outcomes into
 * fragment results under the request key accountRequestKey, and skips every send when no listener
 * is set.
 */
package ui.account;

import kotlin.Pair;

import androidx.core.os.BundleKt;

public final class AccountScreenPresenter {

    public AccountListener listener;
    public boolean dismissed;
    public final Dismissible closer;
    public final AccountApi accountApi;


    public AccountScreenPresenter(Dismissible closer, AccountApi accountApi) {
        this.closer = closer;
        this.accountApi = accountApi;
    }

    /**
     * Result for a close caused by a message: a Bundle that maps accountScreenClosedWithMessage to
     * the message.
     */
    public static final void sendCloseResult(AccountScreenPresenter presenter, String message) {
        AccountListener listener = presenter.listener;
        if (listener != null) {
            Pair[] results;
            results = new Pair[]{new Pair("accountScreenClosedWithMessage", message)};
            listener.onFragmentResult("accountRequestKey", BundleKt.bundleOf(results));
        }
    }

    /**
     * Plain close: the Bundle maps accountScreenClosed to true.
     */
    public final void notifyScreenClosed() {
        AccountListener listener = this.listener;
        if (listener != null) {
            Pair[] results = new Pair[]{new Pair("accountScreenClosed", Boolean.TRUE)};
            listener.onFragmentResult("accountRequestKey", BundleKt.bundleOf(results));
        }
    }
}
